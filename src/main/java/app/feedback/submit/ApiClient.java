package app.feedback.submit;

import app.network.PayApi;

/** The customer-service page's server calls: the service and what receives the token. */
public class ApiClient {

    /**
     * This stays null until UserInfoRequest.submit builds the service.
     */
    public PayApi api;
    public ResultSource.ResultSink resultHandler;

    public interface Callback {
        void onResult(String result);
    }
}
