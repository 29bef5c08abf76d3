/*
 * Retrofit callback for the token request. A successful answer whose status field equals the
 * decoded success value has its token read from the nested data object and passed to
 * resultHandler.submit. Every other outcome, whether an error status, a mismatched status, an
 * unreadable body or a transport failure, passes a message to deliverResult.
 */
package app.feedback.submit;

import java.io.IOException;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The token answer (widthToken): the token goes to the client's resultHandler, a failure's message too. */
public class ApiCallback implements Callback<ResponseBody> {

    public final ApiClient client;

    public ApiCallback(ApiClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            client.resultHandler.deliverResult(response.message());
            return;
        }
        try {
            String result = response.body().string();
            if (StringDecoder.decode("").equals(JsonUtils.getString(result, StringDecoder.decode("")))) {
                String data = JsonUtils.getString(result, StringDecoder.decode(""));
                // data is itself JSON text, so getString runs twice: once for data and once for
                // the token inside it. A missing field gives an empty token.
                client.resultHandler.submit(JsonUtils.getString(data, StringDecoder.decode("")));
            } else {
                // When the status does not match, the server's own message field is delivered.
                client.resultHandler.deliverResult(JsonUtils.getString(result, StringDecoder.decode("")));
            }
        } catch (IOException e) {
            client.resultHandler.deliverResult(e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        client.resultHandler.deliverResult(t.getMessage());
    }
}
