/*
 * Stand-in for the union login and payment SDK (com.huosdk.huounion.sdk), a sign-in and billing
 * service that is not rebuilt here. Only the members this project calls; see README.md.
 */
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.content.Intent;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;

/**
 * init answers onInitResult; login signs in the account that the system properties
 * huounion.mem_id and huounion.user_token give, or answers onLoginFail when either is unset;
 * switchLogin answers onLogoutFinished; exitGame answers onExitGameResult(1), and killGame
 * finishes the activity.
 */
public class HuoUnionHelper {
    private static HuoUnionHelper instance;
    private IHuoUnionSDKCallback callback;

    public static HuoUnionHelper getInstance() {
        if (instance == null) {
            instance = new HuoUnionHelper();
        }
        return instance;
    }

    public IHuoUnionSDKCallback getCallback() {
        return callback;
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean isLandscape) {
        this.callback = callback;
        System.out.println("HuoUnionSDK: init");
        callback.onInitResult(1, "");
    }

    /**
     * This stub takes the account from the huounion.mem_id and huounion.user_token system
     * properties and shows no sign-in, unlike the SDK, which signs the player in itself.
     */
    public void login() {
        String memId = System.getProperty("huounion.mem_id", "");
        String token = System.getProperty("huounion.user_token", "");
        if (memId.isEmpty() || token.isEmpty()) {
            System.out.println("HuoUnionSDK: login failed, no account is set");
            callback.onLoginFail(-1, "no account is set");
            return;
        }
        UserToken userToken = new UserToken();
        userToken.cp_mem_id = memId;
        userToken.cp_user_token = token;
        System.out.println("HuoUnionSDK: signed in " + memId);
        callback.onLoginSuccess(userToken);
    }

    public void switchLogin() {
        System.out.println("HuoUnionSDK: logged out");
        callback.onLogoutFinished(1);
    }

    public void exitGame() {
        System.out.println("HuoUnionSDK: exit");
        callback.onExitGameResult(1);
    }

    public void killGame(Activity activity) {
        activity.finish();
    }

    public void showDefaultExitUI() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }
}
