/*
 * Tests registration from the login screen through the licence page, the SMS code and the
 * agreement box to MainActivity, then the input checks of the login, register and reset screens.
 * Each invalid submit shows a dialog whose message belongs to the first failing check, and
 * latestDialogText reads that message. The checks are hit one at a time by fixing one field before
 * the next click, so they must run in the order the assertions expect.
 */
package com.minerix.iot_hardware.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Main;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so each registration starts from a back-end that does not yet know
        // the test's mobile.
        StandIns.start();
    }

    @Test
    public void aNewAccountRegistersAfterReadingTheAgreementAndCanLogIn() throws Exception {
        Activity login = Launcher.launch();
        login.findViewById(R.id.login_tv_register).performClick();
        Activity register = StandIns.next(login);
        // The licence link opens a screen whose WebView is expected to load license.html from the
        // app's assets.
        register.findViewById(R.id.register_tv_license).performClick();
        WebView license = StandIns.next(register).findViewById(R.id.licenseContent_wv);
        assertEquals("file:///android_asset/license.html", Shadows.shadowOf(license).getLastLoadedUrl());

        ((EditText) register.findViewById(R.id.register_et_mobileno)).setText("13700137000");
        register.findViewById(R.id.register_tv_verificationcode_send).performClick();
        // The SMS code arrives only after the click returns, so waitFor polls until Main.smsCode
        // has one for this mobile.
        assertTrue(StandIns.waitFor(() -> Main.smsCode("13700137000") != null));
        ((EditText) register.findViewById(R.id.register_et_verificationcode)).setText(Main.smsCode("13700137000"));
        ((EditText) register.findViewById(R.id.register_et_password)).setText("abc123");
        // Ticking the agreement box is required: without it the register click stops at the
        // agreement dialog, as the second test shows.
        register.findViewById(R.id.cb).performClick();
        register.findViewById(R.id.register_tv_register).performClick();

        // A successful registration logs in at once and starts MainActivity with the new mobile as
        // the cached login id.
        assertEquals(MainActivity.class.getName(), StandIns.nextIntent(register).getComponent().getClassName());
        assertEquals("13700137000", AppDataCache.getLoginData().getLogin_id());
        // Clearing the cached login data makes the following StandIns.logIn start without the
        // session that registration left behind.
        AppDataCache.setLoginData(null);
        StandIns.logIn("13700137000", "abc123");
    }

    @Test
    public void inputChecksStopAtTheFirstWrongField() throws Exception {
        // Only the password is filled in, so the mobile check fails first and its dialog is shown.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals("请输入手机号", latestDialogText());

        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_et_mobileno)).setText("13700137000");
        ((EditText) register.findViewById(R.id.register_et_verificationcode)).setText("123456");
        ((EditText) register.findViewById(R.id.register_et_password)).setText("abc12");
        // The five-character password fails the length check; once it is six characters, the check
        // passes and the next check, the unticked agreement box, fails instead.
        register.findViewById(R.id.register_tv_register).performClick();
        assertEquals("输入密码长度过短", latestDialogText());
        ((EditText) register.findViewById(R.id.register_et_password)).setText("abc123");
        register.findViewById(R.id.register_tv_register).performClick();
        assertEquals("请先同意用户协议", latestDialogText());

        Activity reset = Robolectric.buildActivity(ForgetPasswordSecondActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.register_et_password)).setText("abc123");
        ((EditText) reset.findViewById(R.id.register_et_password_again)).setText("abc124");
        // The two passwords differ only in the last character, which is enough for the mismatch
        // dialog, and no next screen is started.
        reset.findViewById(R.id.register_tv_register).performClick();
        assertEquals("两次输入的密码不一致", latestDialogText());
        assertEquals(null, Shadows.shadowOf(reset).getNextStartedActivity());
    }

    /**
     * Reads the message view of the most recent dialog, so it needs a dialog that has a view with
     * android.R.id.message; the cast fails if that view is not a TextView.
     */
    private static String latestDialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
