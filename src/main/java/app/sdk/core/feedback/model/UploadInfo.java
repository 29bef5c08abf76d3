package app.sdk.core.feedback.model;

/** The object-storage upload token: temporary key id, key secret and security token. */
public class UploadInfo {
    /**
     * All three stay null until a token response is assigned to them.
     */
    public String token;
    public String keyId;
    public String keySecret;
}
