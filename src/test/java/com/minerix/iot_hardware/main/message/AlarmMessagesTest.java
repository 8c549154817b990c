/*
 * Follows one alarm pushed by the back end from arrival to the screens that show it, and then
 * checks pushed messages and logout. The alarm must be stored in LitePal with its type and the
 * device's name and shown as a notification. Tapping the notification opens the message history
 * for the device, and the alarm appears as a card in the device's chat log. Two pushed messages of
 * types 255 and 100 must then land in the chat list's rows 1 and 2. The alarm's PendingIntent is
 * kept and sent again after the session is reset, when it must start nothing.
 */
package com.minerix.iot_hardware.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.bean.database.IOT_APP_MSG_LOG;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.history_msg.HistoryMsgTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.backend.Main;

@RunWith(RobolectricTestRunner.class)
public class AlarmMessagesTest {
    /**
     * Serial number of the logged-in account's device, used for pushing, for the database lookups
     * and for the selected-device check.
     */
    private static final String DEVSN = "861234560000011";

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.logIn("13800138000", "123456");
    }

    @Test
    public void alarmIsStoredNotifiedOpensTheAlarmHistoryAndShowsInTheChatLog() throws Exception {
        Activity main = Launcher.launch();
        // Waits for the MQTT connection, so the alarm pushed next has a subscriber to reach.
        StandIns.awaitMqtt();
        // the device's answers to 1001 are no alarm: not stored
        assertTrue(DataSupport.where("dt = ?", "1001").find(IOT_APP_MSG_LOG.class).isEmpty());

        // (the fresh back-end's shaking device may report a shake meanwhile: this is a power cut)
        Main.alarm(DEVSN, "1040", "车辆主电源已断开");
        // Waits for the alarm to be stored under dt 1206, as row looks it up.
        assertTrue(StandIns.waitFor(() -> row() != null));
        assertEquals(200, row().getType());
        assertEquals("我的电摩", row().getDiyname());

        Application app = RuntimeEnvironment.getApplication();
        Notification alarm = null;
        // Keeps the last shown notification whose title is the power-cut title; if none is found,
        // alarm stays null and reading its text throws.
        for (Notification shown : Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            if ("断电报警".equals(shown.extras.getString(Notification.EXTRA_TITLE))) {
                alarm = shown;
            }
        }
        assertEquals("车辆主电源已断开", alarm.extras.getString(Notification.EXTRA_TEXT));
        // Sends the notification's PendingIntent the same way a tap would.
        alarm.contentIntent.send();
        ShadowLooper.idleMainLooper();
        // The activity is started from the application context, so it is read from the
        // application's shadow, not from main.
        Intent history = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryMsgTypeActivity.class.getName(), history.getComponent().getClassName());
        // Opening the history must also make this device the selected one in VehicleStore.
        assertEquals(DEVSN, MotorcycleActivity.VehicleStore.getDevice().getDevsn());
        // The home screen must stay open under the history screen.
        assertFalse(main.isFinishing());

        // the chat-style log: the device's row, then its alarm card, whose detail only a shake has
        assertTrue(StandIns.waitFor(() -> !AppDataCache.getControlCars().isEmpty()));
        // The chat list is built only after the control-car cache is filled, since its rows depend
        // on that cache.
        Activity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ListView lines = chat.findViewById(R.id.message_lv);
        // Position 3 of the chat list is the device's row; getView with no recycled view builds a
        // fresh row to read.
        View deviceRow = lines.getAdapter().getView(3, null, lines);
        assertEquals("我的电摩", ((TextView) deviceRow.findViewById(R.id.messageItem_tv_title)).getText().toString());
        // A click on the device's row starts MyChatMessageActivity, whose Intent is then built
        // into a real activity.
        lines.performItemClick(null, 3, 3);
        Activity chatLog = Robolectric.buildActivity(MyChatMessageActivity.class, Shadows.shadowOf(chat).getNextStartedActivity())
                .setup().get();
        ListView cards = chatLog.findViewById(R.id.messageChat_lv);
        View card = null;
        // Keeps the last card whose title is the device name joined to the alarm title;
        // contentEquals is used because getText returns a CharSequence.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            View view = cards.getAdapter().getView(i, null, cards);
            if ("GPS定位-断电报警".contentEquals(((TextView) view.findViewById(R.id.message_item_devmessage_tv_title)).getText())) {
                card = view;
            }
        }
        assertEquals("车辆主电源已断开", ((TextView) card.findViewById(R.id.message_item_devmessage_tv_content)).getText().toString());
        card.findViewById(R.id.message_item_devmessage_tv_detail).performClick();
        assertNull(Shadows.shadowOf(chatLog).getNextStartedActivity());

        // the 系统消息 and 其它消息 rows list what is pushed with their types
        Main.message(DEVSN, "1040", "255", "系统维护通知");
        // Both pushes go to the same device with type 255 and type 100; the wait requires a stored
        // row of each type.
        Main.message(DEVSN, "1040", "100", "骑行活动报名开始了");
        assertTrue(StandIns.waitFor(() -> !DataSupport.where("type = ?", "255").find(IOT_APP_MSG_LOG.class).isEmpty()
                && !DataSupport.where("type = ?", "100").find(IOT_APP_MSG_LOG.class).isEmpty()));
        String[] pushed = {"系统维护通知", "骑行活动报名开始了"};
        // Row 1 must list the type 255 message and row 2 the type 100 one, each as the first line
        // of its log.
        for (int row = 1; row <= 2; row++) {
            lines.performItemClick(null, row, row);
            ListView log = Robolectric.buildActivity(MyChatMessageActivity.class, Shadows.shadowOf(chat).getNextStartedActivity())
                    .setup().get().findViewById(R.id.messageChat_lv);
            View line = log.getAdapter().getView(0, null, log);
            assertEquals(pushed[row - 1], ((TextView) line.findViewById(R.id.message_chat_item_tv_left)).getText().toString());
        }

        // logged out, the notification opens nothing
        MyApplication.resetSession();
        // The same PendingIntent as before, sent with no session.
        alarm.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    /** The stored power-cut alarm of the device, or null. */
    private static IOT_APP_MSG_LOG row() {
        // The where clause binds the serial number and dt 1206 as arguments. The first stored
        // match is returned, so the wait above ends on the first arrival.
        List<IOT_APP_MSG_LOG> rows = DataSupport.where("devsn = ? and dt = ?", DEVSN, "1206").find(IOT_APP_MSG_LOG.class);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
