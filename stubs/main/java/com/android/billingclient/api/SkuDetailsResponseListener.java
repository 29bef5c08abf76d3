package com.android.billingclient.api;

/** Stand-in for Google Play billing's SkuDetailsResponseListener (see BillingClient). */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, java.util.List<SkuDetails> skuDetailsList);
}
