/*
 * Logs the server's answer to a receipt that was sent for an owned purchase. onResponse reads the
 * body of a successful answer, or the status message of a failed one, and logs one JSON field of
 * it under BillingManager.TAG. A body that cannot be read goes to onFailure, which logs the
 * error's message.
 */
package app.billing;

import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;

/** The server's answer to the receipt of a purchase found owned on Play (restorePurchases); it is logged. */
public class PaymentCallback implements Callback<ResponseBody> {
    public final BillingManager manager;

    public PaymentCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            String body = response.isSuccessful() ? response.body().string() : response.message();
            Log.e(BillingManager.TAG, StringDecoder.decode("") + JsonUtils.getString(body, StringDecoder.decode("")));
        } catch (IOException e) {
            // Reading the body can throw, so the read error is reported through the same log path
            // as a network failure.
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e(BillingManager.TAG, StringDecoder.decode("") + t.getMessage());
    }
}
