/*
 * Stand-in for the union login and payment SDK (com.huosdk.huounion.sdk), a sign-in and billing
 * service that is not rebuilt here. Only the members this project calls; see README.md.
 */
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {
    public String cp_mem_id;
    public String cp_user_token;
}
