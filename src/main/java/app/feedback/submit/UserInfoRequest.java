package app.feedback.submit;

import app.common.lib.core.support.util.codec.JsonUtils;
import android.content.Context;

import app.strings.StringDecoder;
import app.ui.permission.BaseActivity;
import app.model.Constants;
import app.network.PayApi;

import com.telsalin.sdk.krCustomerService.activity.LQCSActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Receives the token answer. With the token it asks for the user info and opens the page, or
 * reports the failure to LQCSActivity.
 */
public class UserInfoRequest implements ResultSource.ResultSink {

    public final ApiClient holder;
    public final Context context;
    /**
     * This must be an LQCSActivity.SubmitCallback, because every use casts it.
     */
    public final ApiClient.Callback listener;

    @Override
    public void deliverResult(String res)
    {
        // A token failure hides progress, shows the message and finishes the page.
        LQCSActivity.SubmitCallback callback = (LQCSActivity.SubmitCallback) listener;
        callback.activity.hideProgress();
        BaseActivity activity = callback.activity;
        activity.showToast(activity, res);
        callback.activity.finish();
    }

    @Override
    public void submit(String token)
    {
        Map<String, String> query = new HashMap<>();
        query.put(StringDecoder.decode(""), token);
        query.put(StringDecoder.decode(""), StringDecoder.decode(""));
        query.put(StringDecoder.decode(""), StringDecoder.decode(""));
        query.put(StringDecoder.decode(""), StringDecoder.decode(""));
        query.put(StringDecoder.decode(""), StringDecoder.decode(""));
        query.put(StringDecoder.decode(""), context.getPackageName());
        // The channel is read from the manifest each time. A missing key is sent as "null".
        query.put(StringDecoder.decode(""), JsonUtils.getChannel(context));

        // A new client is built per call: 15 s to connect, 20 s to read or write. With no retry,
        // one failed connect goes straight to onFailure. BASIC logs only the request line and the
        // response status.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.serverUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // This replaces any earlier service on the shared holder.
        holder.api = retrofit.create(PayApi.class);
        Call<ResponseBody> call = holder.api.getUserInfo(query);
        // Retrofit on Android delivers these callbacks on the main thread, so the activity can be
        // touched directly.
        call.enqueue(new Callback<ResponseBody>() {
            //请求成功时回调
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        String result = response.body().string();
                        String status =StringDecoder.decode("");
                        String failMessage = StringDecoder.decode("");
                        String code = JsonUtils.getString(result, status);
                        // Only the expected status opens the page. Its parameter is a field inside
                        // the data object.
                        if (StringDecoder.decode("").equals(code)) {
                            String data = JsonUtils.getString(result, StringDecoder.decode(""));
                            String res = JsonUtils.getString(data, StringDecoder.decode(""));
                            LQCSActivity.SubmitCallback callback = (LQCSActivity.SubmitCallback) listener;
                            callback.activity.hideProgress();
                            // Progress is hidden before the page loads.
                            callback.activity.loadPageWithParams(res);
                        } else {
                            // This is the server's message text, or "" when absent.
                            String fail = JsonUtils.getString(result, failMessage);
                            LQCSActivity.SubmitCallback callback = (LQCSActivity.SubmitCallback) listener;
                            // Failures after the token go to onFail, not deliverResult.
                            callback.onFail(fail);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LQCSActivity.SubmitCallback callback = (LQCSActivity.SubmitCallback) listener;
                        callback.onFail(e.getMessage());
                    }
                }
                else{
                    LQCSActivity.SubmitCallback callback = (LQCSActivity.SubmitCallback) listener;
                    // On a non-2xx answer the body is not read. The reason phrase is passed on
                    // instead.
                    callback.onFail(response.message());
                }
            }
            //请求失败时回调
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LQCSActivity.SubmitCallback callback = (LQCSActivity.SubmitCallback) listener;
                callback.onFail(t.getMessage());
            }
        });
    }

    public UserInfoRequest(ApiClient holder, Context context, ApiClient.Callback listener) {
        this.holder = holder;
        this.context = context;
        this.listener = listener;
    }

}
