package app.feedback.submit;

/** Receivers of the token answer (ApiCallback). */
public interface ResultSource {

    /**
     * Each answer reaches exactly one of these two methods.
     */
    interface ResultSink {
        void submit(String token);

        void deliverResult(String message);
    }
}
