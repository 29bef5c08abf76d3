/*
 * Told when a purchase has succeeded; it has no failure method.
 */
package com.telsalin.sdk.listener;

public interface IPayListener {
    void onSuccess();
}
