package app.model;

/** The SDK's state: the app's settings (read from the manifest when the app starts) and the player's. */
public class Constants {
    /**
     * The player's fields stay null until the game or login sets them; the web login's success
     * sets userId.
     */
    public static String userId;
    public static String serverId;
    public static String roleId;
    public static String roleName;
    public static String roleLevel;
    public static String serverCode;
    public static String level;

    /**
     * SPApp.onCreate fills these; a setting the manifest lacks stays null.
     */
    public static String appKey;
    public static String appId;
    public static String channel;
    public static String platform;
    public static String sdkVersion;
    public static String appVersion;
    public static String version;
    public static String secret;

    /** The SDK server's address, the manifest's SERVER_URL setting. */
    public static String serverUrl;

    /** The object storage (pictures of customer-service issues): the manifest's OSS_ENDPOINT and OSS_BUCKET settings. */
    public static String ossEndpoint;
    public static String ossBucket;
}
