package app.sdk.core.config;

/** The client the events are sent from, set by the game when it knows them. */
public class ClientInfo {
    /**
     * Null until the game sets them; static, so shared by all callers.
     */
    public static String clientName;
    public static String clientSource;
    public static String clientVersion;
}
