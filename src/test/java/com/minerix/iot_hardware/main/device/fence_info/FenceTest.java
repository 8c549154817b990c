/*
 * Robolectric tests of the fence settings reached from a vehicle page's settings tab. They cover
 * the centre-point fence, with its switch and its automatic and manual alarm screens, and the
 * district fences with their list. Each test logs in and opens the settings tab through
 * VehiclePage. It moves between screens with click, which finds a view by its text, and with next,
 * which returns the screen just started. It waits through StandIns.waitFor for anything the
 * back-end answers. centerFence reads the saved fence back with the app's own request, so the
 * final assertions check what was stored and not only what the screen shows. The third test uses a
 * second account whose device has no centre yet.
 */
package com.minerix.iot_hardware.main.device.fence_info;

import static com.minerix.iot_hardware.main.device.VehiclePage.click;
import static com.minerix.iot_hardware.main.device.VehiclePage.next;
import static com.minerix.iot_hardware.main.device.VehiclePage.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.bean.CenterFenceBean;
import com.minerix.iot_hardware.main.device.VehiclePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FenceTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any login done through VehiclePage.
        StandIns.start();
    }

    /** The vehicle page's settings tab, 围栏设置, then 中心点围栏设置 of device 861234560000011. */
    private static Activity openCenterFence(Activity fenceMenu) throws Exception {
        // fenceMenu stays open, so this helper can be called again after a sub-screen finishes.
        click(fenceMenu.getWindow().getDecorView(), "中心点围栏设置");
        Activity info = next(fenceMenu);
        // Either alarm-type word appears once the fence data has loaded.
        assertTrue(StandIns.waitFor(() -> shows(info.getWindow().getDecorView(), "手动")
                || shows(info.getWindow().getDecorView(), "自动")));
        return info;
    }

    private static Activity pickAlarmType(Activity info, int typeId) throws Exception {
        // Opens the alarm-type dialog, taps the option given by typeId and returns the automatic
        // or manual screen that option starts.
        info.findViewById(R.id.linearLCenterPointAlarm).performClick();
        ShadowDialog.getLatestDialog().findViewById(typeId).performClick();
        return next(info);
    }

    @Test
    public void centerFenceSwitchAndAutomaticFence() throws Exception {
        Activity page = VehiclePage.openSettingsTab("13800138000", "123456", "861234560000011");
        click(page.getWindow().getDecorView(), "围栏设置");
        Activity fenceMenu = next(page);
        Activity info = openCenterFence(fenceMenu);
        assertTrue(StandIns.waitFor(() -> shows(info.getWindow().getDecorView(), "中心点位置：广东省深圳市南山区南海大道3688号")));
        View onOff = info.findViewById(R.id.item0).findViewById(R.id.iv_switch);
        // This device's centre fence starts switched on.
        assertTrue(onOff.isSelected());
        onOff.performClick();
        assertTrue(StandIns.waitFor(() -> !onOff.isSelected()));
        assertEquals("围栏已关闭", ShadowToast.getTextOfLatestToast());

        Activity auto = pickAlarmType(info, R.id.textVAuto);
        // The automatic radius starts at 500.
        assertTrue(StandIns.waitFor(() -> shows(auto.getWindow().getDecorView(), "500")));
        auto.findViewById(R.id.imageVMinus).performClick();
        // The minus button at 500 only shows the minimum-radius toast.
        assertEquals("围栏半径最小是500米", ShadowToast.getTextOfLatestToast());
        auto.findViewById(R.id.imageVAdd).performClick();
        // One tap of the plus button moves 500 to 600, a step of 100.
        assertTrue(shows(auto.getWindow().getDecorView(), "600"));
        auto.findViewById(R.id.btnOk).performClick();
        // Saving finishes the automatic screen.
        assertTrue(StandIns.waitFor(auto::isFinishing));

        // saved as an automatic fence, switched on again
        Activity again = openCenterFence(fenceMenu);
        assertTrue(shows(again.getWindow().getDecorView(), "自动"));
        assertTrue(again.findViewById(R.id.item0).findViewById(R.id.iv_switch).isSelected());
        // The back-end returns the radius as the string "600".
        assertEquals("600", centerFence("861234560000011").getDc_radius());
    }

    @Test
    public void manualFenceSavesTheMapCentreWithinTheRadiusBounds() throws Exception {
        Activity page = VehiclePage.openSettingsTab("13800138000", "123456", "861234560000011");
        click(page.getWindow().getDecorView(), "围栏设置");
        Activity info = openCenterFence(next(page));
        Activity manual = pickAlarmType(info, R.id.textVManual);
        View screen = manual.getWindow().getDecorView();
        // The manual radius also starts at 500.
        assertTrue(StandIns.waitFor(() -> shows(screen, "围栏半径：500米")));
        manual.findViewById(R.id.imageVSubtract).performClick();
        // Subtracting at 500 leaves the radius unchanged.
        assertTrue(shows(screen, "围栏半径：500米"));
        // Fifty taps from 500 go past the upper bound, so the display stays at 5000.
        for (int i = 0; i < 50; i++) {
            manual.findViewById(R.id.imageVAdd).performClick();
        }
        assertTrue(shows(screen, "围栏半径：5000米"));
        manual.findViewById(R.id.imageVIn).performClick();
        // The map centre is read before saving and compared with the stored coordinates after they
        // are parsed from strings.
        LatLng centre = ((TextureMapView) manual.findViewById(R.id.TextureMapV)).getMap().getMapStatus().target;
        manual.findViewById(R.id.btnSave).performClick();
        assertTrue(StandIns.waitFor(manual::isFinishing));

        CenterFenceBean saved = centerFence("861234560000011");
        // The back-end returns the type, radius and enter status as strings, and they are compared
        // as such.
        assertEquals("20", saved.getDc_type());
        assertEquals("5000", saved.getDc_radius());
        assertEquals("10", saved.getDc_enter_status());
        assertEquals(centre.latitude, Double.parseDouble(saved.getDc_latitude()), 1e-9);
        assertEquals(centre.longitude, Double.parseDouble(saved.getDc_longitude()), 1e-9);
    }

    @Test
    public void noCentreYetAndDistrictFencesToggleAddUpToThreeAndDelete() throws Exception {
        // The second account's device has no centre point set.
        Activity page = VehiclePage.openSettingsTab("13900139000", "654321", "861234560000037");
        click(page.getWindow().getDecorView(), "围栏设置");
        Activity fenceMenu = next(page);
        // this device has no centre set yet
        Activity center = openCenterFence(fenceMenu);
        assertTrue(shows(center.getWindow().getDecorView(), "暂无位置"));
        assertFalse(center.findViewById(R.id.item0).findViewById(R.id.iv_switch).isSelected());

        click(fenceMenu.getWindow().getDecorView(), "区域围栏设置");
        Activity admin = next(fenceMenu);
        View master = admin.findViewById(R.id.item0).findViewById(R.id.iv_switch);
        // The master switch of the district fences starts on.
        assertTrue(StandIns.waitFor(master::isSelected));

        click(admin.getWindow().getDecorView(), "围栏信息");
        Activity list = next(admin);
        RecyclerView rows = list.findViewById(R.id.fenceInfo_lv);
        // The list starts with one fence.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(shows(rows, "广东省深圳市南山区"));
        // findViewById searches depth-first and returns the first match, which is the first row's
        // enter-alarm view.
        View enterAlarm = list.findViewById(R.id.imageVIn);
        assertTrue(enterAlarm.isSelected());
        enterAlarm.performClick();
        // The view is looked up again on each check instead of reusing enterAlarm, because the
        // rows may be rebound after the change.
        assertTrue(StandIns.waitFor(() -> !list.findViewById(R.id.imageVIn).isSelected()));

        // Adds a second fence and then a third, waiting each time for the count to rise.
        for (int count = 2; count <= 3; count++) {
            list.findViewById(R.id.top_iv_right).performClick();
            click(list.getWindow().getDecorView(), "确定");
            // The lambda can capture only an effectively final variable, hence this copy of the
            // loop counter.
            final int expected = count;
            assertTrue(StandIns.waitFor(() -> rows.getAdapter().getItemCount() == expected));
        }
        list.findViewById(R.id.top_iv_right).performClick();
        // A fourth add is refused with a toast, and no confirm dialog opens.
        assertEquals("最多只能添加3条", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(list.getWindow().getDecorView(), "确定"));

        // Deletes the first row, the fence that was there at the start, leaving two.
        list.findViewById(R.id.fenceInfoItem_iv_delete).performClick();
        assertTrue(StandIns.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        assertFalse(shows(rows, "广东省深圳市南山区"));

        master.performClick();
        assertTrue(StandIns.waitFor(() -> !master.isSelected()));
        assertEquals("区域围栏已关闭", ShadowToast.getTextOfLatestToast());
    }

    /** The device's center fence as the back-end now holds it, read with the app's own request. */
    private static CenterFenceBean centerFence(String devsn) throws Exception {
        // A one-element array lets the anonymous callback hand its result out, since a captured
        // local must be effectively final.
        final CenterFenceBean[] fence = new CenterFenceBean[1];
        ServerApi.getCenterFenceList(devsn, new ResultCallback<List<CenterFenceBean>>() {
            @Override
            public void onSuccess(ResponseHandler<List<CenterFenceBean>> response) {
                // Takes the first fence. An empty list would throw IndexOutOfBoundsException
                // inside the callback.
                fence[0] = response.getData().get(0);
            }

            @Override
            public void onFailure(ResponseHandler response) {
            }
        });
        // A failure leaves the slot null, so the wait fails.
        assertTrue(StandIns.waitFor(() -> fence[0] != null));
        return fence[0];
    }
}
