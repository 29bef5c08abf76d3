/*
 * Sends analytics through Adjust and Facebook App Events, reading user, server and role ids from
 * Constants and order, product, price and currency from DeviceInfo. getInstance returns one shared
 * instance. addEvent fetches an event's settings through SendEventImpl. On success it stores any
 * price and currency into DeviceInfo and then routes the event to event, adPurchase and
 * fbPurchase, so values set by one call carry over to later purchases. The fixed-token methods
 * each build one AdjustEvent with the same id callback parameters and track it at once.
 */
package com.telsalin.sdk.event;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;
import app.model.Constants;
import app.model.DeviceInfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.telsalin.sdk.event.presenter.SendEventImpl;
import com.telsalin.sdk.listener.EventListener;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static Event instance;

    public static Event getInstance() {
        if (instance == null) {
            instance = new Event();
        }
        return instance;
    }

    //内购事件
    public void purchaseEvent(Context context, String money) {
        // Facebook is logged before Adjust. Both return early on an empty amount, and fbPurchase
        // also needs DeviceInfo.currency, so a purchase can be reported to one without the other.
        fbPurchase(context, money);
        adPurchase(context, money);
    }


    public void facebookEvent(Context context, String event, Bundle params) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // A null params bundle logs only the event name.
        if (params == null) {
            logger.logEvent(event);
        } else {
            logger.logEvent(event, params);
        }
    }

    public void addEvent(final Context context, final String eventName) {
        SendEventImpl sendEvent = new SendEventImpl();
        sendEvent.getEvent(context, eventName, new EventListener() {
            @Override
            public void onSuccuss(String value) {
                // value is the reply text, and the six fields are read from it by key. pay and
                // currency replace DeviceInfo's values only when non-empty, so an event without
                // them reuses the price and currency from the previous purchase.
                String type = JsonUtils.getString(value, StringDecoder.decode(""));
                String name = JsonUtils.getString(value, StringDecoder.decode(""));
                String pay = JsonUtils.getString(value, StringDecoder.decode(""));
                String currency = JsonUtils.getString(value, StringDecoder.decode(""));
                String adjustEventToken = JsonUtils.getString(value, StringDecoder.decode(""));
                String fbEventToken = JsonUtils.getString(value, StringDecoder.decode(""));
                if (!TextUtils.isEmpty(pay)) {
                    DeviceInfo.price = pay;
                }
                if (!TextUtils.isEmpty(currency)) {
                    DeviceInfo.currency = currency;
                }
                // All three type branches make the same choice. When name matches the decoded
                // marker, the event is a purchase, reported to Adjust with revenue and to
                // Facebook. Otherwise it is a plain Adjust event sent with the Adjust token.
                if (type.equals(StringDecoder.decode(""))) {
                    if (StringDecoder.decode("").equals(name)) {
                        adPurchase(adjustEventToken, DeviceInfo.price, DeviceInfo.currency);
                        fbPurchase(context, DeviceInfo.price);
                    } else {
                        event(adjustEventToken);
                    }
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + eventName +
                            StringDecoder.decode("") + adjustEventToken);
                } else if (type.equals(StringDecoder.decode(""))) {
                    if (StringDecoder.decode("").equals(name)) {
                        adPurchase(adjustEventToken, DeviceInfo.price, DeviceInfo.currency);
                        fbPurchase(context, DeviceInfo.price);
                    } else {
                        event(adjustEventToken);
                    }
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + name +
                            StringDecoder.decode("") + adjustEventToken);
                } else if (type.equals(StringDecoder.decode(""))) {
                    if (StringDecoder.decode("").equals(name)){
                        adPurchase(adjustEventToken, DeviceInfo.price, DeviceInfo.currency);
                        fbPurchase(context, DeviceInfo.price);
                    } else {
                        event(adjustEventToken);
                    }
                    // This branch also sends fbEventToken through event(), which tracks it as an
                    // Adjust event.
                    event(fbEventToken);
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + eventName +
                            StringDecoder.decode("") + fbEventToken +
                            StringDecoder.decode("") + name + StringDecoder.decode("") + adjustEventToken);
                }
            }


            @Override
            public void onFailed(String msg) {
                // On failure the message is shown for Toast.LENGTH_LONG and nothing is tracked.
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }

        });
    }


    /**
     * 上报Adjust事件
     */
    public void event(String eventName) {
        Log.e(StringDecoder.decode(""),StringDecoder.decode("") + eventName );
        // eventName is used as the Adjust event token. Each of the four callback parameters falls
        // back to empty text when its source is null or empty.
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        //用户Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), TextUtils.isEmpty(Constants.userId) ? "" : Constants.userId);
        //服务器Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), TextUtils.isEmpty(Constants.serverId) ? "" : Constants.serverId);
        //游戏角色id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), TextUtils.isEmpty(Constants.roleId) ? "" : Constants.roleId);
        //订单号
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), !TextUtils.isEmpty(DeviceInfo.orderId) ? DeviceInfo.orderId : "");

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 添加到购物车
     */
    public void adAddToCart(Context context) {
        // This method and the fixed-token methods below pass the Constants and DeviceInfo values
        // as they are, without the empty-text fallback that event() applies. They ignore their
        // Context argument.
        AdjustEvent adjustEvent = new AdjustEvent("");
        //用户Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.userId);
        //服务器Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.serverId);
        //游戏角色id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.roleId);
        //订单号
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), DeviceInfo.orderId);
        Adjust.trackEvent(adjustEvent);
    }


    public void adPurchase(Context context, String money) {
        // An empty or null amount tracks nothing, and a non-numeric one makes Double.parseDouble
        // throw NumberFormatException. For example, "9.99" becomes revenue 9.99.
        if (TextUtils.isEmpty(money)) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent("");
        adjustEvent.setRevenue(Double.parseDouble(money), StringDecoder.decode(""));
        //用户Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.userId);
        //服务器Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.serverId);
        //游戏角色id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.roleId);
        //订单号
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), DeviceInfo.orderId);
        // The order id is sent both as a callback parameter and as the event's order id.
        adjustEvent.setOrderId(DeviceInfo.orderId);
        Adjust.trackEvent(adjustEvent);
    }


    public void adPurchase(String eventToken, String price, String currency) {
        // This log line is written even when price is empty and nothing is tracked.
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + eventToken + StringDecoder.decode("") + price + StringDecoder.decode("") + currency);
        if (TextUtils.isEmpty(price)) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // Revenue uses the caller's currency here, while fbPurchase reads DeviceInfo.currency.
        // When addEvent calls both, both come from DeviceInfo, so they match.
        adjustEvent.setRevenue(Double.parseDouble(price), currency);
        //用户Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), TextUtils.isEmpty(Constants.userId) ? "" : Constants.userId);
        //服务器Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), TextUtils.isEmpty(Constants.serverId) ? "" : Constants.serverId);
        //游戏角色id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), TextUtils.isEmpty(Constants.roleId) ? "" : Constants.roleId);
        //订单号
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), TextUtils.isEmpty(DeviceInfo.orderId) ? "" : DeviceInfo.orderId);
        // Unlike the other overload, a null or empty order id becomes empty text instead of being
        // passed through.
        adjustEvent.setOrderId(!TextUtils.isEmpty(DeviceInfo.orderId) ? DeviceInfo.orderId : "");
        Adjust.trackEvent(adjustEvent);
    }

    public void fbPurchase(Context context, String pay) {
        // Both the amount and DeviceInfo.currency are required. pay supplies the amount, but the
        // currency always comes from DeviceInfo.
        if (TextUtils.isEmpty(pay) || TextUtils.isEmpty(DeviceInfo.currency)) {
            return;
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), DeviceInfo.productId);
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), Constants.userId);
        JSONArray jsonArray = null;
        try {
            // The array holds one element: the object's JSON text as a string, not a nested
            // object. The object's second field is a fixed 1.
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), DeviceInfo.productId);
            object.put(StringDecoder.decode(""), 1);
            jsonArray = new JSONArray();
            jsonArray.put(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building the JSON failed, the bare product id is sent instead.
        bundle.putString(StringDecoder.decode(""), jsonArray == null ? DeviceInfo.productId : jsonArray.toString());

        // new BigDecimal throws NumberFormatException for a non-numeric pay, and
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
        // With pay "4.99" and currency "USD", the logged purchase is 4.99 US dollars.
        logger.logPurchase(new BigDecimal(pay), Currency.getInstance(DeviceInfo.currency), bundle);
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * 注册
     */
    public void adRegister(Context context) {
        // Registration, login, role login and tutorial completion each send the same three id
        // parameters under their own token, without an order id.
        AdjustEvent adjustEvent = new AdjustEvent("");

        //用户Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.userId);
        //服务器Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.serverId);
        //游戏角色id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.roleId);

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 登录
     */
    public void loginSuccess(Context context) {
        AdjustEvent adjustEvent = new AdjustEvent("");
        //用户Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.userId);
        //服务器Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.serverId);
        //游戏角色id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.roleId);

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 角色登录
     */
    public void adRoleLogin(Context context) {
        AdjustEvent adjustEvent = new AdjustEvent("");
        //用户Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.userId);
        //服务器Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.serverId);
        //游戏角色id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.roleId);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 新手教程完成
     */
    public void adTutorialComplete(Context context) {
        AdjustEvent adjustEvent = new AdjustEvent("");
        //用户Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.userId);
        //服务器Id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.serverId);
        //游戏角色id
        adjustEvent.addCallbackParameter(StringDecoder.decode(""), Constants.roleId);
        Adjust.trackEvent(adjustEvent);
    }


    //显示dialog
    public void dialog(Activity activity, String value) {
        // A finishing activity can no longer host a new window, so the dialog is skipped.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(value)
                .setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The single positive button only dismisses the dialog.
                        dialog.dismiss();
                    }
                }).show();
    }


}
