/*
 * Reports a yes or no result through a single method.
 */
package com.telsalin.sdk.listener;

public interface IpListenner {
    void onSuccess(boolean isSuccess);
}
