package com.telsalin.sdk.api;

import app.strings.StringDecoder;
import app.billing.OrderReporter;
import app.model.Constants;
import app.model.DeviceInfo;
import app.net.ipcheck.IpChecker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.krCustomerService.activity.LQCSActivity;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ISDKLoginListener;
import com.telsalin.sdk.listener.IpListenner;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.pay.view.XQBControlActivity;
import com.telsalin.sdk.ui.WebViewActivity;

public class SPSDK implements ISpAPI {

    private static final String TAG = StringDecoder.decode("");

    private static SPSDK instance = null;
    public static int ORDER_STATUS;
    public static final int ORDER_BEGIN = 3;
    public static final int ORDER_END = 4;


    private static long mLastClickTime = 0;
    private final long timeInterval = 1000 * 10;

    private SPSDK() {

    }

    public static SPSDK getInstance() {
        if (instance == null) {
            instance = new SPSDK();
        }
        return instance;
    }

    public void check(Activity activity, final IpListenner listener) {
        Log.e(TAG, StringDecoder.decode(""));
        new IpChecker().checkIp(activity, new IpListenner() {

            @Override
            public void onSuccess(boolean isSuccess) {
                Log.e(TAG, StringDecoder.decode("") + isSuccess);
                listener.onSuccess(isSuccess);
            }
        });
    }

    @Override
    public void login(Activity activity, ISDKLoginListener l) {
        ListenerManage.getInstance().setILoginListener(l);
        Intent intent = new Intent(activity, LoginWebViewActivity.class);
        activity.startActivity(intent);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        Event.getInstance().facebookEvent(activity, StringDecoder.decode(""), bundle);

        Event.getInstance().addEvent(activity, StringDecoder.decode(""));

    }

    @Override
    public void logout() {

    }


    public void opCS(Activity context, String id) {
        Log.e(TAG, StringDecoder.decode("") + id);
        Intent intent = new Intent(context, LQCSActivity.class);
        context.startActivity(intent);

    }



    public void pay(Activity activity, IPayListener l, SDKPayInfo info) {

        Event.getInstance().addEvent(activity, StringDecoder.decode(""));
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), Constants.serverId);
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), Constants.serverCode);
        bundle.putString(StringDecoder.decode(""), Constants.roleId);
        Event.getInstance().facebookEvent(activity, StringDecoder.decode(""), bundle);
        Event.getInstance().facebookEvent(activity, StringDecoder.decode(""), bundle);

        ListenerManage.getInstance().setIPayListener(l);
        Log.e(TAG, StringDecoder.decode(""));

        long nowTime = System.currentTimeMillis();

        // Only one order at a time; the lock is released once timeInterval has passed since the last order
        if (DeviceInfo.canPay) {
            DeviceInfo.canPay = false;
            DeviceInfo.pendingOrderId = "";
            DeviceInfo.pendingItemCode = "";
            DeviceInfo.pendingPurchaseData = "";
            DeviceInfo.pendingSignature = "";
            mLastClickTime = System.currentTimeMillis();
            new OrderReporter(null).resendCachedOrders();
            Intent intent = new Intent(activity, XQBControlActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable(StringDecoder.decode(""), info);
            intent.putExtras(bundle2);

            activity.startActivity(intent);
        } else {
            if (nowTime - mLastClickTime > timeInterval) {
                DeviceInfo.canPay = true;
            }
            Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submitGameRole(Activity activity, String roleId, String roleLevel, String serverCode) {
        Log.e(TAG, StringDecoder.decode(""));
        Constants.roleId = roleId;
        Constants.roleLevel = roleLevel;
        Constants.serverCode = serverCode;
        Event.getInstance().addEvent(activity, StringDecoder.decode(""));
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), Constants.serverId);
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), Constants.serverCode);
        bundle.putString(StringDecoder.decode(""), Constants.roleId);

        Event.getInstance().facebookEvent(activity, StringDecoder.decode(""), bundle);

    }


    public void createRole(Activity activity, String roleId, String roleLevel, String serverCode) {
        Event.getInstance().addEvent(activity, StringDecoder.decode(""));

        Log.e(TAG, StringDecoder.decode(""));

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), Constants.serverId);
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), Constants.serverCode);
        Event.getInstance().facebookEvent(activity, StringDecoder.decode(""), bundle);

        submitGameRole(activity, roleId, roleLevel, serverCode);
    }

    public void tutorialCompletion(Activity activity) {

        Log.e(TAG, StringDecoder.decode(""));
        Event.getInstance().addEvent(activity, StringDecoder.decode(""));
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), Constants.serverId);
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), Constants.serverCode);
        Event.getInstance().facebookEvent(activity, StringDecoder.decode(""), bundle);
    }


    public void upLevel(Activity activity, String lv) {
        Log.e(TAG, StringDecoder.decode(""));
        Constants.roleLevel = lv;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), Constants.serverId);
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), Constants.serverCode);
        bundle.putString(StringDecoder.decode(""), lv);
        Event.getInstance().facebookEvent(activity, StringDecoder.decode(""), bundle);
    }


    public void openPolicy(Activity context, int type) {

        String url = "";
        if (type == 1) {
            url = StringDecoder.decode("");
        } else if (type == 2) {
            url = StringDecoder.decode("");
        } else if (type == 3) {
            url = StringDecoder.decode("");
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecoder.decode(""), url);
        context.startActivity(intent);

    }

}
