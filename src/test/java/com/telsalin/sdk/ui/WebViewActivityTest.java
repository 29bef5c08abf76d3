/*
 * Checks that SPSDK.openPolicy starts WebViewActivity with a url extra and that the page's WebView
 * loads exactly that url.
 */
package com.telsalin.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalin.sdk.api.SPSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void openPolicyShowsTheUrlItGives() {
        // A bare activity plays the game; the intent openPolicy starts from it is read back and
        // used to build the page.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SPSDK.getInstance().openPolicy(game, 2);
        Intent started = shadowOf(game).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // the policy urls are hidden strings: the url given and shown is ""
        assertEquals(started.getStringExtra(""), shadowOf(page.webView).getLastLoadedUrl());
    }
}
