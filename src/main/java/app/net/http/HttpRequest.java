package app.net.http;

import java.util.Map;

import app.strings.StringDecoder;

/**
 * HttpRequest，使用建造者模式获取对象，包含请求url等信息
 */
public class HttpRequest {

    public final Map<String, String> headers;
    public final Map<String, Object> params;
    public boolean flag;
    public final int code;
    public final String url;

    public HttpRequest(RequestBuilder builder) {
        this.headers = builder.headers;
        this.params = builder.params;
        this.flag = builder.flag;
        this.code = builder.code;
        this.url = builder.url;
    }


    public static final class RequestBuilder {
        public Map<String, String> headers;
        public Map<String, Object> params;

        public String url;
        public boolean flag;
        public int code;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + headers
                + StringDecoder.decode("") + params
                + StringDecoder.decode("") + flag
                + StringDecoder.decode("") + code
                + StringDecoder.decode("") + url + '\'' +
                '}';
    }
}
