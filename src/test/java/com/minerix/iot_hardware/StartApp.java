package com.minerix.iot_hardware;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start: the broker and the back-end stand-in, then the app under Robolectric from its
 * launcher; prints the first screen the user sees and stops everything.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StandIns.start();
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        StandIns.stop();
        // Robolectric leaves its non-daemon main thread running
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
