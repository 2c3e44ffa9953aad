/*
 * Routes requests from the Lua layer, each named by a string, to Java code, and sends events back.
 * callFunc answers queries with strings, and sdkCallFunc performs actions or answers integer
 * queries; both dispatch on the method name. Many branches cast the activity stored by init to
 * GameActivity and call it, so init must run before any dispatch. callLuaFunction carries results
 * the other way into native code. The rest detects a screen notch by trying vendor probes through
 * reflection, a system property and a system feature, then the platform DisplayCutout API.
 */
package com.game.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GameHelper {

    private static String TAG                               = "cocos2dx";       // 消息提示Tag标志
    /**
     * Set only by init. While it is null, every branch that uses it throws, and the dispatchers
     * return their failure values.
     */
    private static Activity sActivity                       = null;             // 主Activity引用
    private static GameHelper instance                     = null;             // GameHelper实例

    public GameHelper(){}

    public static void init(final Activity activity) { sActivity = activity;}
    /**
     * Lazily creates one shared instance on the first call; none of the static methods here use
     * it.
     */
    public static GameHelper getInstance() {
        if (null == instance) {
            instance = new GameHelper();
        }
        return instance;
    }


    /**
     * 给lua层的接口,提供java本地调用方式
     * 需要返回值的函数调用
     */
    public static String callFunc(final String method_name, final String args1, final int args2, final float args3, final String args4) {
        Log.d("gamecore","== callFunc =="+method_name+",arg1:"+args1+",arg2:"+args2+",arg3:"+args3+",arg4:"+args4);
        // Each matched branch returns directly. An exception anywhere, such as a failed cast or a
        // missing package, is logged by name, and the method then returns "error".
        try {
            if (method_name.equals("idfa")) {
                return  "idfa";
            } else if (method_name.equals("hasNotchInScreen")) { //判断是否是刘海屏（由于厂商不同，所以方法不同）
                System.out.println("判断是否刘海屏");
                // A notch found by any one probe makes the reply "yes"; no notch gives an empty
                // string.
                boolean hasNotch = GameHelper.hasNotchScreen(sActivity);
                System.out.println(hasNotch);
                System.out.println("判断是否刘海屏1");
                return hasNotch?"yes":"";
            } else if (method_name.equals("getuiId")){ //获得个推ID
                return  "";
            } else if (method_name.equals("getDeviceName")) // 获取设备名称
                return  Build.BRAND +"_"+ Build.DEVICE + "(" + Build.MODEL + ")";
            else if (method_name.equals("ip")) {
                return  "";
            }  else if (method_name.equals("app_name"))  // 获取名称
                return  ((GameActivity) sActivity).getApplicationName();
            else if (method_name.equals("package_name")) // 包名
                return  sActivity.getPackageName();
            else if (method_name.equals("package_version")) // 版本
                return  sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0).versionName;
            else if (method_name.equals("system_version")) // 系统版本
                return  "android_" + Build.VERSION.RELEASE;
            else if (method_name.equals("carrier_name")) // 电话服务商
                return  "其它";
            else if (method_name.equals("channel")){
                return ((GameActivity) sActivity).getChannel();
            } else if (method_name.equals("bindPhone")) {
                ((GameActivity) sActivity).bindPhone(args1,args4);
                return "";
            } else if (method_name.equals("getBindPhone")) {
                return ((GameActivity) sActivity).getBindPhone();
            } else {
                // Names not matched above go to GameActivity.callFunc, and its result is returned
                // as is.
                return  ((GameActivity) sActivity).callFunc(method_name, args1, args2, args3, args4);
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception===" + method_name);
        }
        return "error";
    }


    /**
     * Implemented in native code. Calling it before the library that defines it is loaded throws
     * UnsatisfiedLinkError, which callLuaFunction does not catch.
     */
    private static native void nativeCallLuaFunc(String eventName,int code,String message);

    //回调lua层提供的接口
    public static void callLuaFunction(String eventName,int code,String message) {
        nativeCallLuaFunc(eventName,code,message);
    }


    public static final int VIVO_FILLET = 0x00000008; // 是否有圆角
    public static final int VIVO_NOTCH = 0x00000020; // 是否有凹槽

    /**
     * 给lua层的接口,提供java本地调用方式
     * 返回整数结果的函数调用
     */
    public static int sdkCallFunc(final String method_name, final String args1, final int args2, final float args3, final String args4) {
        Log.d(TAG,"== sdkCallFunc =="+method_name+",arg1:"+args1+",arg2:"+args2+",arg3:"+args3+",arg4:"+args4);
        // Only query branches return a value: boolean results become 1 or 0, and counts pass
        // through. Action branches, unknown names and caught exceptions all end at -1, so for
        // actions -1 is also the normal result.
        try {
            if (method_name.equals("login")) {//登录
                ((GameActivity) GameHelper.sActivity).login();
            } else if (method_name.equals("sdkInit")){//初始化
                ((GameActivity) GameHelper.sActivity).sdkInit();
            } else if (method_name.equals("switchAccount")){//切换账户
                ((GameActivity) GameHelper.sActivity).switchAccount();
            } else if (method_name.equals("isSwitchAccount")) {//判断是否可以切换账户
                return ((GameActivity) GameHelper.sActivity).isSwitchAccount()?1:0;
            } else if (method_name.equals("isShowAccountCenter")) {
                return ((GameActivity) GameHelper.sActivity).isShowAccountCenter()?1:0;
            } else if (method_name.equals("checkConfig")) {
                return ((GameActivity) GameHelper.sActivity).checkConfig(args1)?1:0;
            } else if (method_name.equals("initAgain")) {
                // Answers by sending event sdkBackInit with code 1 through callLuaFunction instead
                // of calling the activity.
                callLuaFunction("sdkBackInit",1,"");
            } else if (method_name.equals("getGame_pkg")) {
                return ((GameActivity) GameHelper.sActivity).getGame_pkg();
            } else if (method_name.equals("showAccountCenter")) {
                ((GameActivity) GameHelper.sActivity).showAccountCenter();
            } else if (method_name.equals("exit")) {//退出游戏
                ((GameActivity) GameHelper.sActivity).exit();
            } else if (method_name.equals("sdkexit")) {//退出游戏
                ((GameActivity) GameHelper.sActivity).sdkexit();
            } else if (method_name.equals("submitExtraData")){//数据上报
                ((GameActivity) GameHelper.sActivity).submitExtraData(args1);
            } else if (method_name.equals("pay")) {//充值
                ((GameActivity) GameHelper.sActivity).pay(args1);
            } else if (method_name.equals("TrackingIO_event")) {
                ((GameActivity) GameHelper.sActivity).trackingIOEvent(args1,args4);
            } else if (method_name.equals("freeSpace")) {
                // The int cast narrows whatever ApiForCocos2d returns. A value outside int range
                // is not clamped; it follows Java's narrowing rules.
                return (int) ApiForCocos2d.getInstance().freeSpace();
            } else if (method_name.equals("totalSpace")) {
                return (int) ApiForCocos2d.getInstance().totalSpace();
            } else if (method_name.equals("wifiState")) {
            } else if (method_name.equals("signalStrength")) {
                // The last cached reading, or 0 before any reading.
                return GameActivity.getSignalStrength();
            } else if (method_name.equals("batteryLevel")) {
                return GameActivity.getBatteryLevel();
            } else if (method_name.equals("audioInit")) {
                // Passes args2 before args1, the reverse of their order in this method's
                // signature; a false result becomes 0.
                return AudioRecorder.getInstance().init(args2,args1) ? 1 : 0;
            } else if (method_name.equals("audioStart")) {
                return AudioRecorder.getInstance().start() ? 1 : 0;
            } else if (method_name.equals("audioStop")) {
                AudioRecorder.getInstance().stop();
            } else if (method_name.equals("audioSetVolume")) {
                AudioRecorder.getInstance().setVolume(args2);
            } else if (method_name.equals("audioGetVolume")) {
                return AudioRecorder.getInstance().getVolume();
            } else if (method_name.equals("audioIsRecording")) {
                return AudioRecorder.getInstance().isRecording()?1:0;
            }
            else {
                // For webcam, args2 chooses both action and file type: 1 takes a photo as png, 2
                // opens the gallery as png, 3 takes a photo as jpg, 4 opens the gallery as jpg.
                // Any other args2 falls through to the openUrl check and then to the log line.
                if ((args2 ==1)&&method_name.equals("webcam")) {
                    WebcamActivity.startService(GameHelper.sActivity, "TakePhoto",args1,args4,"png");
                } else if ((args2==2)&&method_name.equals("webcam")) {
                    WebcamActivity.startService(GameHelper.sActivity, "OpenPhotoGallery",args1,args4,"png");
                } else if ((args2==3)&&method_name.equals("webcam")) {
                    WebcamActivity.startService(GameHelper.sActivity, "TakePhoto", args1, args4, "jpg");
                } else if ((args2==4)&&method_name.equals("webcam")) {
                    WebcamActivity.startService(GameHelper.sActivity, "OpenPhotoGallery", args1, args4, "jpg");
                } else if (method_name.equals("openUrl")) {
                    // Opens args1 in whatever app handles ACTION_VIEW for that URI. If none does,
                    // startActivity throws ActivityNotFoundException, which the outer catch logs
                    // before returning -1.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(args1));
                    sActivity.startActivity(viewIntent);
                }  else {
                    Log.i(TAG, "sdkCallFunc_todo==" + method_name);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception===" + method_name);
        }
        return -1;
    }

    /**
     * 判断是否是小米手机
     *
     * @return 如果是小米手机，则返回true，反之为false
     */
    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 通过反射获取系统属性
     */
    public static int getInt(String key, Activity context) {
        // SystemProperties is a hidden platform class, so it is reached by reflection. The lookup
        // runs only when the manufacturer check passes, and every other device gets 0.
        if (isXiaomi()) {
            try {
                ClassLoader cl = context.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                // Looks up the static getInt(String, int) overload; invoke ignores the receiver
                // passed to a static method.
                Method method = SystemProperties.getMethod("getInt", typeArgs);
                //参数
                Object[] valueArgs = new Object[2];
                valueArgs[0] = key;
                // 0 is the default returned for an unset key, so an unset key, a value of 0 and a
                // caught failure all read as 0.
                valueArgs[1] = 0;
                return (int) method.invoke(SystemProperties, valueArgs);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean hasNotchScreen(Activity con) {
        // Checks short-circuit in order and true means any one matched. A non-null DisplayCutout
        // from getDisplayCutout also counts.
        return getInt("ro.miui.notch", con) == 1 || hasNotchAtHuawei(con) || hasNotchAtOPPO(con) || hasNotchAtVivo(con) || getDisplayCutout(con) != null;
    }

    public static boolean hasNotchAtHuawei(Context context) {
        // Calls a static vendor utility by reflection. Catching Throwable also covers linkage
        // errors, so devices without the class report no notch.
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean)get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 判断vivo是否有刘海屏、水滴屏
     */
    public static boolean hasNotchAtVivo(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport",int.class);
            // Passes the notch flag to the vendor feature query, and the same catch-all turns a
            // missing class or method into false.
            return (boolean) get.invoke(FtFeature,VIVO_NOTCH);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasNotchAtOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static DisplayCutout getDisplayCutout(Activity con) {
        DisplayCutout cutouts = null;
        View decorView = con.getWindow().getDecorView();
        // DisplayCutout exists only from API 28; on earlier versions this returns null.
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Root insets are null until the decor view is attached to a window. Called before
            // that, this reports no cutout, and hasNotchScreen can return false on a notched
            // device.
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                cutouts = windowInsets.getDisplayCutout();
            }
        }
        return cutouts;
    }


}
