/*
 * Starts Play's billing flow for one product on the activity held by the manager's callback. run
 * reads the manager's billing client and casts the callback, so the client must be ready and the
 * callback must be an XQBControlActivity.PayCallback, or the cast throws.
 */
package app.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.telsalin.sdk.pay.view.XQBControlActivity;

/** Opens Play's purchase of the product for the server's order; Play answers to BillingManager.purchaseListener. */
public class SkuPurchaseTask implements Runnable {
    public final BillingManager manager;
    public final String orderId;
    public final SkuDetails skuDetails;

    public SkuPurchaseTask(BillingManager manager, String orderId, SkuDetails skuDetails) {
        this.manager = manager;
        this.orderId = orderId;
        this.skuDetails = skuDetails;
    }

    @Override
    public void run() {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(orderId).build();
        manager.billingClient.launchBillingFlow(((XQBControlActivity.PayCallback) manager.callback).activity, params);
    }
}
