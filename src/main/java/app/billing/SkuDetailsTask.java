package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import app.strings.StringDecoder;

public class SkuDetailsTask implements Runnable {
    public final BillingManager manager;
    public final String productId;
    public final String orderId;

    public SkuDetailsTask(BillingManager manager, String productId, String orderId) {
        this.manager = manager;
        this.productId = productId;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        List<String> skuList = new ArrayList<String>();
        skuList.add(productId);
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skuList).setType(StringDecoder.decode(""));
        manager.billingClient.querySkuDetailsAsync(paramsBuilder.build(), new SkuDetailsResponseListener() {

            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if ((skuDetailsList == null) || (skuDetailsList.size() <= 0)) {
                        BillingManager.showError(manager, StringDecoder.decode(""));
                        return;
                    }
                    for (final SkuDetails skuDetails : skuDetailsList) {
                        manager.runWhenReady(new SkuPurchaseTask(manager, orderId, skuDetails));
                    }
                } else {
                    BillingManager.showError(manager, StringDecoder.decode("") + result.getResponseCode() + result.getDebugMessage());
                }
            }
        });

    }
}
