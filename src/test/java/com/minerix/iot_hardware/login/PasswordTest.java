/*
 * Drives the two password flows through the app's screens under Robolectric, starting before each
 * test from the state that StandIns.start sets up. The first test resets a forgotten password over
 * two screens, with the SMS code read back from Main.smsCode. The second changes a logged-in
 * user's password from account settings. Both end by logging in again through StandIns.logIn with
 * the new password, so they depend on that login succeeding as well as on what the screens showed.
 */
package com.minerix.iot_hardware.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.MainActivity;
import com.minerix.iot_hardware.main.person_center.account_settings.AccountSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Main;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the cached login data and the back-end state do not carry over
        // from one test to the next.
        StandIns.start();
    }

    @Test
    public void aForgottenPasswordIsResetInTwoStepsAndLogsIn() throws Exception {
        Activity login = Launcher.launch();
        // The find-back-password link on the login screen opens the first reset screen, where the
        // mobile number and the SMS code are entered.
        login.findViewById(R.id.login_tv_findbackthepassword).performClick();
        Activity first = StandIns.next(login);
        ((EditText) first.findViewById(R.id.register_et_mobileno)).setText("13800138000");
        first.findViewById(R.id.register_tv_verificationcode_send).performClick();
        // The code is not there yet when performClick returns, so waitFor polls Main.smsCode for
        // this number until it is, and the test fails if it never appears.
        assertTrue(StandIns.waitFor(() -> Main.smsCode("13800138000") != null));
        ((EditText) first.findViewById(R.id.register_et_verificationcode)).setText(Main.smsCode("13800138000"));
        // A correct mobile and code moves on to the second screen, which asks for the new password
        // twice.
        first.findViewById(R.id.register_tv_register).performClick();

        Activity second = StandIns.next(first);
        ((EditText) second.findViewById(R.id.register_et_password)).setText("newpass1");
        ((EditText) second.findViewById(R.id.register_et_password_again)).setText("newpass1");
        second.findViewById(R.id.register_tv_register).performClick();
        // A successful reset also logs the user in: it starts MainActivity directly, and
        // AppDataCache then holds login data whose login id is the reset mobile.
        assertEquals(MainActivity.class.getName(), StandIns.nextIntent(second).getComponent().getClassName());
        assertEquals("13800138000", AppDataCache.getLoginData().getLogin_id());
        StandIns.logIn("13800138000", "newpass1");
    }

    @Test
    public void aLoggedInUserChangesThePassword() throws Exception {
        // Logging in first puts a powerkey into AppDataCache, which the settings screen needs and
        // which is captured to compare after the change.
        StandIns.logIn("13900139000", "654321");
        String oldPowerkey = AppDataCache.getLoginData().getPowerkey();
        Activity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // The second settings row opens the change-password screen.
        settings.findViewById(R.id.item_settings_item2).performClick();
        Activity change = StandIns.next(settings);
        ((EditText) change.findViewById(R.id.newPwd)).setText("secret99");
        ((EditText) change.findViewById(R.id.confirmPwd)).setText("secret99");
        change.findViewById(R.id.btnConfirm).performClick();

        // The change screen finishes itself only after the back-end's reply arrives, so its
        // finishing is awaited before the toast and cache are checked.
        assertTrue(StandIns.waitFor(change::isFinishing));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // the new powerkey is kept, and the new password is the one that logs in
        assertNotEquals(oldPowerkey, AppDataCache.getLoginData().getPowerkey());
        StandIns.logIn("13900139000", "secret99");
    }
}
