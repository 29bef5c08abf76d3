/*
 * Relays a Facebook sign-in to one listener. A caller sets the listener, then handOverToken turns
 * an AccessToken into a FacebookToken holding the token string and user id, or reports an error
 * when there is no token. Setting a new listener replaces the previous one.
 */
package com.telsalin.sdk.listener;

import com.facebook.AccessToken;

import app.model.FacebookToken;
import app.strings.StringDecoder;

/** Holds the listener that the signed-in Facebook token is handed over to, and hands it over. */
public class HLFacebookLoginListenerManager {

    public interface HLFacebookLoginListener {
        void onFbTokenResult(FacebookToken token);

        void onFbTokenResultError(String errorMsg);
    }

    private static HLFacebookLoginListenerManager instance;
    private HLFacebookLoginListener listener;

    public static HLFacebookLoginListenerManager getInstance() {
        if (instance == null) {
            instance = new HLFacebookLoginListenerManager();
        }
        return instance;
    }

    /**
     * Must be called before handOverToken, which uses the listener without a null check.
     */
    public void setListener(HLFacebookLoginListener listener) {
        this.listener = listener;
    }

    public void handOverToken(AccessToken accessToken) {
        // A null token, meaning no one is signed in with Facebook, takes the error path.
        if (accessToken == null) {
            listener.onFbTokenResultError(StringDecoder.decode(""));
        } else {
            listener.onFbTokenResult(new FacebookToken(accessToken.getToken(), accessToken.getUserId()));
        }
    }
}
