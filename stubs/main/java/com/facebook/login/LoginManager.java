package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's sign-in manager (Facebook's sign-in screen can't run here).
 * The user on that screen is played by {@link #account}, set by a test: signing in makes that
 * account's token the current one and answers onSuccess through the registered callback, on the
 * main thread as the SDK does; with no account the user backs out and the callback gets onCancel.
 */
public class LoginManager {
    private static LoginManager instance;

    /** The Facebook account the user signs in with; null: the user leaves the sign-in screen. */
    public static AccessToken account;

    private CallbackManager callbackManager;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.loginCallback = callback;
        this.callbackManager = callbackManager;
    }

    /**
     * Activity and permissions are ignored; the SDK opens its sign-in screen from the activity and
     * asks for them.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final CallbackManager manager = callbackManager;
        final AccessToken signedIn = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn != null) {
                    AccessToken.setCurrentAccessToken(signedIn);
                }
                manager.onActivityResult(CallbackManager.LOGIN_REQUEST_CODE,
                        signedIn != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            }
        });
    }
}
