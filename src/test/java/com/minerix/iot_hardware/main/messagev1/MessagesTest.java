/*
 * Opens the third bottom tab of the home screen and walks from its two-entry menu into the system
 * message list and one message's detail. The list must show the account's two messages in order.
 * Only the second row's marker image is visible. Opening that second row leads to a detail screen
 * with its title and full text. The text helper reads a TextView below any parent view.
 */
package com.minerix.iot_hardware.main.messagev1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.logIn("13800138000", "123456");
    }

    @Test
    public void systemMessagesListAndDetail() throws Exception {
        Activity main = Launcher.launch();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(2).performClick();
        // Runs the main looper so the tab's fragment is attached and its view exists before the
        // tag lookup.
        ShadowLooper.idleMainLooper();
        // The fragment is found by a tag equal to its class name.
        RecyclerView menu = ((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MessageV1Fragment.class.getName()).getView().findViewById(R.id.recyclerV);
        // The menu must show exactly two entries; entry 0 leads to the system messages.
        assertTrue(StandIns.waitFor(() -> menu.getChildCount() == 2));
        menu.getChildAt(0).performClick();
        // StandIns.open is given the Intent that the menu click started.
        Activity list = StandIns.open(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals("系统消息", ((TextView) list.findViewById(R.id.top_tv_title)).getText().toString());

        // the account's two system messages, newest first; the unread one is marked
        RecyclerView rows = list.findViewById(R.id.recyclerV);
        assertTrue(StandIns.waitFor(() -> rows.getChildCount() == 2));
        assertEquals("账号登录提醒", text(rows.getChildAt(0), R.id.tvTitle));
        // The first row's marker is GONE and the second row's is VISIBLE.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.imageV1).getVisibility());
        assertEquals("车辆添加完成", text(rows.getChildAt(1), R.id.tvTitle));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.imageV1).getVisibility());

        rows.getChildAt(1).performClick();
        Activity detail = StandIns.open(Shadows.shadowOf(list).getNextStartedActivity());
        // The detail title is waited for, since it is filled only after the activity is created.
        assertTrue(StandIns.waitFor(() -> "车辆添加完成".equals(text(detail.getWindow().getDecorView(), R.id.tvTitle))));
        assertEquals("您的车辆“电动摩托”已添加完成，设备已上线。", text(detail.getWindow().getDecorView(), R.id.tvContent));
    }

    /**
     * Throws when the id is missing below the parent or does not belong to a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
