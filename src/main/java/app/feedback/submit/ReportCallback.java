package app.feedback.submit;

import android.os.Build;

import app.strings.StringDecoder;
import app.net.http.HttpRequest;
import app.model.Constants;

import java.util.HashMap;
import java.util.Map;

public class ReportCallback implements ApiRequest.ResultListener {

    public final RequestContext reporter;
    public final int type;

    @Override
    public void onResult(Object wrapper) {
        if (null == wrapper) {
            return;
        }
        String token = (String) wrapper;
        Map<String,String> query = new HashMap<>();
        query.put(StringDecoder.decode(""), StringDecoder.decode(""));
        query.put(StringDecoder.decode(""), Constants.serverId);
        query.put(StringDecoder.decode(""), reporter.activity.getPackageName());
        query.put(StringDecoder.decode(""), StringDecoder.decode(""));
        query.put(StringDecoder.decode(""), Constants.userId);
        query.put(StringDecoder.decode(""), Constants.roleId);
        query.put(StringDecoder.decode(""), Constants.level);
        query.put(StringDecoder.decode(""), type + "");
        query.put(StringDecoder.decode(""), Build.MODEL);
        query.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
        query.put(StringDecoder.decode(""), StringDecoder.decode(""));
        query.put(StringDecoder.decode(""), token);
        query.put(StringDecoder.decode(""), StringDecoder.decode(""));
        Map<String, Object> parameter = new HashMap<>();
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.url = StringDecoder.decode("");
        builder.headers = query;
        builder.params = parameter;
        builder.flag = type == 1;
        reporter.execute(new HttpRequest(builder), new ReportResultCallback(reporter));
    }

    public ReportCallback(RequestContext reporter, int type) {
        this.reporter = reporter;
        this.type = type;
    }

}
