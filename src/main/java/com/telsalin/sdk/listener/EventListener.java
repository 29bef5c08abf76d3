/*
 * Receives an operation's outcome: a string value on success, or a message on failure.
 */
package com.telsalin.sdk.listener;

public interface EventListener {
    void onSuccuss(String value);

    void onFailed(String msg);
}
