/*
 * Exercises the main screen's shell for the account logged in before each test. The first test
 * goes from the drawer's add button through the QR scanner and the vehicle dialog to a bound
 * device, then checks the drawer, the device pages and the person-centre tab. The second test
 * checks that a refused camera permission starts no scanner and a refused bind keeps the vehicle
 * dialog open. The scanner reads its picture from the qrcode.image system property, which tearDown
 * clears after each test.
 */
package com.minerix.iot_hardware.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.person_center.PersonCenterFragment;
import com.minerix.iot_hardware.main.qrcode.QRCodeScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * Serial of a device the back-end lets this account bind; the test expects the drawer to grow
     * from three to four vehicles after binding it.
     */
    private static final String FREE_DEVICE = "861234560000045";

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.logIn("13800138000", "123456");
    }

    @After
    public void tearDown() {
        // Without this, a later test's scanner would still find the picture written here.
        System.clearProperty("qrcode.image");
    }

    @Test
    public void addDeviceByQrCodeFromTheDrawerThenSwitchTabs() throws Exception {
        MainActivity main = (MainActivity) Launcher.launch();
        // the vehicles that the device tab loads after the login reach the drawer and its header
        ListView drawer = main.findViewById(R.id.drawer_lv);
        // The drawer is filled only after the device tab's vehicle request completes, so its count
        // of three is awaited before the header text is checked.
        assertTrue(StandIns.waitFor(() -> drawer.getAdapter().getCount() == 3));
        assertEquals("车辆：3辆", ((TextView) main.findViewById(R.id.mainDrawerTop_tv_device_count)).getText().toString());
        main.findViewById(R.id.il_btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAddQR).performClick();
        // The intent recorded for the result request is reused twice: to build the scanner, so it
        // sees the same extras, and in receiveResult, which delivers the scanner's result to the
        // request this intent was started for.
        Intent scan = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeScanActivity.class.getName(), scan.getComponent().getClassName());

        // the scanner's camera stand-in reads this picture of the label on the new device
        System.setProperty("qrcode.image", qrPicture(FREE_DEVICE).getPath());
        Activity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, scan).setup().get();
        // The scanner finishes once it has decoded the picture, and its result code and intent are
        // then read from its shadow.
        assertTrue(StandIns.waitFor(scanner::isFinishing));
        ShadowActivity scanned = Shadows.shadowOf(scanner);
        // Handing the result to main makes it open the vehicle-binding dialog for the scanned
        // serial.
        Shadows.shadowOf(main).receiveResult(scan, scanned.getResultCode(), scanned.getResultIntent());

        // a new car of the second type for it
        Dialog vehicle = ShadowDialog.getLatestDialog();
        RecyclerView cars = vehicle.findViewById(R.id.recyclerVVehicleList);
        // The car list fills from a request, so rows are awaited before clicking the last one.
        assertTrue(StandIns.waitFor(() -> cars.getChildCount() > 0));
        cars.getChildAt(cars.getChildCount() - 1).performClick();
        RecyclerView types = vehicle.findViewById(R.id.recyclerVVehicleTypeList);
        assertTrue(StandIns.waitFor(() -> types.getChildCount() > 1));
        // The type list also loads later; index 1 is its second row, so at least two rows are
        // awaited.
        types.getChildAt(1).performClick();
        vehicle.findViewById(R.id.tv_ok).performClick();

        // On a successful bind the dialog closes, a toast is shown and the drawer reloads with the
        // new vehicle.
        assertTrue(StandIns.waitFor(() -> !vehicle.isShowing()));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIns.waitFor(() -> drawer.getAdapter().getCount() == 4));

        // the new car's row in the drawer turns the device list to its page; the "me" tab shows the
        // person centre with the drawer locked
        ViewPager pages = main.findViewById(R.id.MyDeviceViewPager);
        assertTrue(StandIns.waitFor(() -> pages.getAdapter().getCount() == 4));
        // The drawer row's position is the page index: clicking row 3 is expected to turn the
        // pager to page 3.
        drawer.performItemClick(null, 3, 3);
        assertEquals(3, pages.getCurrentItem());
        DrawerLayout drawerLayout = main.findViewById(R.id.drawerLayout);
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(3).performClick();
        assertTrue(StandIns.waitFor(() -> visible(main, PersonCenterFragment.class)));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLayout.getDrawerLockMode(Gravity.START));
    }

    @Test
    public void refusedCameraOrBindKeepsTheScreen() throws Exception {
        MainActivity main = (MainActivity) Launcher.launch();
        // With the camera denied, the QR option requests the permission instead of starting the
        // scanner.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.il_btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAddQR).performClick();
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Consumes the activity recorded for the permission request, so the assertNull below sees
        // only what follows the denial.
        Shadows.shadowOf(main).getNextStartedActivity(); // the system's permission dialog
        // The denial is delivered by hand with request code 5, and no scanner may be started
        // afterwards.
        main.onRequestPermissionsResult(5, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        // the scanned label of a device of this account: the back-end refuses the bind
        assertTrue(StandIns.waitFor(() -> !AppDataCache.getControlCars().isEmpty()));
        // Called directly with the serial of a device this account already has, skipping the
        // scanner; the bind of it is refused.
        main.showVehicleDialog("861234560000011");
        Dialog vehicle = ShadowDialog.getLatestDialog();
        RecyclerView cars = vehicle.findViewById(R.id.recyclerVVehicleList);
        assertTrue(StandIns.waitFor(() -> cars.getChildCount() > 0));
        cars.getChildAt(0).performClick();
        vehicle.findViewById(R.id.tv_ok).performClick();
        // The refusal arrives later as a toast, and the dialog stays open so the user can choose
        // again.
        assertTrue(StandIns.waitFor(() -> "该设备已绑定".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(vehicle.isShowing());
    }

    /**
     * Looks only at the activity's top-level support fragments, so a fragment nested in another
     * fragment is not found.
     */
    private static boolean visible(AppCompatActivity activity, Class<? extends Fragment> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Encodes text as a 300-pixel QR code with the ZXing-based encoder and writes it as a PNG temp
     * file, which is deleted when the JVM exits.
     */
    private static File qrPicture(String text) throws Exception {
        File image = File.createTempFile("qrcode", ".png");
        image.deleteOnExit();
        Bitmap qr = cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(text, 300);
        try (FileOutputStream out = new FileOutputStream(image)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }
}
