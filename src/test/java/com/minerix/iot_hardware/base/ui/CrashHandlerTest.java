/*
 * Checks that the crash handler, installed over an existing default handler, writes the crash text
 * to preferences, finishes the open screen and then passes the exception to the handler that was
 * there before. The test puts in its own recording handler first so init() wraps it, and restores
 * the original in finally so later tests keep the runner's handler.
 */
package com.minerix.iot_hardware.base.ui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.minerix.iot_hardware.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minerix.com.commonmodule.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashIsStoredClosesTheScreensAndIsHandedOn() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        try {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
            RuntimeException crash = new IllegalStateException("boom", new RuntimeException("its cause"));

            // Calling the installed handler directly, rather than throwing, runs it on the test
            // thread without ending that thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            String log = PrefsUtil.getString("crash_2300", "");
            // The cause's message must be stored too, not only the top exception's.
            assertTrue(log, log.contains("boom") && log.contains("its cause"));
            assertTrue(screen.isFinishing());
            assertSame(crash, handedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
