package app.feedback.submit;

import android.widget.Toast;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.net.http.HttpClient;
import app.strings.StringDecoder;

/**
 * The answer of a request whose listener takes the answer: with the success status the listener
 * receives it, otherwise (or on a failure) the message is shown.
 */
public class SubmitCallback implements HttpClient.LogListener {

    public final ApiRequest request;

    public SubmitCallback(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void log(int code, String message) {
        Toast.makeText(request.context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void log(int code, String response, String... extra) {
        // A 2xx answer without the success status is shown as a failure, with the server's message
        // or "" when there is none.
        if (!request.hasStatus(response, StringDecoder.decode(""))) {
            log(code, JsonUtils.getString(response, StringDecoder.decode("")));
        } else if (request.listener != null) {
            // The listener receives the raw answer text.
            request.listener.onResult(response);
        }
    }
}
