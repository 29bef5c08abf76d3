package app.sdk.core.service;

/** The customer-service setting CustomerServiceActivity chooses from the role (serverId/roleId known or not). */
public class ServiceConfig {
    /**
     * Static, and null until CustomerServiceActivity chooses a value.
     */
    public static String value;
}
