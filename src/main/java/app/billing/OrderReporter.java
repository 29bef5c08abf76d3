package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.event.Event;

import java.io.File;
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

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;
import app.model.Constants;
import app.model.DeviceInfo;
import app.network.PayApi;
import app.pay.webview.ResultCallback;

public class OrderReporter
{
    public PayApi apiService;

    public ResultCallback resultCallback;
    public OrderReporter(ResultCallback resultCallback)
    {
        this.resultCallback = resultCallback;
    }

    public void submitOrder(final Activity activity, final String orderId, final String productId, final String signature, final String purchaseData)
    {
        DeviceInfo.orderId = orderId;
        HashMap<String, String> callbackData = new HashMap<String, String>();
        callbackData.put(StringDecoder.decode(""), purchaseData);
        callbackData.put(StringDecoder.decode(""), signature);
        callbackData.put(StringDecoder.decode(""), StringDecoder.decode(""));
        callbackData.put(StringDecoder.decode(""), productId);
        callbackData.put(StringDecoder.decode(""), activity.getPackageName());
        callbackData.put(StringDecoder.decode(""), StringDecoder.decode(""));
        callbackData.put(StringDecoder.decode(""), StringDecoder.decode(""));
        callbackData.put(StringDecoder.decode(""), Constants.channel);
        callbackData.put(StringDecoder.decode(""), Constants.appId);
        callbackData.put(StringDecoder.decode(""), DeviceInfo.imei);
        callbackData.put(StringDecoder.decode(""), StringDecoder.decode(""));
        callbackData.put(StringDecoder.decode(""), Constants.sdkVersion);

        String orderJson = new Gson().toJson(callbackData);
        try
        {
            if (!TextUtils.isEmpty(DeviceInfo.imei))
            {
                JsonUtils.writeFile(SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + SPApp.getApplicationInstance().getApplicationContext().getPackageName() + File.separator + StringDecoder.decode(""), DeviceInfo.imei, orderJson);
                Log.e(TAG, StringDecoder.decode(""));
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.serverUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(PayApi.class);

        Call<ResponseBody> resultCall = apiService.sendFeedback(callbackData);
        resultCall.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        String responseBody = response.body().string();
                        String code = JsonUtils.getString(responseBody, StringDecoder.decode(""));
                        if (StringDecoder.decode("").equals(code))
                        {
                            JsonUtils.getString(responseBody, StringDecoder.decode(""));
                            DeviceInfo.receipt = JsonUtils.getString(responseBody, StringDecoder.decode(""));
                            DeviceInfo.state = StringDecoder.decode("");
                            Event.getInstance().addEvent(activity, StringDecoder.decode(""));
                            clearCache(OrderReporter.this);
                            resultCallback.onPayFinished(true, null, null);
                        }
                        else
                        {
                            resultCallback.onPayFinished(false, null, JsonUtils.getString(responseBody, StringDecoder.decode("")));
                        }
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                        resultCallback.onPayFinished(false, null, ex.getMessage());
                    }
                }
                else
                {
                    resultCallback.onPayFinished(false, null, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                resultCallback.onPayFinished(false, null, t.getMessage());
            }
        });
    }

    /**
     * 获取缓存的订单数据
     * @param imei：传入imei号
     */
    public final Map getJsonCache(String imei)
    {
        Map callbackData = null;
        try
        {
            String cachedJson = JsonUtils.readFile(SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + SPApp.getApplicationInstance().getPackageName() + File.separator + StringDecoder.decode(""), imei);
            if (TextUtils.isEmpty(cachedJson))
            {
                return null;
            }
            callbackData = new Gson().fromJson(cachedJson, Map.class);

            int count = 0;
            if (callbackData.containsKey(StringDecoder.decode("")))
            {
                count = Integer.parseInt((String) callbackData.get(StringDecoder.decode("")));
            }
            callbackData.put(StringDecoder.decode(""), String.valueOf(count + 1));
            if (count > 3)
            {
                JsonUtils.deleteFile(SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + SPApp.getApplicationInstance().getPackageName() + File.separator + StringDecoder.decode(""), imei);
                return null;
            }
            JsonUtils.writeFile(SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + SPApp.getApplicationInstance().getPackageName() + File.separator + StringDecoder.decode(""), imei, new Gson().toJson(callbackData));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return callbackData;
    }

    /**
     * 重新发送未完成的订单数据
     */
    public void resendCachedOrders()
    {
        try
        {
            String path = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + SPApp.getApplicationInstance().getApplicationContext().getPackageName() + File.separator + StringDecoder.decode("");
            final File file = new File(path);
            if (file.isDirectory() && file.listFiles().length > 0)
            {
                for (File callbackFile : file.listFiles())
                {
                    final Map callbackData = getJsonCache(callbackFile.getName());
                    if (callbackData == null)
                    {
                        return;
                    }
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                            .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(false);

                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    builder.addInterceptor(loggingInterceptor);

                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(Constants.serverUrl)
                            .client(builder.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    apiService = retrofit.create(PayApi.class);

                    HashMap<String, String> backData = new HashMap<String, String>();
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));
                    backData.put(StringDecoder.decode(""), (String)callbackData.get(StringDecoder.decode("")));

                    Call<ResponseBody> resultCall = apiService.sendFeedback(backData);
                    resultCall.enqueue(new Callback<ResponseBody>()
                    {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                        {
                            if (response.isSuccessful())
                            {
                                try
                                {
                                    String responseBody = response.body().string();
                                    String code = JsonUtils.getString(responseBody, StringDecoder.decode(""));
                                    if (StringDecoder.decode("").equals(code))
                                    {
                                        JsonUtils.getString(responseBody, StringDecoder.decode(""));
                                        String receipt = JsonUtils.getString(responseBody, StringDecoder.decode(""));
                                        Event.getInstance().purchaseEvent(SPApp.getApplicationInstance().getApplicationContext(), receipt);
                                        clearCache(OrderReporter.this);
                                    }
                                    else
                                    {
                                        Log.e(TAG, JsonUtils.getString(responseBody, StringDecoder.decode("")));
                                    }
                                }
                                catch (IOException ex)
                                {
                                    ex.printStackTrace();
                                    Log.e(TAG, ex.getMessage());
                                }
                            }
                            else
                            {
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t)
                        {
                            Log.e(TAG, t.getMessage());
                        }
                    });
                }
            }
            else
            {
                Log.e(TAG, StringDecoder.decode(""));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void clearCache(OrderReporter reporter)
    {
        Log.e(TAG, StringDecoder.decode(""));
        JsonUtils.deleteFile(SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + SPApp.getApplicationInstance().getApplicationContext().getPackageName() + File.separator + StringDecoder.decode(""), DeviceInfo.imei);
    }

    public static final String TAG = "g";
}
