package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook SDK's callback manager: it holds the sign-in callback registered with
 * LoginManager and hands it the sign-in screen's activity result (signed in: the current token).
 */
public class CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 64206;

    public FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * Success reports the current token; the intent is ignored.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            loginCallback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
        } else {
            loginCallback.onCancel();
        }
        return true;
    }
}
