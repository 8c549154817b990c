/*
 * Tests the device tab and the screens it leads to, each test starting from a main screen that
 * launchMain has logged in and loaded. It covers the weather summary and detail, the vehicle pages
 * with their online and offline state, pages kept when the activity is recreated, binding and
 * naming a device from the device manager, the camera permission check, and the vehicle type
 * choosing a control fragment. Results that depend on back-end replies are awaited with
 * StandIns.waitFor, and the static helpers read views and cast the next started activity.
 */
package com.minerix.iot_hardware.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.VehicleInfoBean;
import com.minerix.iot_hardware.controller.vehicle.SuvFragment;
import com.minerix.iot_hardware.main.MainActivity;
import com.minerix.iot_hardware.main.device.vehicle.VehicleSettingsActivity;
import com.minerix.iot_hardware.main.qrcode.QRCodeScanActivity;
import com.minerix.iot_hardware.main.weather.WeatherInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Job 20 (device tab, weather, device manager) and job 27 (control page by vehicle type). */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    /**
     * Set by setUp before each test from launchMain.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        main = launchMain();
    }

    /** Logs in, starts the app and waits for the device tab's two vehicle pages. */
    public static Activity launchMain() throws Exception {
        StandIns.start();
        StandIns.logIn("13800138000", "123456");
        Activity main = Launcher.launch();
        ViewPager pager = main.findViewById(R.id.MyDeviceViewPager);
        // The pager builds its page views only after the vehicles load, so the test waits for two
        // of them before any test starts.
        assertTrue(StandIns.waitFor(() -> pager.getChildCount() == 2));
        return main;
    }

    /**
     * Class.cast throws ClassCastException if the started activity is of another class, so a wrong
     * navigation fails at once.
     */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        return cls.cast(StandIns.next(from));
    }

    public static String text(Activity activity, int id) {
        // Looks up through the decor view, so the view with the id must be in the activity's
        // window.
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        // Fails with a ClassCastException if the view is not a TextView, and with a
        // NullPointerException if no view has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceTabShowsTheWeatherAndEachVehicleWithItsState() throws Exception {
        // The temperature range is set when the weather reply arrives, so it is awaited; the PM2.5
        // text is then expected to be set as well.
        assertTrue(StandIns.waitFor(() -> text(main, R.id.myDevice_tv_T).equals("24 ~ 30℃")));
        assertEquals("PM2.5 35", text(main, R.id.myDevice_tv_PM));
        ViewPager pager = main.findViewById(R.id.MyDeviceViewPager);
        // Three dots are expected here although the pager holds two page views.
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.MyDeviceLlDots)).getChildCount());
        View online = pager.getChildAt(0);
        View offline = pager.getChildAt(1);
        // the online tracker reports now: its page pulses; the other one's last report is old
        assertTrue(StandIns.waitFor(() -> text(online, R.id.MyDeviceTvDeviceLatestPosition).startsWith("最新位置：")));
        assertEquals("我的电动摩托", text(online, R.id.MyDeviceTvDeviceName));
        assertEquals(View.VISIBLE, online.findViewById(R.id.MyDevicePageIvLocationFixed).getVisibility());
        // The second page is selected before its position text is awaited, and its icon stays
        // hidden because its last report is old.
        pager.setCurrentItem(1);
        assertTrue(StandIns.waitFor(() -> text(offline, R.id.MyDeviceTvDeviceLatestPosition).startsWith("最新位置：")));
        assertEquals(View.GONE, offline.findViewById(R.id.MyDevicePageIvLocationFixed).getVisibility());

        main.findViewById(R.id.myDevice_weatherlayout).performClick();
        Activity weather = next(main, WeatherInfoActivity.class);
        assertTrue(StandIns.waitFor(() -> text(weather, R.id.weatherInfo_tv_city).startsWith("深圳市")));
        LinearLayout nextDays = weather.findViewById(R.id.weatherInfo_ll_next);
        // The detail screen lists three following days, with the first row joining day, weather,
        // temperature range and wind as shown.
        assertEquals(3, nextDays.getChildCount());
        assertEquals("明天  阵雨  25 ~ 29℃  南风2级", ((TextView) nextDays.getChildAt(0)).getText().toString());
    }

    /** Opens the device manager from the drawer and adds a device to the first vehicle by QR code. */
    private DevicesManagerActivity addByQrCode() throws Exception {
        main.findViewById(R.id.imageVSettings).performClick();
        DevicesManagerActivity manager = next(main, DevicesManagerActivity.class);
        ListView list = manager.findViewById(R.id.listView);
        // getView(0, null, list) builds the first vehicle's row straight from the adapter, so it
        // does not depend on the list having been laid out.
        ViewGroup devices = list.getAdapter().getView(0, null, list).findViewById(R.id.devicesManager_item_ll_devices);
        devices.getChildAt(devices.getChildCount() - 1).performClick(); // "添加"
        // The add entry opens the add dialog, and its QR option either starts the scanner or,
        // without the camera, shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAddQR).performClick();
        return manager;
    }

    @Test
    public void vehiclePagesTheSystemRecreatesKeepTheirVehicle() throws Exception {
        // A separate MainActivity is built and recreated, so the restored pager must get its pages
        // and first vehicle name back without the launcher.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.MyDeviceViewPager);
        assertTrue(StandIns.waitFor(() -> pager.getChildCount() == 2));
        controller.recreate();
        ViewPager restored = controller.get().findViewById(R.id.MyDeviceViewPager);
        assertTrue(StandIns.waitFor(() -> restored.getChildCount() == 2
                && text(restored.getChildAt(0), R.id.MyDeviceTvDeviceName).equals("我的电动摩托")));
    }

    @Test
    public void deviceManagerBindsAScannedDeviceAndNamesIt() throws Exception {
        DevicesManagerActivity manager = addByQrCode();
        Intent scan = Shadows.shadowOf(manager).getNextStartedActivity();
        assertEquals(QRCodeScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is not run: its result is delivered by hand with the serial in the "result"
        // extra.
        Shadows.shadowOf(manager).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "861234560000045"));

        // The bind finishes later, and only then does the manager start SetDiyNameActivity; peek
        // leaves the intent for next to consume.
        assertTrue(StandIns.waitFor(() -> Shadows.shadowOf(manager).peekNextStartedActivity() != null));
        next(manager, SetDiyNameActivity.class);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.dialogTeamInputEt)).setText("新定位器");
        nameDialog.findViewById(R.id.dialogTvOk).performClick();
        // The name is checked in the cached control cars, which hold it only after the rename
        // reply arrives.
        assertTrue(StandIns.waitFor(() -> "新定位器".equals(deviceName("861234560000045"))));
    }

    @Test
    public void addingByQrCodeNeedsTheCamera() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        DevicesManagerActivity manager = addByQrCode();
        // With the camera denied, a toast replaces the scanner and no activity is started.
        assertEquals("您没有获取照相机权限", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(manager).getNextStartedActivity());
    }

    /**
     * Searches the devices of every cached control car and returns the custom name of the first
     * device with this serial, or null when none has it.
     */
    private static String deviceName(String devsn) {
        for (VehicleInfoBean vehicle : AppDataCache.getControlCars()) {
            for (DeviceInfo device : vehicle.getIbcr_cardevice()) {
                if (devsn.equals(device.getDevsn())) {
                    return device.getDiyname();
                }
            }
        }
        return null;
    }

    @Test
    public void vehicleTypeSetInTheManagerChoosesItsControlPage() throws Exception {
        main.findViewById(R.id.imageVSettings).performClick();
        DevicesManagerActivity manager = next(main, DevicesManagerActivity.class);
        ListView list = manager.findViewById(R.id.listView);
        // The settings icon of row 1 opens the vehicle settings of the second vehicle.
        list.getAdapter().getView(1, null, list).findViewById(R.id.devicesManager_item_iv_settings).performClick();
        VehicleSettingsActivity settings = next(manager, VehicleSettingsActivity.class);
        ((RadioGroup) settings.findViewById(R.id.vehicleSettings_rg_type)).check(3); // the third type, "30"
        settings.findViewById(R.id.vehicleSettings_btn_save).performClick();
        // Saving finishes the settings screen only after the reply arrives, so the finish is
        // awaited.
        assertTrue(StandIns.waitFor(settings::isFinishing));

        // back on the device tab after another tab: the pages are built again from the cache
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(3).performClick();
        // Switching to tab 3 and back to tab 0 rebuilds the device pages from the cache, now with
        // the new type.
        tabs.getChildAt(0).performClick();
        MyDeviceListFragment tab = (MyDeviceListFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MyDeviceListFragment.class.getName());
        // The second vehicle's page is child fragment 1 of the device tab, and its type is
        // expected to turn it into a SuvFragment.
        assertTrue(StandIns.waitFor(() -> tab.getChildFragmentManager().getFragments().get(1) instanceof SuvFragment));
    }
}
