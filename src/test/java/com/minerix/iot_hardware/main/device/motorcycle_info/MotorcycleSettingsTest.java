/*
 * Drives a vehicle's basic-settings screen and checks what it shows against the values held for
 * the device. Each test opens the settings tab through VehiclePage.openSettingsTab and then the
 * basic-settings screen, and reads each row's tv_value text or iv_switch icon. Changes are made on
 * one screen instance, which is then finished, and are checked on a newly opened one, so the
 * second screen can only show values it loaded again. Asynchronous updates are polled with
 * StandIns.waitFor, whose false result fails the surrounding assertTrue.
 */
package com.minerix.iot_hardware.main.device.motorcycle_info;

import static com.minerix.iot_hardware.main.device.VehiclePage.click;
import static com.minerix.iot_hardware.main.device.VehiclePage.next;
import static com.minerix.iot_hardware.main.device.VehiclePage.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.device.VehiclePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MotorcycleSettingsTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /**
     * Clicks the visible 基础设置 label anywhere in the page's window and returns the activity that
     * the click started. Callers open a new screen this way each time rather than reusing an old
     * one.
     */
    private static Activity openBasicSettings(Activity page) throws Exception {
        click(page.getWindow().getDecorView(), "基础设置");
        return next(page);
    }

    /**
     * Returns the drawable resource id that the switch icon was created from, read through
     * Robolectric's shadow. Tests can then compare it with motorcycle_info_icon_open or
     * motorcycle_info_icon_close instead of comparing images. The row is found first and iv_switch
     * inside it, because each row has its own switch.
     */
    private static int switchIcon(Activity screen, int row) {
        ImageView icon = screen.findViewById(row).findViewById(R.id.iv_switch);
        return Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String value(Activity screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.tv_value)).getText().toString();
    }

    /** Sensitivity and the vibration alarm go to the device (21002); the screen shows its 21001 answer. */
    @Test
    public void vibrationSettingsAreStoredOnTheDevice() throws Exception {
        Activity page = VehiclePage.openSettingsTab("13900139000", "654321", "861234560000037");
        Activity basic = openBasicSettings(page);
        // the device holds 20, none of 5/12/30: the middle label
        assertTrue(StandIns.waitFor(() -> value(basic, R.id.motorcycleInfo_item0).equals("中")));
        // Read once, with no wait, after the wait above has seen the loaded sensitivity.
        assertEquals(R.drawable.motorcycle_info_icon_open, switchIcon(basic, R.id.motorcycleInfo_item1));

        // Picks position 2 in the sensitivity list dialog. The reopened screen must then show 弱,
        // so that position stands for the weak label.
        basic.findViewById(R.id.motorcycleInfo_item0).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listDialog_lv)).performItemClick(null, 2, 2);
        // Turns the vibration alarm off, so the reopened screen is expected to show the close
        // icon.
        basic.findViewById(R.id.motorcycleInfo_item1).findViewById(R.id.iv_switch).performClick();
        View appReminder = basic.findViewById(R.id.motorcycleInfo_item2).findViewById(R.id.iv_switch);
        // The test does not fix the app-reminder's starting state, so its icon is recorded and
        // only a change is asserted.
        int appBefore = switchIcon(basic, R.id.motorcycleInfo_item2);
        appReminder.performClick();
        // Waits for the icon to flip before the screen is finished, so the change is applied
        // before the screen closes.
        assertTrue(StandIns.waitFor(() -> switchIcon(basic, R.id.motorcycleInfo_item2) != appBefore));
        basic.finish();

        Activity again = openBasicSettings(page);
        assertTrue(StandIns.waitFor(() -> value(again, R.id.motorcycleInfo_item0).equals("弱")
                && switchIcon(again, R.id.motorcycleInfo_item1) == R.drawable.motorcycle_info_icon_close));
        // The reminder keeps its changed state after the screen is reopened.
        assertTrue(StandIns.waitFor(() -> switchIcon(again, R.id.motorcycleInfo_item2) != appBefore));
    }

    /** An offline device (back-end state 20) shows the state's message and takes no setting. */
    @Test
    public void offlineDeviceTakesNoSetting() throws Exception {
        Activity page = VehiclePage.openSettingsTab("13800138000", "123456", "861234560000052");
        Activity basic = openBasicSettings(page);
        assertTrue(StandIns.waitFor(() -> value(basic, R.id.motorcycleInfo_item0).equals("设备离线，请检查设备电源和信号")));
        // Tapping the row of an offline device shows the deviceOffline toast instead of the list
        // dialog.
        basic.findViewById(R.id.motorcycleInfo_item0).performClick();
        assertEquals(basic.getString(R.string.deviceOffline), ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast, so the next assertion can only pass on a toast raised by the
        // switch tap.
        ShadowToast.reset();
        basic.findViewById(R.id.motorcycleInfo_item1).findViewById(R.id.iv_switch).performClick();
        assertEquals(basic.getString(R.string.deviceOffline), ShadowToast.getTextOfLatestToast());
        // The icon stays closed, so the tap changed nothing.
        assertEquals(R.drawable.motorcycle_info_icon_close, switchIcon(basic, R.id.motorcycleInfo_item1));
    }
}
