package app.issues;

import app.feedback.submit.ApiRequest;

/** The issue list's loading: LoadHandler is the load callback IssuesFragment gives its request. */
public interface ListPresenter {

    abstract class LoadHandler implements ApiRequest.LoadCallback {
        public final IssuesFragment fragment;

        public LoadHandler(IssuesFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The raw response goes straight on to onLoad, which each handler supplies.
         */
        public void onLoaded(String response) {
            onLoad(response);
        }
    }
}
