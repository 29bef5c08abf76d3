/*
 * The login outcome: success with four strings, failure, or cancel.
 */
package com.telsalin.sdk.listener;

public interface ISDKLoginListener {
    void onSuccess(String s, String s1, String s2, String s3);

    void onFailed();

    void onCancel();
}
