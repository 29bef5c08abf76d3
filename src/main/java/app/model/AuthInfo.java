package app.model;

/** An authorisation result as ResultCallback2 hands it on; no code reads its content. */
public class AuthInfo {
}
