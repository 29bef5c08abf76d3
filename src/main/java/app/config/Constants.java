package app.config;

import app.strings.StringDecoder;

public class Constants {
    public static String channel;

    static {
        // The results of these calls are not stored.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        channel = StringDecoder.decode("");
    }
}
