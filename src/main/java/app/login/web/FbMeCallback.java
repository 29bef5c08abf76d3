package app.login.web;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.telsalin.sdk.event.Event;

import org.json.JSONObject;

import app.strings.StringDecoder;

public class FbMeCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FbLoginCallback parent;
    public final AccessToken token;

    public FbMeCallback(final FbLoginCallback parent, final AccessToken token) {
        this.parent = parent;
        this.token = token;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        JSONObject userJson=response.getJSONObject();
        if (userJson != null) {
            Event.getInstance().addEvent(parent.listener.activity, StringDecoder.decode(""));
            String userId = userJson.optString(StringDecoder.decode(""), null);
            parent.listener.activity.webView.loadUrl(StringDecoder.decode("")
                    + token.getToken().toString() + StringDecoder.decode("") + (TextUtils.isEmpty(userId) ?
                    token.getUserId() : userId) + StringDecoder.decode(""));
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }



}
