package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.strings.StringDecoder;

public class SetupListener implements BillingClientStateListener {

    public final BillingManager billing;
    public final Runnable onSuccess;

    public SetupListener(
            BillingManager billing,
            Runnable onSuccess) {
        this.billing = billing;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        int responseCode = result.getResponseCode();
        String debugMessage = result.getDebugMessage();
        Log.e(BillingManager.TAG, StringDecoder.decode("") + responseCode+" "+debugMessage);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Log.e(BillingManager.TAG, StringDecoder.decode("") + responseCode+" "+debugMessage);
            if (onSuccess != null) {
                onSuccess.run();
            }
        } else {
            BillingManager.showError(billing, result.getDebugMessage());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.e(BillingManager.TAG, StringDecoder.decode(""));
    }
}
