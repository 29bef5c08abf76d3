package app.feedback.submit;

import android.os.Build;
import android.text.TextUtils;

import app.strings.StringDecoder;
import app.model.Constants;
import app.feedback.sdk.service.Platform;
import app.net.http.HttpRequest;

import java.util.HashMap;

public class FeedbackSubmitter implements ApiRequest.ResultListener {
    public final String content;
    public final String typeId;
    public final ReplySender client;

    @Override
    public void onResult(Object result) {
        String token = (String) result;
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
            headers.put(StringDecoder.decode(""), Constants.appId);
            headers.put(StringDecoder.decode(""), client.context.getPackageName());
            headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
            headers.put(StringDecoder.decode(""), Constants.channel);
            headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
            headers.put(StringDecoder.decode(""), Build.MODEL);
            headers.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
            headers.put(StringDecoder.decode(""), this.typeId);
            headers.put(StringDecoder.decode(""), this.content);
            headers.put(StringDecoder.decode(""), Platform.type);
            headers.put(StringDecoder.decode(""), token);
            headers.put(StringDecoder.decode(""), Constants.secret);
            HashMap<String, Object> params = new HashMap<>();
            HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
            builder.url = StringDecoder.decode("");
            builder.headers = headers;
            builder.params = params;
            builder.flag = true;
            client.execute(new HttpRequest(builder), new SubmitCallback(client));
        }
    }

    public FeedbackSubmitter(ReplySender replySender, String typeId, String content) {
        this.client = replySender;
        this.typeId = typeId;
        this.content = content;
    }
}
