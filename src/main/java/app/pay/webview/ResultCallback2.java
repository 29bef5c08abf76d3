/*
 * Declares one result listener overloaded by payload type, so callers receive a success flag, a
 * typed result object and a message text.
 */
package app.pay.webview;

import app.model.AppInfo;
import app.model.AuthInfo;
import app.model.PayResponse;

import java.io.File;

public interface ResultCallback2{
    void notifyResult(boolean success, PayResponse obj, String msg);
    void notifyResult(boolean success, AppInfo obj, String msg);
    void notifyResult(boolean success, AuthInfo obj, String msg);
    void notifyResult(boolean success, File obj, String msg);
}
