/*
 * One Robolectric test that follows an electric motorcycle from app launch to a changed setting.
 * After logging in, it waits for the app's first command to the device. It then finds the
 * device-list fragment, opens the third device's vehicle page and moves to tab 4. It reads the
 * state screen and the whole-vehicle settings screen row by row through rows, changes the
 * anti-theft sensitivity and checks both the redrawn row and the command sent. Main.lastCommand
 * shows what reached the device, and open casts each newly started screen to its expected type.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.MyDeviceListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Main;

@RunWith(RobolectricTestRunner.class)
public class ElectricMotorcycleTest {
    /**
     * Serial of the e-motorcycle whose commands are checked.
     */
    private static final String DEVSN = "861234560000029";

    @Before
    public void setUp() throws Exception {
        // The environment is started before the login, and both happen before each test.
        StandIns.start();
        StandIns.logIn("13800138000", "123456");
    }

    /** Main asks the e-motorcycle for its pushes (8813); its vehicle page shows them and sets it. */
    @Test
    public void stateAndSettingsOfTheElectricMotorcycleTab() throws Exception {
        FragmentActivity main = (FragmentActivity) Launcher.launch();
        // String.valueOf turns a null into "null", so the condition stays false until a command is
        // recorded instead of throwing.
        assertTrue(StandIns.waitFor(() -> String.valueOf(Main.lastCommand(DEVSN)).contains("\"dt\":\"8813\",\"da\":\"01\"")));

        // the third vehicle of the device tab is the e-motorcycle; its icon opens the vehicle page
        MyDeviceListFragment devices = null;
        // Keeps the last MyDeviceListFragment found. If there is none, devices stays null and the
        // next line throws a NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyDeviceListFragment) {
                devices = (MyDeviceListFragment) fragment;
            }
        }
        ViewPager pager = devices.getView().findViewById(R.id.MyDeviceViewPager);
        // Waits until the adapter exists and holds three pages; index 2 is the third.
        assertTrue(StandIns.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        pager.setCurrentItem(2);
        // Gets the fragment the adapter holds for page 2, so its view can be clicked directly.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        page.getView().findViewById(R.id.MyDevicePageIvDevice).performClick();
        Activity vehicle = open(main, MotorcycleActivity.class);
        ((BottomNavigationBar) vehicle.findViewById(R.id.motorcycle_bottom_navigation_bar)).selectTab(4);
        // The tab's list may appear only after selectTab, so the lookup is repeated until it is
        // found.
        assertTrue(StandIns.waitFor(() -> vehicle.findViewById(R.id.electric_motorcycle_lv) != null));
        ListView menu = vehicle.findViewById(R.id.electric_motorcycle_lv);
        // Seven menu rows: position 0 opens the state screen and position 6 opens the settings
        // screen.
        assertEquals(7, menu.getCount());

        // 车辆状态 from the 8801 frame of data.json
        menu.performItemClick(null, 0, 0);
        Activity state = open(vehicle, ElectricMotorcycleStateActivity.class);
        // The total mileage row is filled once the state data arrives. Empty charging values
        // appear as "title=".
        assertTrue(StandIns.waitFor(() -> rows(state).contains("总里程=1234.5KM")));
        assertEquals("[总里程=1234.5KM, 实时车速=25.0KM/h, SOC=78%, SOH=95%, 坡度=3度, 剩余里程=56.5KM, 慢充电状态=, "
                + "快充电状态=, 电机温度=25℃, 控制器温度=30℃, 电池1温度=27℃, 电池2温度=27℃, 电池3温度=27℃, "
                + "电池4温度=27℃, 电池5温度=27℃, 电池6温度=27℃]", rows(state).toString());

        // 整车设置 asks for 8807 ("2117"), then the highest sensitivity goes out as 8809 "05"
        menu.performItemClick(null, 6, 6);
        Activity settings = open(vehicle, ElectricMotorcycleSettingActivity.class);
        // The settings rows fill only after the device answers.
        assertTrue(StandIns.waitFor(() -> rows(settings).contains("电池防盗设置=打开")));
        assertEquals("[一键寻车=, 防盗器灵敏度设置=中等灵敏度, 防盗器报警音设置=声音类型1, USB充电提示音设置=声音类型2, "
                + "寻车提示音设置=声音类型1, 电池防盗设置=打开]", rows(settings).toString());
        ListView list = settings.findViewById(R.id.electric_motorcycle_lv);
        // Row 1 is the anti-theft sensitivity.
        list.performItemClick(null, 1, 1);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listDialog_lv);
        // Position 5 in the dialog is the highest sensitivity, and the assertion below shows it
        // sent as "05".
        choices.performItemClick(null, 5, 5);
        assertEquals("下发成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIns.waitFor(() -> rows(settings).contains("防盗器灵敏度设置=最高灵敏度")));
        assertTrue(Main.lastCommand(DEVSN).contains("\"dt\":\"8809\",\"da\":\"05\""));
    }

    private static Activity open(Activity from, Class<? extends Activity> expected) throws Exception {
        // Throws ClassCastException if a different screen was started.
        return expected.cast(StandIns.next(from));
    }

    /** "title=value" of each row as ItemAdapter draws it. */
    private static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.electric_motorcycle_lv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh with no convertView. Child 0 is the title, child 1 is the
            // value, and both must be TextViews.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.getChildAt(0)).getText() + "=" + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }
}
