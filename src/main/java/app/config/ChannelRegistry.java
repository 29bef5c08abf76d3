package app.config;

import java.util.HashMap;
import java.util.Iterator;

import app.strings.StringDecoder;

/**
 * Maps channel codes to channel numbers.
 */
public class ChannelRegistry {

    public static class ChannelInfo {
        public int code;

        public ChannelInfo(int code, String directory) {
            this.code = code;
        }
    }

    public static HashMap<String, ChannelInfo> registry;
    public static HashMap<String, Integer> codeMap;

    static {
        StringDecoder.decode("");
        registry = new HashMap<>();
        codeMap = new HashMap<>();
        register(StringDecoder.decode(""), 1, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 2, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 3, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 4, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 5, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 6, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 7, StringDecoder.decode(""));

        register(StringDecoder.decode(""), 11, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 11, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 11, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 12, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 13, StringDecoder.decode(""));

        register(StringDecoder.decode(""), 21, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 22, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 23, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 23, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 24, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 24, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 25, StringDecoder.decode(""));

        register(StringDecoder.decode(""), 31, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 31, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 32, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 33, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 34, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 35, StringDecoder.decode(""));

        register(StringDecoder.decode(""), 41, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 42, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 43, StringDecoder.decode(""));

        // Joins the registered codes with commas; the result is not stored.
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = registry.keySet().iterator();
        while (iterator.hasNext()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(iterator.next());
        }
        builder.toString();
    }

    public static void register(String code, int channelNum, String directory) {
        registry.put(code, new ChannelInfo(channelNum, directory));
        codeMap.put(directory, channelNum);
    }

    /**
     * Finds channel info by the upper-cased part of the code after the last separator.
     */
    public static ChannelInfo lookup(String code) {
        int sep = code.lastIndexOf(StringDecoder.decode(""));
        if (sep < 0) return null;
        return registry.get(code.substring(sep + 1).toUpperCase());
    }

    /**
     * Checks whether the channel number lies between 31 and 35.
     */
    public static boolean isLegacyChannel(String code) {
        ChannelInfo info = lookup(code);
        return info != null && info.code >= 31 && info.code <= 35;
    }

    /**
     * Checks whether the channel number lies between 21 and 25.
     */
    public static boolean isMidChannel(String code) {
        ChannelInfo info = lookup(code);
        return info != null && info.code >= 21 && info.code <= 25;
    }

}
