/*
 * Bridges the game's Lua layer and the HuoUnion SDK for login, account switching, payment,
 * role-data reporting and exit. onCreate initializes the SDK with one callback object whose
 * results go back to Lua on the GL thread: sdkBackInit after init, sdkBackLogin with a composed
 * user id after a first login, and sdkOnSwitchAccount after a logout or a repeated login. The
 * sdkIsInitialized flag is set only by the init callback and gates login and pay, while userId
 * decides whether a login counts as new or as an account switch. Game-side requests arrive as
 * '#'-separated strings that pay and submitExtraData split by position and turn into SDK objects
 * on the UI thread.
 */
package com.game.hlzj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.game.core.GameActivity;
import com.game.core.GameHelper;
import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

@SuppressLint("HandlerLeak")
public class MainActivity extends GameActivity {
    private static final String TAG = "MainActivity";
    public MainActivity activity;
    /**
     * Time in milliseconds of the last hit accepted by isValidHits; it starts at 0, so the first
     * call is accepted.
     */
    protected long lastClickTime;
    private boolean hasExitBox;
    private boolean isLogin;
    /**
     * Holds the composed login id while a user is logged in; null means there has been no login
     * yet or a logout was reported, and isSwitchAccount and onLoginSuccess branch on it.
     */
    public String userId;
    private String[] user_data;
    private AlertDialog dialog;

    private HuoUnionUserInfo userInfo;

    @Override
    public boolean checkConfig(String arg) {
        System.out.println("GameSdkActivity checkConfig :" + arg);
        boolean isGame = false;
        if ("CHECKDATAISGAME".equals(arg)) {
            isGame = true;
        } else if ("IS_PLATFORM_LOGIN".equals(arg)) {
            isGame = true;
        } else if ("SHOW_GM1".equals(arg)) {
            isGame = true;
        } else if ("SHOW_GM".equals(arg)) {
            isGame = true;
        }
        return isGame;
    }

