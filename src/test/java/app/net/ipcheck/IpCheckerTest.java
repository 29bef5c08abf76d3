/*
 * Runs IpChecker.checkIp against a local SdkServer and collects every boolean its callback reports
 * in answers.
 */
package app.net.ipcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.Constants;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class IpCheckerTest {
    private SdkServer server;
    private final List<Boolean> answers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new SdkServer();
        Constants.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Starts one check, then waits until it reports or 500 rounds pass; each round moves the main
     * looper 100 ms ahead, so delays scheduled there pass in looper time, while the short real
     * sleep lets the request's thread finish.
     */
    private void check() throws InterruptedException {
        int before = answers.size();
        new IpChecker().checkIp(RuntimeEnvironment.getApplication(), answers::add);
        for (int i = 0; i < 500 && answers.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void theServersAnswerDecides() throws Exception {
        check();
        assertEquals(1, server.requests("odc/chekIsp.do").size());
        // The request's form carries the app's package name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                server.requests("odc/chekIsp.do").get(0).form.get(""));

        server.answer("odc/chekIsp.do", 200, "{\"\":\"1\"}");
        check();
        server.answer("odc/chekIsp.do", 500, "{}");
        check();
        // The server's default answer gives true; the answer set with "1" and the 500 both give
        // false.
        assertEquals(List.of(true, false, false), answers);
    }

    @Test
    public void aStoppedServerIsTriedThreeTimesMoreThenFails() throws Exception {
        server.close();
        long started = SystemClock.uptimeMillis();
        check();
        assertEquals(List.of(false), answers);
        // SystemClock follows the main looper's clock under Robolectric, so the waits between
        // tries show as 3000 ms or more of advanced time, not real time.
        assertTrue(SystemClock.uptimeMillis() - started >= 3000);
        // A closed server records nothing, so no try is counted.
        assertEquals(0, server.requests().size());
    }
}
