/*
 * Checks that starting the app under Robolectric registers the Application with SPApp and loads
 * the server URL, channel and app id into Constants, and that decoding an empty string yields an
 * empty string.
 */
package com.telsalin.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.model.Constants;
import app.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class SPAppTest {

    @Test
    public void appStartReadsTheSettingsFromTheManifest() {
        assertSame(RuntimeEnvironment.getApplication(), SPApp.getApplicationInstance());
        assertEquals("http://127.0.0.1:18080/", Constants.serverUrl);
        assertEquals("fhztcgtw_ts_B2", Constants.channel);
        // The channel read back through JsonUtils must equal the one in Constants.
        assertEquals(Constants.channel, JsonUtils.getChannel(SPApp.getApplicationInstance()));
        assertEquals("10001", Constants.appId);
    }

    @Test
    public void hiddenStringsStayHidden() {
        assertEquals("", StringDecoder.decode(""));
    }
}
