package app.model;

/** A Facebook sign-in handed to the login page: the access token and the Facebook user id. */
public class FacebookToken {
    public String token;
    public String userId;

    /**
     * Both values come from the Facebook AccessToken being handed over.
     */
    public FacebookToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }
}
