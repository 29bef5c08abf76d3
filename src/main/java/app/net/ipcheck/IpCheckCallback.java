package app.net.ipcheck;

import android.content.Context;

import com.telsalin.sdk.listener.IpListenner;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;

public class IpCheckCallback implements Callback<ResponseBody> {

    public final IpChecker ipChecker;
    public final IpListenner listener;
    public final Context context;

    public IpCheckCallback(IpChecker ipChecker, IpListenner listener, Context context) {
        this.ipChecker = ipChecker;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (ipChecker.retryCount < 3) {
            ipChecker.retryCount++;
            ipChecker.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ipChecker.checkIp(context, listener);
                }
            }, 1000L);
        } else {
            listener.onSuccess(false);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                String json = response.body().string();
                //利用解析库解析json
                if (StringDecoder.decode("").equals(JsonUtils.getString(json, StringDecoder.decode("")))) {
                    String data = JsonUtils.getString(json, StringDecoder.decode(""));
                    if (StringDecoder.decode("").equals(data)) {
                        listener.onSuccess(true);
                        return;
                    }
                }
                listener.onSuccess(false);
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        listener.onSuccess(false);
    }
}
