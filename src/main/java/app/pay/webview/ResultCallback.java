package app.pay.webview;

import app.model.PayResponse;

/** The end of a purchase: reported to the server or not, with the server's answer and a message. */
public interface ResultCallback {
    /**
     * Called once a purchase ends, whether or not it was reported.
     */
    void onPayFinished(boolean success, PayResponse response, String msg);
}
