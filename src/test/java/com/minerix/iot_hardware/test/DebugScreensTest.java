/*
 * Robolectric test showing that tapping the title of the profile page starts the debug screen only
 * in the test environment. The test switches the environment on the system settings page. It then
 * opens two entries of the debug screen by their button text, through button. tearDown switches
 * back to the formal environment after the test.
 */
package com.minerix.iot_hardware.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.base.json.ServerUrls;
import com.minerix.iot_hardware.main.message.ChatActivity;
import com.minerix.iot_hardware.main.person_center.person_info.PersonInfoActivity;
import com.minerix.iot_hardware.main.person_center.system_settings.SystemSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // Every test here starts logged in, before Launcher.launch.
        StandIns.logIn("13800138000", "123456");
    }

    @After
    public void tearDown() {
        // toggleFormal flips the environment, so it is called only when it is not formal, and each
        // later test sees formal again.
        if (!ServerUrls.isFormal()) {
            ServerUrls.toggleFormal();
        }
    }

    @Test
    public void personInfoTitleOpensTheDebugScreenOnlyInTheTestEnvironment() throws Exception {
        Activity main = Launcher.launch();
        // mainLeftDrawer_top opens the profile page.
        main.findViewById(R.id.mainLeftDrawer_top).performClick();
        Activity info = StandIns.open(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(info instanceof PersonInfoActivity);
        View title = info.findViewById(R.id.top_tv_title);
        title.performClick();
        // While in the formal environment the title tap starts nothing.
        assertNull(Shadows.shadowOf(info).getNextStartedActivity());

        // the system settings' environment row switches to the test environment
        Activity settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        TextView env = settings.findViewById(R.id.systemSettings_tv_env);
        assertEquals("服务器环境：正式", env.getText().toString());
        env.performClick();
        assertEquals("服务器环境：测试", env.getText().toString());
        // In the test environment the same title starts the debug screen and finishes the profile
        // page.
        title.performClick();
        Activity debug = StandIns.open(Shadows.shadowOf(info).getNextStartedActivity());
        assertTrue(info.isFinishing());
        button(debug, "chat").performClick();
        // The chat entry only starts ChatActivity here, which is checked by class name without
        // opening it.
        assertEquals(ChatActivity.class.getName(), Shadows.shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        button(debug, "testRequestRuntimePermissions").performClick();
        // a screen without a layout of its own opens
        assertTrue(StandIns.open(Shadows.shadowOf(debug).getNextStartedActivity()) instanceof RuntimePermissionsActivity);
    }

    private static Button button(Activity activity, String text) {
        // Buttons are searched among the direct children of R.id.tv's parent and matched by exact
        // text; no match fails the test.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.tv).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
