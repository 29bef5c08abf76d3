package app.billing;

import android.util.Log;

import app.strings.StringDecoder;

public class QueryPurchasesTask implements Runnable {
    public final BillingManager manager;
    public final String productId;
    public final String orderId;

    public QueryPurchasesTask(BillingManager manager, String productId, String orderId) {
        this.manager = manager;
        this.productId = productId;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        manager.restorePurchases();
        Log.e(BillingManager.TAG, StringDecoder.decode(""));
        manager.runWhenReady( new SkuDetailsTask(manager, productId, orderId));
    }
}
