/*
 * The SDK's entry points: login with a result listener, logout, and reporting the player's role.
 */
package com.telsalin.sdk.api;

import android.app.Activity;

import com.telsalin.sdk.listener.ISDKLoginListener;

public interface ISpAPI {
    void login(Activity activity, ISDKLoginListener l);

    void logout();

    void submitGameRole(Activity activity, String roleId, String roleLevel, String serverCode);
}
