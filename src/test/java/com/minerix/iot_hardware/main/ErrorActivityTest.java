/*
 * Simulates an expired session: a logged-in user's cached powerkey is replaced with one the
 * back-end rejects, and the app is launched again. The launch is expected to land on
 * ErrorActivity, clear the cached powerkey and show a dialog, and start LoginActivity only once
 * the dialog's button is clicked. withText finds dialog views by their exact text, since the
 * dialog's view ids are not used.
 */
package com.minerix.iot_hardware.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.bean.LoginResponseInfo;
import com.minerix.iot_hardware.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @Test
    public void anExpiredSessionLeadsThroughTheErrorScreenToLogin() throws Exception {
        StandIns.logIn("13800138000", "123456");
        // the server no longer knows the stored powerkey: the start's auto-login gets errcode 9001
        LoginResponseInfo stale = AppDataCache.getLoginData();
        // Changing only the powerkey keeps the rest of the login data, so the launch still
        // attempts the auto-login rather than going to the login screen.
        stale.setPowerkey("0123456789ABCDEF");
        // Writes the changed object back so the launch reads the altered powerkey from the cache.
        AppDataCache.setLoginData(stale);

        Activity error = Launcher.launch();
        assertTrue(error instanceof ErrorActivity);
        // The error path empties the cached powerkey, so a later launch does not retry the stale
        // one.
        assertTrue(TextUtils.isEmpty(AppDataCache.getLoginData().getPowerkey()));
        // peek leaves the started-activity queue untouched, and null here means nothing is started
        // before the user confirms.
        assertNull(Shadows.shadowOf(error).peekNextStartedActivity());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, "登录已失效，请重新登录"));
        // The dialog's button is found by its text, and clicking it finishes the error screen.
        withText(dialog, "确定").performClick();

        assertTrue(error.isFinishing());
        // getNextStartedActivity consumes the queued intent, which must name LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(error).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first view whose
     * text matches exactly, or null. contentEquals compares against the CharSequence, so styled
     * text matches too.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition makes a leaf view skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
