/*
 * Opens the vibration-alarm screen from a message-log row saved for the test, and presses its
 * cancel button. A device whose track is current must get a cancel command with canclealarm set to
 * yes and an online toast. A device whose last track point is old gets an offline toast and no
 * command at all.
 */
package com.minerix.iot_hardware.main.device.vibration_alarm;

import static com.minerix.iot_hardware.main.device.VehiclePage.shows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.bean.database.IOT_APP_MSG_LOG;
import com.minerix.iot_hardware.main.device.VehiclePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Main;

@RunWith(RobolectricTestRunner.class)
public class VibrationAlarmTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so every test talks to a freshly started back end.
        StandIns.start();
    }

    /** A stored vibration alarm (dt 1201) of the device, opened as the chat list's row opens it. */
    private static Activity openAlarm(Activity from, int pdid, long devsn, String devname) {
        // Builds the same kind of stored row the chat list opens, with dt 1201, the given pdid,
        // serial number and name, and a fixed time.
        IOT_APP_MSG_LOG log = new IOT_APP_MSG_LOG();
        log.setDt(1201);
        log.setPdid(pdid);
        log.setDevsn(devsn);
        log.setDevname(devname);
        log.setDiyname("李四的摩托");
        log.setTime("2024-05-01 10:00:00");
        // The row is saved before the Intent is built, since getId only has a value once LitePal
        // has stored it.
        log.save();
        // The screen gets only the row id in msgId and looks the alarm up from it.
        Intent intent = new Intent(from, VibrationAlarmActivity.class).putExtra("msgId", log.getId());
        return Robolectric.buildActivity(VibrationAlarmActivity.class, intent).setup().get();
    }

    @Test
    public void cancelGoesOnlyToADeviceThatIsOnline() throws Exception {
        Activity main = VehiclePage.launchLoggedIn("13900139000", "654321");
        Activity alarm = openAlarm(main, 115, 861234560000037L, "861234560000037");
        // The device line and the serial line must both appear somewhere in the screen's view
        // tree.
        assertTrue(shows(alarm.getWindow().getDecorView(), "设备：GPS定位"));
        assertTrue(shows(alarm.getWindow().getDecorView(), "SN：861234560000037"));
        alarm.findViewById(R.id.vibrationAlarm_btn_cancel).performClick();
        assertTrue(StandIns.waitFor(() -> "设备在线，解除震动报警成功".equals(ShadowToast.getTextOfLatestToast())));
        // The last command the back end received for the device must carry the cancel flag as a
        // JSON pair.
        assertTrue(StandIns.waitFor(() -> String.valueOf(Main.lastCommand("861234560000037")).contains("\"canclealarm\":\"yes\"")));

        // 861234560000052 is switched off: its last track point is old, so nothing is sent
        Activity stale = openAlarm(main, 115, 861234560000052L, "861234560000052");
        stale.findViewById(R.id.vibrationAlarm_btn_cancel).performClick();
        assertTrue(StandIns.waitFor(() -> "设备离线".equals(ShadowToast.getTextOfLatestToast())));
        // A null last command means nothing at all reached the back end for the offline device.
        assertNull(Main.lastCommand("861234560000052"));
    }
}
