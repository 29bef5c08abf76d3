/*
 * Chains server calls and Play billing on one screen. onCreate builds a Retrofit PayApi on
 * serverUrl and sends initPay. OrderCallback handles both server answers, telling them apart by
 * whether orderId is already set, and chains getProductId. orderDone hands the outcome to the
 * web-view PayCallback as a result code, PayPresenter then starts the purchase query or reports
 * failure, and onPayFinished ends it on the UI thread. orderId and productId are the state shared
 * across these steps, filled in that order.
 */
package com.telsalin.sdk.pay.view;

import android.os.Bundle;
import android.webkit.WebView;

import com.telsalin.sdk.api.SDKPayInfo;
import com.telsalin.sdk.listener.ListenerManage;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.billing.BillingManager;
import app.billing.OrderReporter;
import app.billing.QueryPurchasesTask;
import app.common.lib.core.support.util.codec.JsonUtils;
import app.model.Constants;
import app.model.DeviceInfo;
import app.model.PayResponse;
import app.network.PayApi;
import app.pay.webview.ChromeWebClient;
import app.pay.webview.PageWebClient;
import app.pay.webview.ResultCallback;
import app.strings.StringDecoder;
import app.ui.permission.BaseActivity;

/**
 * The purchase screen, started by SPSDK.pay with the SDKPayInfo in its extras: the server makes the
 * order (initPay: order id, getProductId: Play product id), Play bills it (BillingManager), the
 * receipt goes to the server (payPresenter), and the result goes back to the game.
 */
public class XQBControlActivity extends BaseActivity implements ResultCallback {
    /**
     * The request code passed with the order step's result to the web-view PayCallback's
     * onPermissionResult.
     */
    public static final int REQUEST_ORDER = 1;

    public SDKPayInfo payInfo;
    /**
     * Null until initPay answers; whether it is null tells OrderCallback which answer it is
     * handling.
     */
    public String orderId;
    /**
     * Filled from the getProductId answer, and used by PayPresenter for the Play query.
     */
    public String productId;
    public OrderReporter payPresenter;
    public PayPresenter presenter;
    public PayApi api;
    public WebView webView;

    /** This screen as BillingManager's UI. */
    public static class PayCallback implements BillingManager.UiCallback {
        /**
         * Kept so DialogClickListener, the error message's button, can finish this screen.
         */
        public final XQBControlActivity activity;

        public PayCallback(XQBControlActivity activity) {
            this.activity = activity;
        }
    }

    /** Once the server has made the order: Play bills it; if it could not, the message is shown. */
    public static class PayPresenter {
        /**
         * On success, a QueryPurchasesTask carrying the current product and order ids is handed to
         * BillingManager.runWhenReady. On failure, onPayFinished(false) shows the message.
         */
        public void onResult(XQBControlActivity activity, boolean success, String message) {
            if (success) {
                BillingManager manager = BillingManager.getInstance(activity);
                manager.runWhenReady(new QueryPurchasesTask(manager, activity.productId, activity.orderId));
            } else {
                activity.onPayFinished(false, null, message);
            }
        }
    }

    /** The server's answers to initPay (order id) then getProductId (product id). */
    public class OrderCallback implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                // A non-2xx answer gives a null body. string() reads the body once and can throw
                // IOException, which is treated as a failure.
                String body = response.isSuccessful() ? response.body().string() : null;
                // A missing body, or a status field that doesn't hold the expected value, ends the
                // order step with 1. The message is the HTTP reason phrase when there is no body,
                // and the JSON message field when there is one.
                if (body == null || !StringDecoder.decode("").equals(JsonUtils.getString(body, StringDecoder.decode("")))) {
                    orderDone(1, body == null ? response.message() : JsonUtils.getString(body, StringDecoder.decode("")));
                } else if (orderId == null) {
                    orderId = JsonUtils.getString(body, StringDecoder.decode(""));
                    api.getProductId(orderParams()).enqueue(this);
                } else {
                    // The product id completes the order step with 0.
                    productId = JsonUtils.getString(body, StringDecoder.decode(""));
                    orderDone(0, StringDecoder.decode(""));
                }
            } catch (IOException e) {
                // A failed body read is reported like a network failure: result 1 with the
                // exception's message.
                onFailure(call, e);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Covers timeouts and connection errors from either call.
            orderDone(1, t.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        webView = new WebView(this);
        webView.setWebChromeClient(new ChromeWebClient(this));
        webView.setWebViewClient(new PageWebClient(this));
        setContentView(webView);
        // The SDKPayInfo must come in the extras; without extras, getExtras() is null and this
        // throws.
        payInfo = getIntent().getExtras().getParcelable(StringDecoder.decode(""));
        DeviceInfo.imei = JsonUtils.getDeviceId(this);
        payPresenter = new OrderReporter(this);
        presenter = new PayPresenter();
        // BillingManager is a shared instance; pointing its callback here routes billing UI to
        // this screen.
        BillingManager.getInstance(this).callback = new PayCallback(this);

        // Connect timeout 15 s, read and write 20 s. With retryOnConnectionFailure false, a failed
        // order request is not silently sent again.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the full request and response, headers and bodies included.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        // Needs the manifest's SERVER_URL; Retrofit's builder throws on a null base URL or one not
        // ending in "/".
        api = new Retrofit.Builder().baseUrl(Constants.serverUrl).client(builder.build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(PayApi.class);
        // Stays up until onPayFinished calls hideWaiting.
        showProgress();
        api.initPay(orderParams()).enqueue(new OrderCallback());
    }

    public HashMap<String, String> orderParams() {
        // The same map serves initPay and getProductId: the item fields from payInfo, the user id
        // and channel from Constants, the package name, and a signature from JsonUtils.getSign.
        // Before login, the user id is null; HashMap accepts that.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), payInfo.itemCode);
        params.put(StringDecoder.decode(""), payInfo.itemName);
        params.put(StringDecoder.decode(""), payInfo.des);
        params.put(StringDecoder.decode(""), payInfo.serverCode);
        params.put(StringDecoder.decode(""), payInfo.roleId);
        params.put(StringDecoder.decode(""), payInfo.param);
        params.put(StringDecoder.decode(""), Constants.userId);
        params.put(StringDecoder.decode(""), Constants.channel);
        params.put(StringDecoder.decode(""), getPackageName());
        params.put(StringDecoder.decode(""), JsonUtils.getSign());
        return params;
    }

    /** The order step's result, as a choice: 0 when the server made the order. */
    public void orderDone(int result, String message) {
        // This is the web-view PayCallback, not the nested billing one. It receives REQUEST_ORDER
        // with the result: 0 when the order was made, 1 otherwise.
        new app.pay.webview.PayCallback(this, message).onPermissionResult(REQUEST_ORDER, result);
    }

    @Override
    public void onPayFinished(final boolean success, PayResponse response, final String msg) {
        // Results can come from network or billing threads; the UI work is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideWaiting();
                if (success) {
                    // The game's pay listener must be set in ListenerManage before the purchase
                    // starts; it is used without a null check. On failure, the screen stays open
                    // while BillingManager.showError shows the message.
                    ListenerManage.getInstance().getIPayListener().onSuccess();
                    finish();
                } else {
                    BillingManager.showError(BillingManager.getInstance(XQBControlActivity.this), msg);
                }
            }
        });
    }

    public void showPayedWaiting() {
        showProgress();
    }

    public void hideWaiting() {
        hideProgress();
    }

    /**
     * hideWaiting and hideLoading both hide the same progress indicator that showPayedWaiting and
     * onCreate show.
     */
    public void hideLoading() {
        hideProgress();
    }
}
