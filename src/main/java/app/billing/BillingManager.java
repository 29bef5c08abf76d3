package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.pay.view.XQBControlActivity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.strings.StringDecoder;
import app.model.Constants;
import app.network.PayApi;
import app.pay.webview.DialogClickListener;

public class BillingManager {
    public static final String TAG = "b";
    public volatile static BillingManager instance;
    public Context context;
    public BillingClient billingClient;
    public UiCallback callback;

    public static void showError(BillingManager manager, String error) {
        UiCallback callback = manager.callback;
        if (callback != null) {
            XQBControlActivity.PayCallback payCallback = (XQBControlActivity.PayCallback) callback;
            payCallback.activity.hideWaiting();
            if (!payCallback.activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(payCallback.activity);
                builder.create();
                builder.setCancelable(false);
                builder.setPositiveButton(StringDecoder.decode(""), new DialogClickListener(payCallback))
                        .setMessage(error).show();
            }
        }
    }



    public static void reportPurchases(BillingManager manager, List<Purchase> purchases) {
        if (purchases == null || purchases.size() <= 0) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                String orderData = purchase.getOriginalJson();
                String signature = purchase.getSignature();

                HashMap<String, String> receiptParams = new HashMap<>();
                receiptParams.put(StringDecoder.decode(""), orderData);
                receiptParams.put(StringDecoder.decode(""), signature);
                receiptParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                receiptParams.put(StringDecoder.decode(""), Constants.platform);
                receiptParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                receiptParams.put(StringDecoder.decode(""), Constants.channel);
                receiptParams.put(StringDecoder.decode(""), Constants.appId);
                receiptParams.put(StringDecoder.decode(""), SPApp.getApplicationInstance().getApplicationContext().getPackageName());
                receiptParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                receiptParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                        .connectTimeout(15L, TimeUnit.SECONDS)
                        .readTimeout(20L, TimeUnit.SECONDS)
                        .writeTimeout(20L, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false);
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // Request bodies carry the purchase data and signature, so they are not logged
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                clientBuilder.addInterceptor(loggingInterceptor);
                Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.serverUrl).client(clientBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                PayApi api = retrofit.create(PayApi.class);
                api.setReceipt(receiptParams).enqueue(new PaymentCallback(manager));
                manager.consumePurchases(purchases);
            }
        }
    }


    public PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
            // Handle returned purchases
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));

            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                consumePurchases(purchases);
                for (Purchase purchase : purchases) {
                    String signature = purchase.getSignature();
                    String orderData = purchase.getOriginalJson();
                    UiCallback callback = BillingManager.this.callback;
                    if (callback != null) {
                        XQBControlActivity.PayCallback payCallback = (XQBControlActivity.PayCallback) callback;
                        payCallback.activity.showPayedWaiting();
                        XQBControlActivity activity = payCallback.activity;
                        activity.payPresenter.submitOrder(activity, activity.orderId, activity.productId, signature, orderData);
                    }
                }
            } else {
                String msg;
                switch (result.getResponseCode()) {
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        msg = StringDecoder.decode("");
                        break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        msg = StringDecoder.decode("");
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        msg = StringDecoder.decode("");
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        msg = StringDecoder.decode("");
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        msg = StringDecoder.decode("");
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        msg = StringDecoder.decode("");
                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                        msg = result.getDebugMessage();
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        msg = StringDecoder.decode("");
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        msg = StringDecoder.decode("");
                        break;
                    default:
                        msg = StringDecoder.decode("") + result.getResponseCode() + "   " + result.getDebugMessage();
                }
                showError(BillingManager.this, msg);
                Log.e(TAG, result.getResponseCode() + StringDecoder.decode(""));
            }
        }
    };

    public BillingManager(Activity activity) {
        this.context = activity;
    }

    public static BillingManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null)
                    instance = new BillingManager(activity);
            }
        }
        return instance;
    }


    /**
     * Runs the runnable right away if the billing client is ready, otherwise builds a new
     * client and runs it once the connection has been set up.
     *
     * @param executeOnSuccess task to run on a ready billing client
     */
    public final void runWhenReady(final Runnable executeOnSuccess) {
        if (billingClient == null || !billingClient.isReady()) {
            billingClient = BillingClient.newBuilder(context).setListener(purchaseListener).enablePendingPurchases().build();
            billingClient.startConnection(new SetupListener(BillingManager.this, executeOnSuccess));
        } else {
            executeOnSuccess.run();
        }
    }

    /**
     * Queries the purchases saved in Google Billing, reports them to the server and consumes them.
     */
    public void restorePurchases() {
        if ((billingClient != null) && !billingClient.isReady()) {
            Log.e(TAG, StringDecoder.decode(""));
        }
        Log.e(TAG, StringDecoder.decode(""));
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                Purchase.PurchasesResult query = billingClient.queryPurchases(StringDecoder.decode(""));
                if ((query == null) || (query.getPurchasesList() == null)) {
                    BillingManager.reportPurchases(BillingManager.this, null);
                } else {
                    BillingManager.reportPurchases(BillingManager.this, query.getPurchasesList());
                }
            }
        });
    }

    public void consumePurchases(List<Purchase> purchases) {
        for (final Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                runWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        ConsumeParams consumeParams =
                                ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult result, String purchaseToken) {
                                // The consume result is not handled
                            }
                        });
                    }
                });
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {

            }
        }
    }

    public interface UiCallback {
    }
}
