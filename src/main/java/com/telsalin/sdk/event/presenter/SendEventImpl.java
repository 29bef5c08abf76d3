/*
 * Sends one named event to the server and reports the raw response text, or an error message, to
 * an EventListener. Each call builds its own OkHttp client and Retrofit PayApi, then fills a map
 * with one device setting, app, user and client fields, and the event string. The map goes out
 * through PayApi.getEvent. On a transport failure the method calls itself again with the same
 * arguments until maxRetry is reached. retryNum counts these attempts and is shared by every call
 * on the same instance.
 */
package com.telsalin.sdk.event.presenter;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;
import app.network.PayApi;
import app.sdk.core.config.ClientInfo;
import app.model.Constants;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.telsalin.sdk.listener.EventListener;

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

public class SendEventImpl {

    /**
     * Replaced on every call, including each retry, so it always holds the client of the latest
     * attempt.
     */
    private PayApi mPayApi;

    /**
     * Counts retries after transport failures. It is an instance field, so getEvent calls running
     * at the same time on one instance share this counter.
     */
    private int retryNum = 0;
    /**
     * With 3, a request that keeps failing runs four times. The first three failures move retryNum
     * from 0 to 3, and on the fourth failure 3 < 3 is false, so onFailed is reported.
     */
    private int maxRetry = 3;

    public void getEvent(final Context activity, final String event, final EventListener eventCallBack) {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // OkHttp's own retry is switched off, so every new attempt comes only from onFailure and
        // is counted in retryNum.
        httpClientBuilder.connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS);
        httpClientBuilder.retryOnConnectionFailure(false);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the full headers and bodies of both the request and the response.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder.addInterceptor(loggingInterceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.serverUrl)
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mPayApi = retrofit.create(PayApi.class);
        HashMap<String, String> params = new HashMap<>();
        String secureSetting;
        try {
            // If the settings lookup throws, the value falls back to an empty string, so the map
            // never holds null for this key.
            secureSetting = Settings.Secure.getString(activity.getContentResolver(), StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            secureSetting = "";
        }
        params.put(StringDecoder.decode(""), secureSetting);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), activity.getPackageName());
        params.put(StringDecoder.decode(""), JsonUtils.getChannel(activity));
        // Each unset user or client field is sent as an empty string rather than null.
        params.put(StringDecoder.decode(""), TextUtils.isEmpty(Constants.userId) ? "" : Constants.userId);
        params.put(StringDecoder.decode(""), TextUtils.isEmpty(Constants.serverId) ? "" : Constants.serverId);
        params.put(StringDecoder.decode(""), TextUtils.isEmpty(Constants.roleId) ? "" : Constants.roleId);
        params.put(StringDecoder.decode(""), TextUtils.isEmpty(ClientInfo.clientName) ? "" : ClientInfo.clientName);
        params.put(StringDecoder.decode(""), TextUtils.isEmpty(ClientInfo.clientSource) ? "" : ClientInfo.clientSource);
        params.put(StringDecoder.decode(""), TextUtils.isEmpty(ClientInfo.clientVersion) ? "" : ClientInfo.clientVersion);
        params.put(StringDecoder.decode(""), event);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // The call is asynchronous and getEvent returns at once. On Android, Retrofit delivers the
        // Callback methods on the main thread.
        mPayApi
                .getEvent(params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                        // Any HTTP response resets the counter, including an error status. Only
                        // transport failures count toward retries.
                        retryNum = 0;
                        if (response.isSuccessful()) {
                            try {
                                // string() reads the whole body into memory. A read error is
                                // reported through onFailed with the exception's message.
                                String result = response.body().string();
                                eventCallBack.onSuccuss(result);
                            } catch (IOException e) {
                                e.printStackTrace();
                                eventCallBack.onFailed(e.getMessage());
                            }
                        } else {
                            // A non-2xx status passes the HTTP reason phrase to onFailed.
                            eventCallBack.onFailed(response.message());
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + t.getMessage());
                        // A retry rebuilds the client and the parameters from scratch. The
                        // listener hears only the final outcome, from the last attempt.
                        if (retryNum < maxRetry) {
                            retryNum++;
                            getEvent(activity, event, eventCallBack);
                        } else {
                            // The counter is reset before reporting, so the next event on this
                            // instance starts again with a full set of retries.
                            retryNum = 0;
                            eventCallBack.onFailed(t.getMessage());
                        }
                    }
                });
    }
}
