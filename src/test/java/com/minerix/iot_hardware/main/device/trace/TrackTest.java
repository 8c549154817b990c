/*
 * Drives the vehicle screen's track tab and the history picker it opens through their whole round
 * trip. Each test opens HistoryTrackNewActivity from the title bar's right icon, taps a grid
 * shortcut or a listed ride, and hands the finished picker's result code back to
 * MotorcycleActivity by hand. The drawn track is then checked through the seek bar's maximum.
 * Across the tests that maximum is the number of drawn points minus one. The default time zone is
 * swapped at the start of each test and restored in finally, so later tests see the zone they had
 * before.
 */
package com.minerix.iot_hardware.main.device.trace;

import static com.minerix.iot_hardware.main.device.DeviceListTest.next;
import static com.minerix.iot_hardware.main.device.DeviceListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.baidu.mapapi.model.LatLng;
import com.minerix.common.MapMarkerUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.VehiclePage;
import com.minerix.iot_hardware.main.device.VehiclePageTest;
import com.minerix.iot_hardware.main.device.trace.old.HistoryTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

import minerix.com.baidumaplib.map.GeoUtils;

/** Job 22: a track picked in the history and played back on the track tab. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    @Test
    public void pickedTrackIsDrawnAndPlaysBack() throws Exception {
        // useNoonZone returns the zone in force before the swap, which the finally block puts
        // back.
        TimeZone zone = VehiclePageTest.useNoonZone();
        try {
            MotorcycleActivity vehicle = VehiclePageTest.openVehicle();
            VehiclePageTest.openTab(vehicle, 2);
            SeekBar seekBar = vehicle.findViewById(R.id.track_query_seekbar);
            // today's rides are drawn first, each with its start and end
            TrackFragment track = null;
            // Keeps the last TrackFragment among the attached fragments; if none is attached,
            // track stays null and reading its markers throws.
            for (Fragment fragment : vehicle.getSupportFragmentManager().getFragments()) {
                track = fragment instanceof TrackFragment ? (TrackFragment) fragment : track;
            }
            List<MarkerLocation> drawn = track.markers;
            assertTrue(StandIns.waitFor(() -> !drawn.isEmpty()));
            assertEquals("今日轨迹", text(vehicle, R.id.top_tv_title));
            vehicle.findViewById(R.id.top_iv_right1).performClick();
            // The start request is peeked, not taken, so next can still open the picker from it.
            // The same Intent is kept so the result can be delivered against it.
            Intent request = Shadows.shadowOf(vehicle).peekNextStartedActivity();
            HistoryTrackNewActivity history = next(vehicle, HistoryTrackNewActivity.class);
            GridView shortcuts = history.findViewById(R.id.recommendHistory_gv);
            // The picker's grid must reach seven shortcuts; the tests use position 1 (last two
            // hours), 4 (today), 5 (yesterday) and 6 (the day before yesterday).
            assertTrue(StandIns.waitFor(() -> shortcuts.getChildCount() == 7));
            shortcuts.performItemClick(shortcuts.getChildAt(1), 1, 1); // 最近2小时
            // Waiting for the picker to finish ensures its result code is set before it is read
            // and passed on.
            assertTrue(StandIns.waitFor(history::isFinishing));
            // Robolectric does not pass the picker's result back on its own, so it is delivered
            // here with no data Intent. The picked range then shows in the title with a seek bar
            // maximum of 27: 26 ride points plus two one-point stops make 28 points.
            Shadows.shadowOf(vehicle).receiveResult(request, Shadows.shadowOf(history).getResultCode(), null);

            // the ride of the last two hours, then the two stops: one point each
            assertTrue(StandIns.waitFor(() -> "最近2小时轨迹".equals(text(vehicle, R.id.top_tv_title)) && seekBar.getMax() == 27));
            vehicle.findViewById(R.id.track_query_seekbar_pause).performClick();
            // Tapping the pause control must move the seek bar to at least step 3, which shows
            // playback advancing.
            assertTrue(StandIns.waitFor(() -> seekBar.getProgress() >= 3));
        } finally {
            // Runs even when an assertion fails, so the swapped zone never leaks into other tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dayListsItsRidesAndAnEmptyDaySaysSo() throws Exception {
        TimeZone zone = VehiclePageTest.useNoonZone();
        try {
            MotorcycleActivity vehicle = VehiclePageTest.openVehicle();
            VehiclePageTest.openTab(vehicle, 2);
            vehicle.findViewById(R.id.top_iv_right1).performClick();
            HistoryTrackNewActivity history = next(vehicle, HistoryTrackNewActivity.class);
            GridView shortcuts = history.findViewById(R.id.recommendHistory_gv);
            LinearLayout rides = history.findViewById(R.id.ll_history_period);
            assertTrue(StandIns.waitFor(() -> shortcuts.getChildCount() == 7));
            shortcuts.performItemClick(shortcuts.getChildAt(4), 4, 4); // 今天
            // the morning ride and two stops, each alone after a gap of over five minutes
            assertTrue(StandIns.waitFor(() -> rides.getChildCount() == 4));
            // Row 0 is the whole-day entry and rides are numbered from row 1, which is why
            // pickRide picks row 1 for the first ride.
            assertEquals("查看今天全天行程", text(rides.getChildAt(0), R.id.tv_title));
            assertEquals("1.行程", text(rides.getChildAt(1), R.id.tv_title));

            // A day with no rides must clear the list, toast that there are no records and keep
            // the picker open rather than finishing it.
            shortcuts.performItemClick(shortcuts.getChildAt(6), 6, 6); // 前天
            assertTrue(StandIns.waitFor(() -> "该日期没有行程记录".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(0, rides.getChildCount());
            assertFalse(history.isFinishing());

            // a picked ride is drawn with all its points: the stop before it and the 26 of the ride
            SeekBar seekBar = vehicle.findViewById(R.id.track_query_seekbar);
            // Opens a second picker from the vehicle screen; the one left open above plays no
            // further part.
            pickRide(vehicle, 4, 1);
            // 27 drawn points, the stop plus 26 ride points, give a maximum of 26.
            assertTrue(StandIns.waitFor(() -> seekBar.getMax() == 26));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aOnePointStopIsDrawn() throws Exception {
        TimeZone zone = VehiclePageTest.useNoonZone();
        try {
            // 李四's tracker reported once yesterday, at noon
            StandIns.start();
            // Logs in with a second account, whose device page offers a device icon to open the
            // vehicle screen from.
            Activity main = VehiclePage.launchLoggedIn("13900139000", "654321");
            assertTrue(StandIns.waitFor(() -> main.findViewById(R.id.MyDevicePageIvDevice) != null));
            main.findViewById(R.id.MyDevicePageIvDevice).performClick();
            MotorcycleActivity vehicle = next(main, MotorcycleActivity.class);
            VehiclePageTest.openTab(vehicle, 2);
            SeekBar seekBar = vehicle.findViewById(R.id.track_query_seekbar);
            pickRide(vehicle, 5, 1); // 昨天
            // A single stored point still draws, and one point gives a seek bar maximum of 0.
            assertTrue(StandIns.waitFor(() -> seekBar.getMax() == 0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Opens the history from the track tab, lists the rides of the shortcut and picks the one of the row. */
    private static void pickRide(MotorcycleActivity vehicle, int shortcut, int row) throws Exception {
        vehicle.findViewById(R.id.top_iv_right1).performClick();
        Intent request = Shadows.shadowOf(vehicle).peekNextStartedActivity();
        HistoryTrackNewActivity history = next(vehicle, HistoryTrackNewActivity.class);
        GridView shortcuts = history.findViewById(R.id.recommendHistory_gv);
        LinearLayout rides = history.findViewById(R.id.ll_history_period);
        assertTrue(StandIns.waitFor(() -> shortcuts.getChildCount() == 7));
        shortcuts.performItemClick(shortcuts.getChildAt(shortcut), shortcut, shortcut);
        // Needs more children than the row index, so the row exists before it is clicked.
        assertTrue(StandIns.waitFor(() -> rides.getChildCount() > row));
        rides.getChildAt(row).performClick();
        assertTrue(StandIns.waitFor(history::isFinishing));
        Shadows.shadowOf(vehicle).receiveResult(request, Shadows.shadowOf(history).getResultCode(), null);
    }

    @Test
    public void theOldRangeScreenHandsBackThePickedRange() throws Exception {
        // The older range picker is built on its own, with no vehicle screen behind it.
        HistoryTrackActivity ranges = Robolectric.buildActivity(HistoryTrackActivity.class).setup().get();
        GridView options = ranges.findViewById(R.id.recommendHistory_gv);
        assertTrue(StandIns.waitFor(() -> options.getChildCount() == 5));
        options.performItemClick(options.getChildAt(4), 4, 4); // 昨天
        // The pick must set result code 30 and put yesterday's bounds from DateUtils in the
        // startDate and endDate extras.
        assertEquals(30, Shadows.shadowOf(ranges).getResultCode());
        Intent result = Shadows.shadowOf(ranges).getResultIntent();
        assertEquals(DateUtils.getYesterdayStart(), result.getSerializableExtra("startDate"));
        assertEquals(DateUtils.getYesterdayEnd(), result.getSerializableExtra("endDate"));
    }

    @Test
    public void aPointDueWestTurnsTheDirectionMarkerWest() {
        LatLng origin = new LatLng(22.5, 114.0);
        LatLng west = new LatLng(22.5, 113.9);
        // Both bearing helpers must give exactly the same angle within 1e-9 for the step from the
        // origin to the point 0.1 degree west of it. Reversing the two points flips the sign.
        assertEquals(90, GeoUtils.bearing(origin, west), 1e-9);
        assertEquals(90, MapMarkerUtils.bearing(origin, west), 1e-9);
        assertEquals(-90, GeoUtils.bearing(west, origin), 1e-9);
    }
}
