/*
 * listener and loadCallback are read only by the LogListener that a caller passes, so subclasses
 * differ only in what callers set on them. execute enqueues the call and returns at once. post
 * moves every answer onto the main looper before any listener runs, so listeners may touch views.
 * hasStatus is the shared success check.
 */
package app.feedback.submit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.model.Constants;
import app.net.http.HttpClient;
import app.net.http.HttpRequest;
import app.strings.StringDecoder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the customer-service requests: sends an {@link HttpRequest} (its url resolved against
 * the server setting, its headers as the form, its params as the query) and hands the answer to a
 * {@link HttpClient.LogListener} on the main thread: log(code, body, ...) for an answer,
 * log(code, message) for a failure.
 */
public class ApiRequest {

    public Activity activity;
    public Context context;
    public Handler mainHandler;
    /**
     * Callbacks skip a null listener, so it must be set before the answer is handled.
     */
    public ResultListener listener;
    public LoadCallback loadCallback;

    public interface ResultListener {
        void onResult(Object result);
    }

    public interface LoadCallback {
        void onLoad(Object response);
    }

    public ApiRequest(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void execute(HttpRequest request, final HttpClient.LogListener logListener) {
        // new HttpClient() is called only for its effect; HttpClient.client is read afterwards, so
        // that constructor must leave it set.
        if (HttpClient.client == null) {
            new HttpClient();
        }
        // resolve joins a relative url to the server address, while an absolute url replaces it.
        HttpUrl.Builder url = HttpUrl.get(Constants.serverUrl).resolve(request.url).newBuilder();
        if (request.params != null) {
            for (Map.Entry<String, Object> param : request.params.entrySet()) {
                // String.valueOf turns each value into text, for example page=2 gives ?page=2, and
                // a null value is sent as the text null.
                url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        FormBody.Builder form = new FormBody.Builder();
        if (request.headers != null) {
            for (Map.Entry<String, String> field : request.headers.entrySet()) {
                // The headers map is sent as form fields of the POST body, not as HTTP headers,
                // and a null value is sent as an empty field.
                form.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
            }
        }
        Request httpRequest = new Request.Builder().url(url.build()).post(form.build()).build();
        HttpClient.client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reports code -1, which is not an HTTP status, and uses the
                // message overload.
                post(logListener, -1, e.getMessage(), false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, because string() blocks and consumes the
                // stream. For an error status only the status message is passed on.
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    post(logListener, response.code(), body, true);
                } else {
                    post(logListener, response.code(), response.message(), false);
                }
            }
        });
    }

    /**
     * answered picks the overload: true calls log with an empty extra array, and false calls
     * log(code, message).
     */
    private void post(final HttpClient.LogListener logListener, final int code, final String text, final boolean answered) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (answered) {
                    logListener.log(code, text, new String[0]);
                } else {
                    logListener.log(code, text);
                }
            }
        });
    }

    /** Whether the answer's status, read under key, is the server's success code. */
    public boolean hasStatus(String response, String key) {
        // getString never throws, so a malformed answer reaches this comparison instead of raising
        // an exception.
        return StringDecoder.decode("").equals(JsonUtils.getString(response, key));
    }
}
