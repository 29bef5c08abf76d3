package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Google Play billing's purchase (see BillingClient): a paid purchase made by the
 * stand-in, with its receipt JSON. Play signs the receipt with the app's key; no key exists here,
 * so the signature only names the stand-in.
 */
public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    private final String originalJson;
    private final String purchaseToken;

    /**
     * The receipt holds only these fields; Play's also carries the package name and purchase time.
     */
    Purchase(String sku, String accountId, String purchaseToken, String orderId) {
        this.purchaseToken = purchaseToken;
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId).put("productId", sku).put("purchaseState", 0)
                    .put("purchaseToken", purchaseToken).put("obfuscatedAccountId", accountId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.originalJson = json.toString();
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return "billing-stand-in";
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
