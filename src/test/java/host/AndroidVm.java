package host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Makes the test JVM present itself as Android's VM, as libraries that look at java.vm.name
 * (Retrofit: callbacks on the main thread) see it on a device.
 */
public class AndroidVm extends RunListener {
    static {
        // Set when this listener class loads, before any test code reads the property.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    public void testRunStarted(Description description) {
    }
}
