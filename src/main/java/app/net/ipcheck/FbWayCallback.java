package app.net.ipcheck;

import com.telsalin.sdk.listener.GetFbWayListenner;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;

public class FbWayCallback implements Callback<ResponseBody> {

    public final GetFbWayListenner listener;

    public FbWayCallback(final IpChecker holder, final GetFbWayListenner listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        listener.onFail(t.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                String json = response.body().string();
                //利用解析库解析json
                StringDecoder.decode("").equals(JsonUtils.getString(json, StringDecoder.decode("")));
                listener.onSuccess(json);
            } catch (IOException e) {
                e.printStackTrace();
                listener.onFail(e.getMessage());
            }
        } else {
            listener.onFail(response.message());
        }
    }
}
