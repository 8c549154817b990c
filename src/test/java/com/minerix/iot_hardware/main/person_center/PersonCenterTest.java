/*
 * Robolectric test of the personal-center tab reached through Screens.personCenter. It checks the
 * header, opens account settings and system settings, and then checks logging out. Cancelling the
 * confirm dialog keeps the session. Confirming it clears the stored power key, opens LoginActivity
 * and finishes the main screen.
 */
package com.minerix.iot_hardware.main.person_center;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.login.LoginActivity;
import com.minerix.iot_hardware.main.MainActivity;
import com.minerix.iot_hardware.main.person_center.account_settings.AccountSettingsActivity;
import com.minerix.iot_hardware.main.person_center.system_settings.SystemSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

    @Before
    public void setUp() throws Exception {
        // StandIns.start runs before the test, ahead of the login that Screens.personCenter makes.
        StandIns.start();
    }

    @Test
    public void headerSettingsAndLogOut() throws Exception {
        MainActivity main = Screens.personCenter();
        assertTrue(Screens.shows(main, "张三"));
        assertTrue(Screens.shows(main, "车辆：3辆"));

        Screens.tap(main, "账号设置");
        Activity accountSettings = StandIns.next(main);
        assertTrue(accountSettings instanceof AccountSettingsActivity);
        assertTrue(Screens.shows(accountSettings, "修改密码"));
        Screens.tap(main, "系统设置");
        assertTrue(StandIns.next(main) instanceof SystemSettingsActivity);

        // 退出 asks first; cancel keeps the session
        Screens.tap(main, "退出");
        Screens.tapDialog("取消");
        // peek leaves Robolectric's queue of started activities untouched; null means that
        // cancelling started nothing.
        assertNull(Shadows.shadowOf(main).peekNextStartedActivity());
        Screens.tap(main, "退出");
        Screens.tapDialog("确定");
        assertTrue(StandIns.next(main) instanceof LoginActivity);
        // An empty power key in the cached login data shows that confirming cleared the session,
        // not just that the screen changed.
        assertTrue(TextUtils.isEmpty(AppDataCache.getLoginData().getPowerkey()));
        assertTrue(main.isFinishing());
    }
}
