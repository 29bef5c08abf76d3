/*
 * Turns a request's outcome into a Boolean for its listener: a failure or error status gives
 * FALSE, and an answer gives the hasStatus result. With no listener, both outcomes are dropped.
 */
package app.feedback.submit;

import app.net.http.HttpClient;
import app.strings.StringDecoder;

/** Tells the request's listener whether the server answered with the success status. */
public class BooleanCallback implements HttpClient.LogListener {

    public final ApiRequest request;

    public BooleanCallback(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void log(int code, String message) {
        if (request.listener != null) {
            request.listener.onResult(Boolean.FALSE);
        }
    }

    @Override
    public void log(int code, String response, String... extra) {
        if (request.listener != null) {
            // The status is read under the decoded key.
            request.listener.onResult(request.hasStatus(response, StringDecoder.decode("")));
        }
    }
}
