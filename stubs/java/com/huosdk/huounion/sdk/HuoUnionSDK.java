/*
 * Stand-in for the union login and payment SDK (com.huosdk.huounion.sdk), a sign-in and billing
 * service that is not rebuilt here. Only the members this project calls; see README.md.
 */
package com.huosdk.huounion.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class HuoUnionSDK {
    private static HuoUnionSDK instance;

    public static HuoUnionSDK getInstance() {
        if (instance == null) {
            instance = new HuoUnionSDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        System.out.println("HuoUnionSDK: attached to " + application.getClass().getName());
    }

    public void onAppCreate(Application application) {
        System.out.println("HuoUnionSDK: application created");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        System.out.println("HuoUnionSDK: configuration changed");
    }

    public void onAppTerminate() {
        System.out.println("HuoUnionSDK: application terminated");
    }
}
