package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play billing's client (the Play Store's billing service can't run here):
 * called members only. It answers unpaid: every purchase flow reports USER_CANCELED, unless a
 * test's own call to {@link #payNextPurchase()} makes the next one succeed. A paid purchase stays
 * owned (queryPurchases lists it) until it is consumed. Answers come on the main thread, as
 * Play's do.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    // The Play account, shared by every client: purchases paid and not consumed yet, tokens consumed.
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<String> consumed = new ArrayList<>();
    private static boolean payNext;
    private static int purchaseCount;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored; Play binds to its service through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** A test's call: the next purchase flow is paid instead of cancelled. */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    /** The purchase tokens consumed so far. */
    public static synchronized List<String> consumedTokens() {
        return new ArrayList<>(consumed);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Unlike Play, no service is bound: ready and OK arrive on the next main-loop turn, and
     * onBillingServiceDisconnected is never called.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(new ArrayList<>(owned));
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        // No store catalogue here: each product asked for is offered, with no price.
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, ""));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
            }
        });
    }

    /**
     * Unlike Play, no purchase screen opens and the activity is ignored; the outcome is simply
     * posted.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> purchases;
        synchronized (BillingClient.class) {
            if (payNext) {
                payNext = false;
                purchaseCount++;
                Purchase purchase = new Purchase(params.getSkuDetails().getSku(), params.getObfuscatedAccountId(),
                        "stand-in-token-" + purchaseCount, "GPA.0000-" + purchaseCount);
                owned.add(purchase);
                result = new BillingResult(BillingResponseCode.OK, "");
                purchases = new ArrayList<>();
                purchases.add(purchase);
            } else {
                result = new BillingResult(BillingResponseCode.USER_CANCELED, "");
                purchases = null;
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
        final String token = params.getPurchaseToken();
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(token)) {
                    owned.remove(purchase);
                    consumed.add(token);
                    code = BillingResponseCode.OK;
                    break;
                }
            }
        }
        final BillingResult result = new BillingResult(code, "");
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result, token);
            }
        });
    }
}
