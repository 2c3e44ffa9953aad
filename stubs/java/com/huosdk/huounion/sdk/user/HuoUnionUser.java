/*
 * Stand-in for the union login and payment SDK (com.huosdk.huounion.sdk), a sign-in and billing
 * service that is not rebuilt here. Only the members this project calls; see README.md.
 */
package com.huosdk.huounion.sdk.user;

/** Shows no float button; keeps the role info it is handed. */
public class HuoUnionUser {
    private static HuoUnionUser instance;
    private HuoUnionUserInfo lastRoleInfo;

    public static HuoUnionUser getInstance() {
        if (instance == null) {
            instance = new HuoUnionUser();
        }
        return instance;
    }

    public HuoUnionUserInfo getLastRoleInfo() {
        return lastRoleInfo;
    }

    public void showFloatButton() {
        System.out.println("HuoUnionSDK: float button shown");
    }

    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        lastRoleInfo = userInfo;
        System.out.println("HuoUnionSDK: role event " + userInfo);
    }
}
