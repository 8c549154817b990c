package com.minerix.iot_hardware.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @Test
    public void passwordLoginFromTheLauncherOpensMain() throws Exception {
        Activity login = Launcher.launch();
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_et_mobileno)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();

        assertTrue(StandIns.waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null));
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", AppDataCache.getLoginData().getLogin_id());
        assertTrue(AppDataCache.getLoginData().getPowerkey().length() > 0);
    }
}
