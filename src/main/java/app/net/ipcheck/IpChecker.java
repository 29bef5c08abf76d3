package app.net.ipcheck;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telsalin.sdk.listener.IpListenner;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.strings.StringDecoder;
import app.model.Constants;
import app.network.PayApi;

public class IpChecker {

    public PayApi api;
    public Handler handler = new Handler(Looper.getMainLooper());
    public int retryCount = 0;

    public void checkIp(final Context context, final IpListenner listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), context.getPackageName());

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.serverUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        api = retrofit.create(PayApi.class);
        Call<ResponseBody> call = api.checkIsp(params);
        call.enqueue(new IpCheckCallback(this, listener, context));

    }


}
