/*
 * Hosts the game on the Cocos2d-x activity and serves as the Java object that GameHelper casts its
 * stored activity to and calls by name. onCreate hands the activity to GameHelper and
 * AudioRecorder, then registers for battery broadcasts and signal-strength changes. Their
 * callbacks write the latest readings into static fields, which static getters return to
 * GameHelper.sdkCallFunc. onDestroy removes both listeners.
 */
package com.game.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {

    private class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            GameActivity.m_signal_strength = signalStrength.getGsmSignalStrength();
        }
    }

    /**
     * Registered only for ACTION_BATTERY_CHANGED; because that broadcast is sticky, the current
     * level arrives right after registration rather than at the next change.
     */
    class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Stores the raw EXTRA_LEVEL value without dividing by EXTRA_SCALE; an intent
                // lacking the extra yields 0.
                GameActivity.m_battery_level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            }
        }

    }

    /**
     * Static so GameHelper can read them without an activity reference; both stay 0 until the
     * first callback arrives, and each new reading replaces the last.
     */
    static private  int m_signal_strength;
    static private  int m_battery_level;
    private BroadcastReceiver batteryReceiver;
    private PhoneStateListener phoneStateListener;

    public static int getSignalStrength() {
        return m_signal_strength;
    }

    public static int getBatteryLevel() {
        return m_battery_level;
    }



    /****************************************初始************************************************************/
    @Override
    protected void onCreate(Bundle bundle) {
        Log.d(TAG,"===================onCreate()=======start====");
        // Runs before super.onCreate so that GameHelper's static activity reference is already set
        // while the base class does its startup work.
        GameHelper.init(this);
        super.onCreate(bundle);
        AudioRecorder.getInstance().setCurrentActivity(this);
        batteryReceiver = new BatteryBroadcastReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver,filter);
        // Kept in a field because onDestroy must pass this same instance with LISTEN_NONE to stop
        // its updates.
        phoneStateListener = new MyPhoneStateListener();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        Log.d(TAG,"===================onCreate()=======end====");

    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }
    @Override
    protected void onLoadNativeLibraries() {
        super.onLoadNativeLibraries();
    }

    /*********************************************SDK接口*********************************************************************/

    public void switchAccount(){
        System.out.println("TEST  switchAccount");
    }
    //登录
    public void login(){
        System.out.println("TEST  login");
    }
    //支付
    public void pay(String jsonOrder){
        System.out.println("TEST  pay:"+jsonOrder);
    }
    //初始化
    public void sdkInit(){
        System.out.println("TEST  sdkInit");
    }
    public void exit(){
    }
    public void sdkexit(){
    }
    public void showAccountCenter(){

    }
    /**
     * 数据上报
     */
    public void submitExtraData(String strData){
    }
    // 是否显示账户管理
    public boolean isShowAccountCenter() {
        // GameHelper.sdkCallFunc turns these booleans into 1 or 0, and it passes getGame_pkg's
        // value through unchanged.
        return false;
    }
    public boolean isSwitchAccount() {
        return false;
    }

    public int getGame_pkg() {
        return 0;
    }
    public boolean checkConfig(String channelId) {
        return false;
    }

    /**
     * Receives every name that GameHelper.callFunc does not match itself, and its result goes
     * straight back to the caller.
     */
    public String callFunc(String func, String arg1, int arg2, float arg3, String arg4){return "";}
    public void bindPhone(final String phoneNum, final String callBack) {}
    public String getBindPhone(){return "";}
    public void trackingIOEvent(String event, String args) {}

    public String getChannel() {
        return "";
    }
    public String getApplicationName() {
        // Reads the label from the manifest through the package manager; any failure yields an
        // empty string.
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Returns the manifest meta-data bundle, or null when the lookup fails or none is declared, so
     * callers must check for null.
     */
    public Bundle getBundle(){
        Bundle data = null;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            data = appInfo.metaData;
        } catch (Exception e) {
        }
        return data;
    }
}
