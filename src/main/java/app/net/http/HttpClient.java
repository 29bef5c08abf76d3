package app.net.http;

import android.os.Handler;
import android.os.Looper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import app.strings.StringDecoder;

/**
 * 网络请求客户端
 */
public class HttpClient {

    public static OkHttpClient client;
    public Handler mainHandler;
    public static volatile HttpClient instance;

    public HttpClient() {
        X509TrustManager trustManager = getTrustManager();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(interceptor)
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
    }


    public final X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(StringDecoder.decode("")
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    public interface LogListener {
        void log(int code, String message);

        void log(int code, String response, String... extra);
    }

    public static String buildUrl(String url, Map<String, String> paramsMap) {
        paramsMap.entrySet();
        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains(StringDecoder.decode("")))
            StringDecoder.decode(""); // result is not used, the url stays as given
        int count = 0;
        if (paramsMap.size() > 0) {
            for (String key : paramsMap.keySet()) {
                if (count != 0)
                    stringBuilder.append(StringDecoder.decode(""));
                stringBuilder.append(key).append(StringDecoder.decode("")).append(paramsMap.get(key));
                count++;
            }
        }
        return stringBuilder.toString();
    }

}
