/*
 * Robolectric test that opens 密码安全 from the system settings, reached through Screens.personCenter,
 * and checks that every listed row text shows on PwSafeActivity.
 */
package com.minerix.iot_hardware.main.person_center.account_settings.pw_safe;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.MainActivity;
import com.minerix.iot_hardware.main.person_center.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PwSafeTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @Test
    public void opensFromSystemSettingsWithItsFourRows() throws Exception {
        MainActivity main = Screens.personCenter();
        Screens.tap(main, "系统设置");
        Activity systemSettings = StandIns.next(main);
        Screens.tap(systemSettings, "密码安全");
        PwSafeActivity pwSafe = StandIns.next(systemSettings);
        for (String row : new String[]{"密保信息", "登录密码", "手势密码", "邮箱找回", "提示问题"}) {
            // The row text is the failure message, so a failed check names the row that is not
            // shown.
            assertTrue(row, Screens.shows(pwSafe, row));
        }
    }
}