    @Override
    public int getGame_pkg() {
        return 0;
    }
    //是否有切换账号
    @Override
    public boolean isSwitchAccount(){
        // An empty string is treated like null, so only a non-empty id counts as a logged-in
        // account.
        if (userId != null && !userId.equals("")){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void login() {
        //调登录接口
        if (!sdkIsInitialized){
            Log.e(TAG, "初始化未成功，请勿调用登录" );

            return;
        }
        HuoUnionHelper.getInstance().login();
        System.out.println("sdk登陆");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HuoUnionHelper.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    /**
     * super.onBackPressed is not called, so the back key does not finish the activity; closing is
     * left to the SDK exit flow handled in onExitGameResult.
     */
    @Override
    public void onBackPressed() {
        //调退出接口
        sdkexit();
        System.out.println("点击退出！");
    }
    HuoUnionHelper sdkHelper;
    private boolean sdkIsInitialized;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        sdkHelper = HuoUnionHelper.getInstance();
        // activity must be assigned before init, because each callback below reaches the GL thread
        // through it.
        activity = this;

        HuoUnionHelper.getInstance().init(this, new IHuoUnionSDKCallback() {

            @Override
            public void submitRoleEventResult(int code, String msg) {

            }

            @Override
            public void onInitResult(int code, String msg) {
                Log.e(TAG,"onInitResult    "+code);
                //可以设置浮标按钮
                // Code 1 is success. Any other code leaves the SDK uninitialized and Lua gets
                // sdkBackInit with code 0.
                sdkIsInitialized = code == 1;
                if (sdkIsInitialized) {
                    HuoUnionUser.getInstance().showFloatButton();
                }
                final int result = sdkIsInitialized ? 1 : 0;
                // Each result is copied into a final local before the Runnable is queued, because
                // the Lua call runs later on the GL thread.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        GameHelper.callLuaFunction("sdkBackInit", result, "");
                    }
                });
            }

            @Override
            public void onLoginSuccess(UserToken userToken) {
                //可以设置浮标按钮
                Log.e(TAG,"登陆成功  登陆成功   登陆成功  登陆成功  登陆成功");
                HuoUnionUser.getInstance().showFloatButton();
                // A login that arrives while userId is already set is handled as an account
                // switch: the id is cleared and Lua gets sdkOnSwitchAccount instead of
                // sdkBackLogin, and the next login, with userId null, delivers its id.
                if (userId!=null){
                    userId=null;
                    System.out.println("存在账号 先切换到首页");
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {

                            GameHelper.callLuaFunction("sdkOnSwitchAccount", 1, "");
                        }
                    });
                }else {
                    //userid 拼接存入全局
                   userId = userToken.cp_mem_id+"#"+userToken.cp_mem_id+"#"+userToken.cp_user_token+"#url";
                    System.out.println("进行成功");
                    Log.e(TAG,"userId ===="+userId);
                    // uid fixes the id composed here for the Runnable, since onLogoutFinished may
                    // null userId before the Runnable runs; for example, cp_mem_id 42 and token
                    // abc give 42#42#abc#url, with the member id repeated.
                    final String uid = userId;
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {

                            GameHelper.callLuaFunction("sdkBackLogin", 1, uid);
                        }
                    });

                }
            }

            @Override
            public void onLoginFail(int code, String msg) {

            }

            @Override
            public void onPaySuccess() {

            }

            @Override
            public void onPayFail(int code, String msg) {

            }

            @Override
            public void onExitGameResult(int code) {
                //点击退出按钮后回调      0: 不处理  -1：展示SDK退出框  1：直接退出游戏
                Log.d(TAG,"onExistResult is "+code);
                // Codes other than -1, 0 and 1 match no case and are ignored, the same as 0.
                switch (code) {

                    case 0:

                        break;
                    case -1://展示SDK自带退出框
                        HuoUnionHelper.getInstance().showDefaultExitUI();
                        break;
                    case 1://游戏直接退出
                        HuoUnionHelper.getInstance().killGame(activity);

                        break;
                }

            }

            @Override
            public void onLogoutFinished(int code) {
                //切换完账号回调
                Log.e(TAG,"++++++++++++++++++++++++onLogoutFinished onLogoutFinished onLogoutFinished  ++++++++++++++++++");
                // userId is cleared at once, so a login that the SDK reports before the Runnable
                // runs is a new login and keeps its id.
                userId = null;
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        GameHelper.callLuaFunction("sdkOnSwitchAccount", 1, "");
                    }
                });

            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HuoUnionHelper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HuoUnionHelper.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void pay(final String orderStr) {
        // orderStr needs at least 13 '#'-separated fields; with fewer, or with a non-numeric
        // price, the exception is thrown inside the Runnable on the UI thread, outside the try
        // that wraps runOnUiThread.
        System.out.println("GameSdkActivity pay");
        System.out.println(orderStr);

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When the SDK is not initialized, the order is dropped without any callback
                    // to Lua.
                    if (sdkIsInitialized){
                        String[] orderInfo = orderStr.split("#");
                        orderInfo[12].split("\\$\\$");

                        Order order = new Order();
                        // The CP order id joins fields 6 and 8 with the current time in
                        // milliseconds, so fields s1 and r9 at 1234 ms give s1_r9_1234, and repeat
                        // purchases of the same item get distinct ids.
                        order.setCpOrderId(orderInfo[6] + "_" + orderInfo[8] + "_" + System.currentTimeMillis());
                        order.setCurrency("CNY");
                        order.setProductPrice(Float.parseFloat(orderInfo[3]));
                        order.setProductName(orderInfo[1]);

                        // Field 12 is passed unchanged as the order's extension data.
                        order.setExt(orderInfo[12]);

                        order.setProductCnt(1);
                        order.setIsStandard(1);

                        // Field 0 is the product id, and field 1 serves as both the product name
                        // and its description.
                        order.setProductDesc(orderInfo[1]);
                        order.setProductId(orderInfo[0]);
                        HuoUnionPay.getInstance().pay(order);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sdkexit() {
        // Exit is handed to the SDK, whose answer comes back through onExitGameResult; exceptions
        // thrown synchronously are only printed.
        try {
            HuoUnionHelper.getInstance().exitGame();
        } catch (Exception e) {
            System.out.println("GameSdkActivity sdkexit 报错3");
            e.printStackTrace();
            System.out.println("GameSdkActivity sdkexit 报错4");
        }
    }

    @Override
    public void submitExtraData(final String userInfoStr) {
        System.out.println("GameSdkActivity submitExtraData");
        System.out.println(userInfoStr);

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new HuoUnionUserInfo replaces the field on each report, so no event or
                    // role value carries over from an earlier call.
                    userInfo = new HuoUnionUserInfo();
                    //数据回传
                    String[] roleInfo = userInfoStr.split("#");
                    // Field 0 selects the event: 2 becomes "1", 3 and 5 become "2", and 4 becomes
                    // "3"; any other value leaves the event unset, but the report is still
                    // submitted.
                    if (Integer.valueOf(roleInfo[0]) == 2) {
                        //游戏角色创建时回传
                        userInfo.setEvent("1");
                    }
                    if (Integer.valueOf(roleInfo[0]) == 3) {
                        //玩家等级提升时进行数据回传
                        userInfo.setEvent("2");

                    }
                    if (Integer.valueOf(roleInfo[0]) == 4) {
                        //玩家进入游戏时进行数据回传
                        userInfo.setEvent("3");

                    }
                    if (Integer.valueOf(roleInfo[0]) == 5) {
                        //玩家等级提升时进行数据回传
                        userInfo.setEvent("2");
                    }

                    // The remaining fields are read by index: 1 server id, 2 server name, 3 role
                    // id, 4 role name, 6 level and 8 VIP; fields 5 and 7 are not read, so at least
                    // nine fields are needed.
                    userInfo.setServerId(roleInfo[1]);
                    userInfo.setServerName(roleInfo[2]);
                    // Online time is sent in whole seconds, the millisecond clock divided by 1000.
                    userInfo.setOnlineTime(System.currentTimeMillis() / 1000);
                    userInfo.setRoleId(roleInfo[3]);
                    userInfo.setRoleName(roleInfo[4]);
                    userInfo.setRoleLevel(Integer.valueOf(roleInfo[6]));
                    userInfo.setRoleVip(Integer.valueOf(roleInfo[8]));

                    HuoUnionUser.getInstance().submitRoleEvent(userInfo);
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    @Override
    public void switchAccount() {
        try
        {
            System.out.println("TEST GameSdkActivity switchAccount");
            // Exceptions from the SDK call are printed and swallowed, so a switch that fails here
            // sends Lua no callback from this method.
            HuoUnionHelper.getInstance().switchLogin();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected boolean isValidHits() {
        // A hit is accepted only if more than 3000 ms have passed since the last accepted one, and
        // acceptance restarts the window; for example, with the last hit at 10000, a hit at 12000
        // returns false and keeps 10000, while a hit at 13001 returns true and stores the current
        // time.
        if (System.currentTimeMillis() - lastClickTime > 3000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

}
