/*
 * LogListener of the token request: an answer passes its token field to the request's listener,
 * and a failure or error status shows its message in a short toast.
 */
package app.feedback.submit;

import android.widget.Toast;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.net.http.HttpClient;
import app.strings.StringDecoder;

/** The token answer: hands the token to the request's listener; a failure shows its message. */
public class RefreshCallback implements HttpClient.LogListener {

    public final RefreshRequest request;

    public RefreshCallback(RefreshRequest request) {
        this.request = request;
    }

    @Override
    public void log(int code, String message) {
        Toast.makeText(request.context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void log(int code, String response, String... extra) {
        // There is no status check here, so a body without the field still reaches the listener,
        // with an empty token.
        String token = JsonUtils.getString(response, StringDecoder.decode(""));
        if (request.listener != null) {
            request.listener.onResult(token);
        }
    }
}
