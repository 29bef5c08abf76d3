package com.telsalin.sdk.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older customer-service page: nothing in the SDK starts it, so it is started directly. */
@RunWith(RobolectricTestRunner.class)
public class LQCSActivityTest {

    @Test
    public void thePageLoadsAndItsBridgeClosesIt() {
        // setup runs create, start and resume, so the page load in onCreate has already happened.
        LQCSActivity activity = Robolectric.buildActivity(LQCSActivity.class).setup().get();
        // its params all go under the hidden key "", the last one put being "": the url is ""
        assertEquals("", shadowOf(activity.webView).getLastLoadedUrl());
        ((LQCSActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("")).close();
        // The bridge's close finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
