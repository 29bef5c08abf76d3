/*
 * Bridges calls from the native game layer to Android. sdkCallFunc and callFunc pick an action by
 * string name and forward it to the activity stored by init (cast to GameActivity for most names),
 * to storage, audio and webcam helpers, or to activity methods found by reflection.
 * callLuaFunction sends calls the other way through a native method. init must run before any name
 * that touches the activity, since those branches all read one shared static field. Integer
 * results use -1 for "no value", while string results fall back to "error" when anything throws.
 */
package com.game.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;

import java.lang.reflect.Method;

public class GameHelper {
    private static String TAG = "cocos2dx";
    /**
     * Created on the first getInstance call; the static dispatch methods in this class never read
     * it.
     */
    private static GameHelper instance;

    /**
     * Set by init and null until then; a dispatch that uses it before that throws
     * NullPointerException, which the dispatcher catches and logs, returning -1 or "error".
     */
    private static Activity sActivity;

    public static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
        }
        return instance;
    }

    public static void init(Activity activity) {
        GameHelper.sActivity = activity;
    }

    /**
     * Hands the call straight to the native library that registers nativeCallLuaFunc; if that
     * library is not loaded, UnsatisfiedLinkError is raised, and nothing here catches it.
     */
    public static void callLuaFunction(String name, int i, String s) {
        nativeCallLuaFunc(name, i, s);
    }

    private static native void nativeCallLuaFunc(String name, int i, String s);

    /**
     * Boolean queries map to 1 or 0, and numeric queries return their value. Action names, unknown
     * names and any caught exception (including a null name or an activity that is not a
     * GameActivity) all end at the final -1.
     */
    public static int sdkCallFunc(String name, String arg1, int arg2, float arg3, String arg4) {
        Log.d(TAG, "== sdkCallFunc ==" + name + ",arg1:" + arg1 + ",arg2:" + arg2 + ",arg3:" + arg3 + ",arg4:" + arg4);
        try {
            if (name.equals("login")) {
                ((GameActivity) sActivity).login();

            } else if (name.equals("sdkInit")) {
                ((GameActivity) sActivity).sdkInit();

            } else if (name.equals("switchAccount")) {
                ((GameActivity) sActivity).switchAccount();

            } else if (name.equals("isSwitchAccount")) {
                return ((GameActivity) sActivity).isSwitchAccount() ? 1 : 0;

            } else if (name.equals("isShowAccountCenter")) {
                return ((GameActivity) sActivity).isShowAccountCenter() ? 1 : 0;

            } else if (name.equals("showAccountCenter")) {
                ((GameActivity) sActivity).showAccountCenter();

            } else if (name.equals("exit")) {
                ((GameActivity) sActivity).exit();

            } else if (name.equals("sdkexit")) {
                ((GameActivity) sActivity).sdkexit();

            } else if (name.equals("submitExtraData")) {
                ((GameActivity) sActivity).submitExtraData(arg1);

            } else if (name.equals("pay")) {
                ((GameActivity) sActivity).pay(arg1);

            } else if (name.equals("TrackingIO_event")) {
                ((GameActivity) sActivity).trackingIOEvent(arg1, arg4);

            } else if (name.equals("freeSpace")) {
                // The long result is clamped at Integer.MAX_VALUE.
                return (int) Math.min(ApiForCocos2d.getInstance().freeSpace(), Integer.MAX_VALUE);

            } else if (name.equals("totalSpace")) {
                // Same clamp as freeSpace: 5,000,000,000 bytes comes back as 2,147,483,647.
                return (int) Math.min(ApiForCocos2d.getInstance().totalSpace(), Integer.MAX_VALUE);

            } else if (name.equals("wifiState")) {
                // Returns the platform WIFI_STATE_* constant unchanged.
                return ((GameActivity) sActivity).getWifiManager().getWifiState();

            } else if (name.equals("signalStrength")) {
                return ((GameActivity) sActivity).getSignalStrength();

            } else if (name.equals("batteryLevel")) {
                return ((GameActivity) sActivity).getBatteryLevel();

            } else if (name.equals("speechInit") || name.equals("speechRecognize")) {
                // speech calls are accepted but not handled here

            } else if (name.equals("audioInit")) {
                // The helper takes arg2 first and arg1 second, the reverse of the order they
                // arrive in.
                return AudioRecorder.getInstance().init(arg2, arg1) ? 1 : 0;
            } else if (name.equals("audioStart")) {
                return AudioRecorder.getInstance().start() ? 1 : 0;
            } else if (name.equals("audioStop")) {
                AudioRecorder.getInstance().stop();
            } else if (name.equals("audioSetVolume")) {
                AudioRecorder.getInstance().setVolume(arg2);
            } else if (name.equals("audioGetVolume")) {
                return AudioRecorder.getInstance().getVolume();
            } else if (name.equals("audioIsRecording")) {
                return AudioRecorder.getInstance().isRecording() ? 1 : 0;
            } else if (arg2 == 1 && name.equals("webcam")) {
                WebcamActivity.startService(sActivity, "TakePhoto", arg1, arg4, "png");
            } else if (arg2 == 2 && name.equals("webcam")) {
                WebcamActivity.startService(sActivity, "OpenPhotoGallery", arg1, arg4, "png");
            } else if (arg2 == 3 && name.equals("webcam")) {
                WebcamActivity.startService(sActivity, "TakePhoto", arg1, arg4, "jpg");
            } else if (arg2 == 4 && name.equals("webcam")) {
                WebcamActivity.startService(sActivity, "OpenPhotoGallery", arg1, arg4, "jpg");
            } else if (name.equals("openUrl")) {
                // If no installed app can handle the URI, startActivity throws
                // ActivityNotFoundException; it is caught below and the call returns -1.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(arg1));
                sActivity.startActivity(intent);
            } else if (name.equals("getIsTSPack")) {
                // getMethod finds only public methods, inherited ones included; a name the
                // activity lacks throws NoSuchMethodException, which is caught and logged. The
                // invoked method's own return value is discarded, so these reflective branches
                // still return -1.
                Method method = sActivity.getClass().getMethod("getIsTSPack");
                if (method != null) {
                    method.invoke(sActivity);
                }
            } else if (name.equals("PostEvent")) {
                Method method = sActivity.getClass().getMethod("PostEvent", String.class);
                if (method != null) {
                    method.invoke(sActivity, arg1);
                }
            } else if (name.equals("openUpdate")) {
                Method method = sActivity.getClass().getMethod("openUpdate");
                if (method != null) {
                    method.invoke(sActivity);
                }
            } else if (name.equals("openDiscord")) {
                Method method = sActivity.getClass().getMethod("openDiscord");
                if (method != null) {
                    method.invoke(sActivity);
                }
            } else if (name.equals("requestDynamicDomain")) {
                Method method = sActivity.getClass().getMethod("requestDynamicDomain", String.class);
                if (method != null) {
                    method.invoke(sActivity, arg1);
                }
            } else {
                // Names with no branch are only logged and return -1.
                Log.i(TAG, "sdkCallFunc_todo==" + name);
            }
        } catch (Exception exception) {
            Log.i(TAG, "Exception===" + name + " err = " + exception.getMessage());
        }
        return -1;
    }

    /**
     * String counterpart of sdkCallFunc: known names are answered here, and every other name is
     * forwarded to GameActivity.callFunc with the same five arguments. Any exception yields
     * "error".
     */
    public static String callFunc(String name, String arg1, int arg2, float arg3, String arg4) {
        Log.d("gamecore", "== callFunc ==" + name + ",arg1:" + arg1 + ",arg2:" + arg2 + ",arg3:" + arg3 + ",arg4:" + arg4);
        try {
            if (name.equals("idfa")) {
                // get deviceId
                TelephonyManager phoneMgr = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
                // The device id is refused without phone-state permission (always, from Android 10);
                // a refusal falls back like an empty id.
                String deviceId;
                try {
                    deviceId = phoneMgr.getDeviceId();
                } catch (SecurityException e) {
                    deviceId = null;
                }
                // in case deviceId is empty, fall back to the Android ID
                if (deviceId == null || deviceId.equals("")) {
                    deviceId = Settings.Secure.getString(sActivity.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
                return deviceId;

            } else if (name.equals("getuiId")) {
                return "";

            } else if (name.equals("getDeviceName")) {
                StringBuilder sb = new StringBuilder();
                // For example, BRAND "acme", DEVICE "d1" and MODEL "M 1" give "acme_d1(M 1)".
                sb.append(Build.BRAND).append("_").append(Build.DEVICE).append("(").append(Build.MODEL).append(")");
                return sb.toString();

            } else if (name.equals("ip")) {
                WifiManager wifiManager = ((GameActivity) sActivity).getWifiManager();
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return Formatter.formatIpAddress(wifiInfo.getIpAddress());

            } else if (name.equals("app_name")) {
                return ((GameActivity) sActivity).getApplicationName();

            } else if (name.equals("package_name")) {
                return sActivity.getPackageName();

            } else if (name.equals("package_version")) {
                PackageInfo pi = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
                // An unknown package raises NameNotFoundException, which is caught and turned into
                // "error"; versionName itself can be null if the manifest sets none.
                return pi.versionName;

            } else if (name.equals("system_version")) {
                // A release of "13" gives "android_13".
                return "android_" + Build.VERSION.RELEASE;

            } else if (name.equals("carrier_name")) {
                TelephonyManager phoneMgr = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
                // Subscriber id is matched only by its leading digits; no SIM or no value gives
                // the first fixed label. Where the id is refused (no phone-state permission, or
                // Android 10 and later) the SIM operator code gives the same leading digits.
                String iNumeric;
                try {
                    iNumeric = phoneMgr.getSubscriberId();
                } catch (SecurityException e) {
                    iNumeric = phoneMgr.getSimOperator();
                }
                if (iNumeric == null || iNumeric.equals("")) {
                    return "无卡";
                }

                // Only leading digits are compared, so a value beginning 46002 takes the same
                // branch as one beginning 46000, and whatever digits follow are ignored.
                if (iNumeric.startsWith("46000")
                        || iNumeric.startsWith("46002")) {
                    //中国移动
                    return "中国移动";

                } else if (iNumeric.startsWith("46001")) {
                    //中国联通
                    return "中国联通";

                } else if (iNumeric.startsWith("46003")) {
                    //中国电信
                    return "中国电信";

                } else {
                    // Any non-empty value whose prefix matches none of the checks above lands
                    // here.
                    return "其它";
                }

            } else if (name.equals("channel")) {
                return ((GameActivity) sActivity).getChannel();

            } else if (name.equals("bindPhone")) {
                ((GameActivity) sActivity).bindPhone(arg1, arg4);
                // Binding reports nothing back, so the caller always gets an empty string.
                return "";

            } else if (name.equals("getBindPhone")) {
                return ((GameActivity) sActivity).getBindPhone();

            } else {
                // Forwarding means a new name can be served by GameActivity without any change
                // here.
                return ((GameActivity) sActivity).callFunc(name, arg1, arg2, arg3, arg4);

            }
        } catch (Exception exception) {
            Log.i(TAG, "Exception===" + name);
            // Only the name is logged; the exception message is dropped, unlike the catch in
            // sdkCallFunc.
            return "error";
        }
    }

    /**
     * Only logs the label, the buffer length and the third value. arg2 must be non-null because
     * its length is read outside any try.
     */
    public static void speechRecognize(String arg1, byte[] arg2, int arg3) {
        Log.v(TAG, arg1 + "==" + arg2.length + "===" + arg3);

    }

}
