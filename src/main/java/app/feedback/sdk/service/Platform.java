package app.feedback.sdk.service;

import app.strings.StringDecoder;

/** The platform the customer-service requests name. */
public class Platform {
    /**
     * Decoded once, when the class is first loaded. The field is public and non-final, so it can
     * be reassigned.
     */
    public static String type = StringDecoder.decode("");
}
