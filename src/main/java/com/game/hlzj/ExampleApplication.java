/*
 * Forwards the application's lifecycle events to the HuoUnionSDK singleton: attaching the base
 * context, configuration changes, creation and termination, each after the superclass has handled
 * the event first.
 */
package com.game.hlzj;

import android.content.Context;
import android.content.res.Configuration;

import com.huosdk.huounion.sdk.HuoUnionApplication;
import com.huosdk.huounion.sdk.HuoUnionSDK;

public class ExampleApplication extends HuoUnionApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        /**
         * 在application的attachBaseContext()方法当中通知SDK
         */
        HuoUnionSDK.getInstance().onAppAttachBaseContext(this,base);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HuoUnionSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        /**
         * 通知SDK应用已创建
         */
        HuoUnionSDK.getInstance().onAppCreate(this);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on real devices this forward
        // may never run.
        HuoUnionSDK.getInstance().onAppTerminate();
    }
}
