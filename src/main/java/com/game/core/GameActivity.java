/*
 * Hosts the Cocos2d-x game and bridges game script to a login and payment SDK: script calls pass
 * '#'-separated strings that are split into fields and forwarded to SPSDK, and SDK callbacks are
 * reported back through GameHelper.callLuaFunction with a Lua function name, a status code and a
 * text. While the activity lives it tracks battery level and GSM signal strength in static fields;
 * the listeners are registered in onCreate and released in onDestroy, and the static getters
 * return the latest values. Account center, account switching and phone binding methods are fixed
 * stubs returning false, empty values or nothing.
 */
package com.game.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telsalin.sdk.api.SDKPayInfo;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ISDKLoginListener;
import com.telsalin.sdk.listener.IpListenner;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {
    private MyPhoneStateListener m_myListener;
    /**
     * Written by the phone-state listener and read through the static getter; stays 0 until the
     * first signal update arrives.
     */
    private static int m_signal_strength;
    private TelephonyManager m_tel_mgr;
    private WifiManager m_wifiManager;
    /**
     * Percentage of the battery scale set by the battery receiver; stays 0 until the first battery
     * broadcast.
     */
    private static int m_battery_level;
    private BroadcastReceiver m_batteryReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "===================onCreate()=======start====");
  
        GameHelper.init(this);

        super.onCreate(savedInstanceState);

        AudioRecorder.getInstance().setCurrentActivity(this);
        m_batteryReceiver = new BatteryBroadcastReceiver();
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Battery-changed is a sticky broadcast, so registering delivers the current battery state
        // right away instead of waiting for the next change.
        this.registerReceiver(m_batteryReceiver, batteryFilter);

        m_myListener = new MyPhoneStateListener();
        m_tel_mgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        // Signal updates run from here until onDestroy switches them off with LISTEN_NONE.
        m_tel_mgr.listen(m_myListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        m_wifiManager = (WifiManager)this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        Log.d(TAG, "===================onCreate()=======end====");
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate before the superclass tears down, so no
        // battery or signal update reaches a destroyed activity.
        this.unregisterReceiver(m_batteryReceiver);
        m_tel_mgr.listen(m_myListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    public GameActivity() {

    }

    class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing extra reads as 0; the level is stored as a percentage of the scale.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // A missing scale defaults to 100, so the level is then taken as already being a
                // percentage.
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

                // Integer division truncates: level 45 on scale 50 gives 4500 / 50 = 90, and level
                // 1 on scale 3 gives 33.
                GameActivity.m_battery_level = level * 100 / scale;
            }
        }
    }

    private class MyPhoneStateListener extends PhoneStateListener
    {
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Stored in a static field so getSignalStrength can read it without an activity
            // instance.
            GameActivity.m_signal_strength = signalStrength.getGsmSignalStrength();
        }
    }

    /**
     * Returns this app's manifest meta-data, or null when the package lookup fails or no meta-data
     * is declared.
     */
    public Bundle getBundle(){
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            return appInfo.metaData;
        }catch (Exception e){
            return null;
        }
    }
    public void getIsTSPack(){
        // The SDK's check result reaches the script function gameStart as 1 for true and 0 for
        // false, always with an empty text.
        SPSDK.getInstance().check(GameActivity.this, new IpListenner() {
            @Override
            public void onSuccess(boolean b) {
                GameHelper.callLuaFunction("gameStart",b?1:0,"");
            }
        });
    }

    public static int getSignalStrength() {
        return GameActivity.m_signal_strength;
    }

    public WifiManager getWifiManager() {
        return m_wifiManager;
    }

    public static int getBatteryLevel() {
        return GameActivity.m_battery_level;
    }

    /**
     * Returns the app label, or an empty string if the lookup or the cast to String fails.
     */
    public String getApplicationName() {
        String applicationName = "";

        try {
            PackageManager packageManager = this.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            applicationName = (String)packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {

        }

        return applicationName;
    }

    public void showAccountCenter() {

    }

    /**
     * Always false, so the script sees no account center; the matching showAccountCenter does
     * nothing.
     */
    public boolean isShowAccountCenter() {
        return false;
    }

    public void login(){
        SPSDK.getInstance().login(GameActivity.this, new ISDKLoginListener() {
            @Override
            public void onSuccess(String s, String s1, String s2, String s3) {
                // Success sends code 1 with a five-field string led by 0; values u, t, a, b give
                // "0#u#t#a#b".
                GameHelper.callLuaFunction("sdkBackLogin",1,String.format("%s#%s#%s#%s#%s", 0,s,s1,s2,s3));
            }

            @Override
            public void onFailed() {
                // Failure reports code 0 and cancellation reports -1, each with a fixed text.
                GameHelper.callLuaFunction("sdkBackLogin",0,"登录失败!");
            }

            @Override
            public void onCancel() {
                GameHelper.callLuaFunction("sdkBackLogin",-1,"取消登录!");
            }
        });
    }
    public boolean isSwitchAccount() {
        return false;
    }
    public void switchAccount(){

    }
    /**
     * Reads the CHANNEL meta-data entry; returns null for a null context, absent meta-data or an
     * unknown package name. If meta-data exists without a CHANNEL key, String.valueOf turns the
     * null value into the text "null".
     */
    public static String getChannelName(Context context) {
        if (context == null) {
            return null;
        }
        String channelName = null;
        try {

            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {

                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context
                                .getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = String.valueOf(applicationInfo.metaData
                                .get("CHANNEL"));
                    }
                }

            }

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return channelName;

    }
    public String getChannel() {
        return getChannelName(GameActivity.this);

    }
    public void trackingIOEvent(String param1,String param2){

    }
    public void submitExtraData(String paramData)
    {
        // Fields are read by fixed index, so each step needs enough of them: steps 1, 2 and 3 read
        // fields 1, 3 and 6 and need seven fields, step 4 needs seven, step 7 reads field 8 and
        // needs nine, and step 6 needs only the step field.
        String[] dataArray = paramData.split("#");

        if (dataArray.length < 1)
        {
            return;
        }

        // first field is the submit step, the rest are role and server fields
        switch (dataArray[0])
        {
            case "1":
            case "3": {
                // For "1#a#b#c#d#e#f" this passes c, f and a, in that order; step 3 takes the same
                // path as step 1.
                SPSDK.getInstance().submitGameRole(GameActivity.this, dataArray[3],
                        dataArray[6], dataArray[1]);
                break;
            }
            case "2": {
                SPSDK.getInstance().createRole(GameActivity.this, dataArray[3],
                        dataArray[6], dataArray[1]);
                break;
            }
            case "4": {
                SPSDK.getInstance().upLevel(GameActivity.this, dataArray[6]);
                break;
            }
            case "6": {
                SPSDK.getInstance().tutorialCompletion(GameActivity.this);
                break;
            }
            case "7": {
                SPSDK.getInstance().opCS(GameActivity.this, dataArray[8]);
                break;
            }
            // Step 5 and any unknown step value are ignored.
            default:
                break;
        }
    }
    public void bindPhone(String uid,String phoneNo){

    }
    public String getBindPhone(){
        return "";
    }
    public void PostEvent(String param){
        // Forwards the raw string unchanged to the SDK's event tracker.
        Event.getInstance().addEvent(this, param);
    }
    public String callFunc(String str,String params,int id,float price,String sign){

        return "";
    }
    public void pay(String param){
        // The regex "\\#" matches a literal '#', so this splits like submitExtraData; the string
        // needs at least thirteen fields because index 12 is read, while fields 3 to 5, 7 and 9 to
        // 11 are ignored.
        String[] paramArray = param.split("\\#");

        //打开页面的购买支付界面

        SDKPayInfo sdkPayInfo = new SDKPayInfo();
        // 设置商品信息
        sdkPayInfo.setItemCode(paramArray[0]);//商品id
        sdkPayInfo.setItemName(paramArray[1]);//商品名
        sdkPayInfo.setDes(paramArray[2]);//商品描述




        //设置游戏用户角色信息
        sdkPayInfo.setServerCode(paramArray[6]);//服务器id
        sdkPayInfo.setRoleId(paramArray[8]);//角色id
        sdkPayInfo.setParam(paramArray[12]);//透传参数
        // Only onSuccess is overridden, so only a successful payment reaches the script, as code 1
        // to sdkBackPay.
        SPSDK.getInstance().pay(GameActivity.this, new IPayListener() {
            @Override
            public void onSuccess() {
                GameHelper.callLuaFunction("sdkBackPay",1,"sdk支付成功!");
            }
        }, sdkPayInfo);
    }
    public void exit(){
    }
    public void sdkexit(){
    }
    public void sdkInit(){
        // Only obtains the SDK instance and discards it; no further setup happens here.
        SPSDK.getInstance();

    }

}
