/*
 * Receives JSON text on success, or a message on failure.
 */
package com.telsalin.sdk.listener;

public interface GetFbWayListenner {
    void onSuccess(String json);

    void onFail(String msg);
}
