package app.login.web;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.telsalin.sdk.login.view.LoginWebViewActivity;

import app.strings.StringDecoder;

public class FbLoginCallback implements FacebookCallback {
    public final LoginWebViewActivity.JsBridge listener;

    public FbLoginCallback(final LoginWebViewActivity.JsBridge listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object loginResult) {
        LoginResult result = (LoginResult) loginResult;
        AccessToken token = result.getAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(token, new FbMeCallback(this, token));
        Bundle parameters = new Bundle();
        parameters.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        Toast.makeText(listener.activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(listener.activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
