/*
 * Robolectric tests of the alarm-history screens under a vehicle page's settings tab.
 * openAlarmList opens the types screen on its first call and caches it in types, then opens the
 * alarm list for a given row. openDetail taps the first alarm and returns the bean it passes to
 * the detail screen. The tests check that vibration alarms leave the coordinates off the detail
 * screen and open a map at the alarm's point. Fence alarms show the area and the coordinates, and
 * a power-cut alarm shows its place.
 */
package com.minerix.iot_hardware.main.device.history_msg;

import static com.minerix.iot_hardware.main.device.VehiclePage.click;
import static com.minerix.iot_hardware.main.device.VehiclePage.next;
import static com.minerix.iot_hardware.main.device.VehiclePage.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.bean.weather.HistoryItemBean;
import com.minerix.iot_hardware.main.device.VehiclePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HistoryMsgTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /**
     * The types screen, opened once for each test instance and reused by later calls to
     * openAlarmList.
     */
    private Activity types;

    /** The vehicle page's settings tab, 历史消息, then the list of the type row. */
    private HistoryAlarmMsgActivity openAlarmList(int typeRow) throws Exception {
        if (types == null) {
            Activity page = VehiclePage.openSettingsTab("13800138000", "123456", "861234560000011");
            click(page.getWindow().getDecorView(), "历史消息");
            types = next(page);
        }
        // The types screen must still show its rows before one is tapped.
        assertTrue(shows(types.getWindow().getDecorView(), "历史低压报警信息"));
        ((ListView) types.findViewById(R.id.historyMsgTypeLv)).performItemClick(null, typeRow, typeRow);
        HistoryAlarmMsgActivity list = (HistoryAlarmMsgActivity) next(types);
        // Reads the activity's alarmList field directly and waits until it is filled.
        assertTrue(StandIns.waitFor(() -> !list.alarmList.isEmpty()));
        return list;
    }

    private static HistoryItemBean openDetail(HistoryAlarmMsgActivity list) throws Exception {
        ((ListView) list.findViewById(R.id.historyVibrationAlarmLv)).performItemClick(null, 0, 0);
        // peek leaves the intent in the queue, so the caller's next still returns the detail
        // screen.
        return (HistoryItemBean) Shadows.shadowOf(list).peekNextStartedActivity().getSerializableExtra("historyItemBean");
    }

    @Test
    public void vibrationAlarmsListDetailAndPosition() throws Exception {
        HistoryAlarmMsgActivity list = openAlarmList(0);
        View rows = list.findViewById(R.id.historyVibrationAlarmLv);
        assertTrue(StandIns.waitFor(() -> shows(rows, "报警类型：震动报警")));
        // Every alarm in the list has sub-type 1060.
        for (HistoryItemBean alarm : list.alarmList) {
            assertEquals("1060", alarm.getIal_type_sub());
        }
        HistoryItemBean alarm = openDetail(list);
        Activity detail = next(list);
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "设备编号：861234560000011"));
        assertTrue(shows(screen, "报警时间：" + alarm.getIal_time()));
        // The vibration detail screen leaves the longitude out.
        assertFalse(shows(screen, "设备经度：" + alarm.getIal_gps_longitude()));

        detail.findViewById(R.id.btn).performClick();
        Activity position = next(detail);
        LatLng shown = ((TextureMapView) position.findViewById(R.id.textureMapV)).getMap().getMapStatus().target;
        // The map is centred on the alarm's coordinates, parsed from strings, within 1e-6 degrees.
        assertEquals(Double.parseDouble(alarm.getIal_gps_latitude()), shown.latitude, 1e-6);
        assertEquals(Double.parseDouble(alarm.getIal_gps_longitude()), shown.longitude, 1e-6);
    }

    @Test
    public void fenceAlarmsShowTheAreaAndCoordinates() throws Exception {
        HistoryAlarmMsgActivity list = openAlarmList(1);
        HistoryItemBean alarm = list.alarmList.get(0);
        // The first fence alarm has sub-type 30102, and its list row shows the area it left.
        assertEquals("30102", alarm.getIal_type_sub());
        assertTrue(StandIns.waitFor(() -> shows(list.getWindow().getDecorView(), "离开区域：" + alarm.getIal_gps_address())));
        openDetail(list);
        View screen = next(list).getWindow().getDecorView();
        assertTrue(shows(screen, "设备经度：" + alarm.getIal_gps_longitude()));
        assertTrue(shows(screen, "设备纬度：" + alarm.getIal_gps_latitude()));
        assertTrue(shows(screen, "地理位置：" + alarm.getIal_gps_address()));

        // back on the types: the power cut, parked at 深圳大学, shows its place
        HistoryAlarmMsgActivity powerCuts = openAlarmList(2);
        // This call reuses the cached types screen and opens row 2, whose first alarm has sub-type
        // 1040.
        assertEquals("1040", openDetail(powerCuts).getIal_type_sub());
        // next returns the detail screen that openDetail started.
        assertTrue(shows(next(powerCuts).getWindow().getDecorView(), "地理位置：广东省深圳市南山区南海大道3688号"));
    }
}
