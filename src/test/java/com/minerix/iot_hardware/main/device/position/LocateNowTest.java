/*
 * Checks the two ways a device's position is reached from its messages. From the chat screen, the
 * first bottom button opens PositionActivity. From a vibration alarm, the location button opens
 * PositionNewActivity. storeAlarm saves a message record for the logged-in user. The chat screen
 * is then opened with the same type and serial, and the alarm screen with the record's saved id.
 * The test polls what the back end received through Main.lastCommand and checks what the screens
 * and map show.
 */
package com.minerix.iot_hardware.main.device.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.TextureMapView;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.bean.database.IOT_APP_MSG_LOG;
import com.minerix.iot_hardware.main.device.DeviceListTest;
import com.minerix.iot_hardware.main.device.vibration_alarm.VibrationAlarmActivity;
import com.minerix.iot_hardware.main.message.MyChatMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.backend.Main;

/** Job 21, a device's position from its messages: locate now over MQTT (11023) and an alarm's map. */
@RunWith(RobolectricTestRunner.class)
public class LocateNowTest {

    @Before
    public void setUp() throws Exception {
        // The tests read AppDataCache login data and expect MQTT traffic, so both setup steps run
        // before each test.
        DeviceListTest.launchMain();
        StandIns.awaitMqtt();
    }

    /** A vibration alarm of the device as the chat handler stores it (the device name holds the serial number). */
    private static IOT_APP_MSG_LOG storeAlarm() {
        IOT_APP_MSG_LOG alarm = new IOT_APP_MSG_LOG();
        // The user id comes from the logged-in account, so the record belongs to the user whose
        // screens are opened below.
        alarm.setUserid(Integer.parseInt(AppDataCache.getLoginData().getUserid()));
        alarm.setDt(1201);
        alarm.setType(200);
        alarm.setMsgtype(10);
        alarm.setPdid(114);
        alarm.setDevsn(861234560000011L);
        alarm.setDevname("861234560000011");
        alarm.setDiyname("我的电摩");
        alarm.setContent("车辆在设防状态下发生震动，请留意车辆安全");
        // Must be saved before getId is read for the alarm intent.
        alarm.save();
        return alarm;
    }

    @Test
    public void queryPositionAsksTheDeviceForItsFix() throws Exception {
        storeAlarm();
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), MyChatMessageActivity.class)
                .putExtra("title", "我的电摩").putExtra("type", 200).putExtra("devsn", "861234560000011");
        Activity chat = Robolectric.buildActivity(MyChatMessageActivity.class, chatIntent).setup().get();

        chat.findViewById(R.id.messageChat_bottomTv0).performClick();
        // The click only records the start of an activity. Its intent is checked by component
        // class and then built into a real PositionActivity.
        Intent intent = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(PositionActivity.class.getName(), intent.getComponent().getClassName());
        Activity position = Robolectric.buildActivity(PositionActivity.class, intent).setup().get();
        TextView address = position.findViewById(R.id.position_tv_lastposition);
        // String.valueOf turns a null lastCommand into text, so the wait keeps polling until the
        // device has received a command containing 11023.
        assertTrue(StandIns.waitFor(() -> String.valueOf(Main.lastCommand("861234560000011")).contains("11023")));
        assertTrue(StandIns.waitFor(() -> address.getText().toString().equals("最后位置：广东省深圳市福田区深南大道与香蜜湖路交叉口")));
        // Checked with no wait, because the address wait above has already let the device's
        // answers arrive.
        assertEquals("(设备在线)", ((TextView) position.findViewById(R.id.position_tv_devstate)).getText().toString());
    }

    @Test
    public void aSystemMessageWithoutADeviceOpensNoPosition() throws Exception {
        IOT_APP_MSG_LOG notice = new IOT_APP_MSG_LOG();
        notice.setUserid(Integer.parseInt(AppDataCache.getLoginData().getUserid()));
        notice.setDt(1201);
        // Type 255 with an empty devname is a message tied to no device.
        notice.setType(255);
        notice.setDevname("");
        notice.setContent("系统维护通知");
        notice.save();
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), MyChatMessageActivity.class)
                .putExtra("title", "系统消息").putExtra("type", 255);
        Activity chat = Robolectric.buildActivity(MyChatMessageActivity.class, chatIntent).setup().get();

        chat.findViewById(R.id.messageChat_bottomTv0).performClick();
        // No activity is started, so the button does nothing for such a message.
        assertNull(Shadows.shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void vibrationAlarmShowsTheDeviceOnTheMap() throws Exception {
        Intent alarmIntent = new Intent(RuntimeEnvironment.getApplication(), VibrationAlarmActivity.class)
                .putExtra("msgId", storeAlarm().getId());
        Activity alarm = Robolectric.buildActivity(VibrationAlarmActivity.class, alarmIntent).setup().get();
        alarm.findViewById(R.id.vibrationAlarm_btn_location).performClick();
        Activity position = DeviceListTest.next(alarm, PositionNewActivity.class);
        // A one-element array lets the lambda hand the last map status out for the longitude
        // check.
        MapStatus[] status = new MapStatus[1];
        assertTrue(StandIns.waitFor(() -> {
            status[0] = ((TextureMapView) position.findViewById(R.id.home_mapView)).getMap().getMapStatus();
            // Polls until the map centre reaches the device's latitude within 1e-6. The longitude
            // is then read from that same status.
            return Math.abs(status[0].target.latitude - 22.541) < 1e-6;
        }));
        assertEquals(114.027, status[0].target.longitude, 1e-6);
    }
}
