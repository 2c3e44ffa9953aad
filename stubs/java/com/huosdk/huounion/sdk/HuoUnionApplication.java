/*
 * Stand-in for the union login and payment SDK (com.huosdk.huounion.sdk), a sign-in and billing
 * service that is not rebuilt here. Only the members this project calls; see README.md.
 */
package com.huosdk.huounion.sdk;

import android.app.Application;

public class HuoUnionApplication extends Application {
}
