/*
 * Robolectric tests of the first device's vehicle page. The map must centre on the device's latest
 * point, and the traffic and map-type buttons must change the map. The route button fills in the
 * phone's and the device's places, and the guide button hands the trip to an installed map app.
 * The search screen lists gas stations. setUp opens a fresh page for each test through
 * openVehicle, which other test classes also call, together with useNoonZone and openTab.
 * installMapApp is called only after the behaviour without a map app has been checked, because its
 * package stays registered for the rest of the test.
 */
package com.minerix.iot_hardware.main.device;

import static com.minerix.iot_hardware.main.device.DeviceListTest.next;
import static com.minerix.iot_hardware.main.device.DeviceListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.controller.drive.MapNavigationDialog;
import com.minerix.iot_hardware.controller.drive.SearchDestinationActivity;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 21: the vehicle page's map, the route from the phone to the vehicle, navigation and search. */
@RunWith(RobolectricTestRunner.class)
public class VehiclePageTest {
    /**
     * The page under test, opened again in setUp because JUnit builds a new instance of this class
     * for every test method.
     */
    private MotorcycleActivity vehicle;

    @Before
    public void setUp() throws Exception {
        vehicle = openVehicle();
    }

    /** Logs in, starts the app and taps the first vehicle on the device tab. */
    public static MotorcycleActivity openVehicle() throws Exception {
        Activity main = DeviceListTest.launchMain();
        // The icon of the first device on the device tab opens the vehicle page, and next returns
        // the activity that click started, typed as MotorcycleActivity.
        main.findViewById(R.id.MyDevicePageIvDevice).performClick();
        return next(main, MotorcycleActivity.class);
    }

    /**
     * Makes the default zone one where it is noon now, so the sample rides of the last hours fall
     * on "today"; returns the zone to put back.
     */
    public static TimeZone useNoonZone() {
        TimeZone zone = TimeZone.getDefault();
        // The offset is half a day minus the milliseconds elapsed since UTC midnight. At 09:00 UTC
        // that is 43,200,000 − 32,400,000 = +3 h, so the local time is 12:00; at 18:00 UTC it is
        // −6 h. The result always lies within ±12 h, so the int cast cannot overflow.
        long dayMs = 24 * 3600_000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (dayMs / 2 - System.currentTimeMillis() % dayMs), "noon"));
        // TimeZone.setDefault changes JVM-wide state, so callers must restore this returned zone
        // after the test, as DrivingRecordTest does in its tearDown.
        return zone;
    }

    /** Taps a tab of the vehicle page's bottom bar. */
    public static void openTab(MotorcycleActivity vehicle, int tab) {
        ((ViewGroup) vehicle.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(tab).performClick();
        // Runs what the click posted to the main looper, so the chosen tab's content exists before
        // the caller looks for its views.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Registers a package with Robolectric's package manager, so the app's navigation features
     * find a map app installed. Only the package name is set.
     */
    private static void installMapApp() {
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
    }

    @Test
    public void vehiclePageShowsThePositionAndGuidesThereFromThePhone() throws Exception {
        TextureMapView map = vehicle.findViewById(R.id.home_mapView);
        // the device's latest point (the sample track ends at the 车公庙 station)
        assertTrue(StandIns.waitFor(() -> {
            LatLng target = map.getMap().getMapStatus().target;
            // A tolerance of 1e-6 degrees is about a tenth of a metre, so the map must sit on the
            // device's exact point.
            return Math.abs(target.latitude - 22.541) < 1e-6 && Math.abs(target.longitude - 114.027) < 1e-6;
        }));

        // Going by the assertion that follows, this button turns on the traffic layer.
        vehicle.findViewById(R.id.home_iv_right7).performClick();
        assertTrue(StandIns.waitFor(() -> map.getMap().isTrafficEnabled()));
        // The two taps step from 2D past 3D to satellite.
        vehicle.findViewById(R.id.home_iv_right1).performClick(); // 2D, 3D, satellite
        vehicle.findViewById(R.id.home_iv_right1).performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMap().getMapType());

        // Asks for a route from the phone to the device.
        vehicle.findViewById(R.id.home_iv_right5).performClick();
        assertTrue(StandIns.waitFor(() -> {
            // until the device's point has come the app has nothing to route to: tap again
            if ("获取定位器坐标失败".equals(ShadowToast.getTextOfLatestToast())) {
                // The toast is cleared so that a later check does not see the same stale text and
                // tap a second time for one failure.
                ShadowToast.reset();
                vehicle.findViewById(R.id.home_iv_right5).performClick();
            }
            // The start field holds the phone's address and the end field holds the device's
            // address.
            return text(vehicle, R.id.textViewStart).equals("广东省深圳市南山区南海大道3688号")
                    && text(vehicle, R.id.textViewEnd).equals("广东省深圳市福田区深南大道与香蜜湖路交叉口");
        }));

        installMapApp();
        vehicle.findViewById(R.id.imageViewGuide).performClick();
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerV);
        // A RecyclerView under Robolectric creates no child views until it is measured and laid
        // out, so without these calls getChildAt(0) would be null.
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 1000);
        assertEquals("百度地图", text(apps.getChildAt(0), R.id.textV));
        apps.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the queue. The destination in the URI
        // must match the map target checked above.
        Intent navigation = Shadows.shadowOf(vehicle).getNextStartedActivity();
        assertTrue(navigation.getDataString(), navigation.getDataString().startsWith(
                "baidumap://map/direction?destination=latlng:22.541,114.027|name:广东省深圳市福田区"));
    }

    @Test
    public void gasStationSearchListsTheNearestAndNeedsAMapAppToNavigate() throws Exception {
        // Opens the destination search, which in this test lists gas stations.
        vehicle.findViewById(R.id.layoutRight).performClick();
        SearchDestinationActivity search = next(vehicle, SearchDestinationActivity.class);
        RecyclerView places = search.findViewById(R.id.recyclerV);
        // Waits until both search results have arrived.
        assertTrue(StandIns.waitFor(() -> places.getAdapter().getItemCount() == 2));
        places.measure(0, 0);
        // A 2000-pixel height is enough to bind both rows as children.
        places.layout(0, 0, 1000, 2000);
        assertEquals("中国石化加油站(科技园站)", text(places.getChildAt(0), R.id.textV));

        places.getChildAt(0).performClick();
        // With no map app installed, tapping a place only shows this toast.
        assertEquals("您的手机没有安装地图,无法导航", ShadowToast.getTextOfLatestToast());
        installMapApp();
        // After the install, the same tap opens the navigation dialog instead.
        places.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MapNavigationDialog && dialog.isShowing());
    }
}
