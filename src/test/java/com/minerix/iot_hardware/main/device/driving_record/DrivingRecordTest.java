/*
 * Robolectric tests of the driving-record tab and of the screen that picks a period. The first
 * test opens tab 1 of the vehicle page and checks today's totals and event counts, then opens the
 * speeding details. It then picks another day in DrivingRecordActivity and passes that screen's
 * result back to the vehicle page by hand with receiveResult, because Robolectric does not deliver
 * activity results by itself. The second test builds the picker alone and checks a custom period.
 * The default time zone is set to noon before each test and put back after it, since it is
 * JVM-wide.
 */
package com.minerix.iot_hardware.main.device.driving_record;

import static com.minerix.iot_hardware.main.device.DeviceListTest.next;
import static com.minerix.iot_hardware.main.device.DeviceListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.VehiclePageTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.TimeZone;

/** Job 23: the day's driving record, its speeding details and another day picked. */
@RunWith(RobolectricTestRunner.class)
public class DrivingRecordTest {
    /**
     * The zone that was the default before setUp, restored in tearDown.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = VehiclePageTest.useNoonZone();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static String row(ListView list, int position) {
        // Builds the row view from the adapter with no convertView, so it reads the adapter's
        // current data even when the ListView has not been laid out.
        return text(list.getAdapter().getView(position, null, list), R.id.item_driving_record_tv_value);
    }

    @Test
    public void todaysRecordListsTheSpeedingAndAnotherDayCanBePicked() throws Exception {
        MotorcycleActivity vehicle = VehiclePageTest.openVehicle();
        VehiclePageTest.openTab(vehicle, 1);
        ListView events = vehicle.findViewById(R.id.driving_record_lv);
        // Row 1 holds the speeding count. "1" means one speeding event today, and that number only
        // appears once the day's data has loaded.
        assertTrue(StandIns.waitFor(() -> row(events, 1).equals("1")));
        assertEquals("今天行驶里程", text(vehicle, R.id.drivingRecord_top_tv_title));
        // The maximum speed shows three decimal places here and two on the detail screen below.
        assertEquals("92.000", text(vehicle.findViewById(R.id.driving_record_item_max_speed), R.id.driving_record_item_value));
        assertTrue(text(vehicle, R.id.driving_record_tv_start).startsWith("起点："));

        // Row 2 has a count of zero, so the tap shows a toast and starts no screen.
        events.performItemClick(null, 2, 2); // 急加速: none
        assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());
        events.performItemClick(null, 1, 1); // 超速
        DrivingRecordDetailActivity detail = next(vehicle, DrivingRecordDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.recycleView);
        // One detail row, matching the count of 1 on the list.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(StandIns.waitFor(() -> {
            // The layout is redone on every check so that the child shows the address once it has
            // been bound.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return text(rows.getChildAt(0), R.id.tvValue4).equals("超速位置：广东省深圳市南山区深南大道9037号");
        }));
        assertEquals("实际行驶时速：92.00 km/h", text(rows.getChildAt(0), R.id.tvValue2));

        vehicle.findViewById(R.id.top_iv_right1).performClick();
        // peek leaves the intent in the queue for next and keeps it as the request that
        // receiveResult must match.
        Intent request = Shadows.shadowOf(vehicle).peekNextStartedActivity();
        DrivingRecordActivity periods = next(vehicle, DrivingRecordActivity.class);
        GridView days = periods.findViewById(R.id.recommendHistory_gv);
        // Three day cells. Position 2 is the day with no ride.
        assertTrue(StandIns.waitFor(() -> days.getChildCount() == 3));
        days.performItemClick(days.getChildAt(2), 2, 2); // 前天: no ride, so no start or end either
        // Hands the picker's result code and intent back to the vehicle page, as the platform
        // would when the picker finishes.
        Shadows.shadowOf(vehicle).receiveResult(request, Shadows.shadowOf(periods).getResultCode(),
                Shadows.shadowOf(periods).getResultIntent());
        assertEquals("前天行驶里程", text(vehicle, R.id.drivingRecord_top_tv_title));
        // The speeding count for that day falls to 0.
        assertTrue(StandIns.waitFor(() -> row(events, 1).equals("0")));
        // The concatenation is empty only if both the start text and the end text are empty.
        assertEquals("", text(vehicle, R.id.driving_record_tv_start) + text(vehicle, R.id.driving_record_tv_end));
    }

    @Test
    public void customPeriodNeedsATimeAndSpansADayAtMost() throws Exception {
        // setup() takes the activity through create, start and resume without a vehicle page
        // behind it.
        DrivingRecordActivity periods = Robolectric.buildActivity(DrivingRecordActivity.class).setup().get();
        periods.findViewById(R.id.historyTrack_btn_query).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        // picking the start fills in the end a day later: the longest span allowed
        periods.findViewById(R.id.historyTrack_tv_start).performClick();
        // Confirms the pick that the tap on the start field opened.
        periods.findViewById(R.id.tv_finish).performClick();
        periods.findViewById(R.id.historyTrack_btn_query).performClick();
        // The result code that the picker returns for a valid query, asserted as is.
        assertEquals(40, Shadows.shadowOf(periods).getResultCode());
        Intent result = Shadows.shadowOf(periods).getResultIntent();
        Date start = (Date) result.getSerializableExtra("startDate");
        Date end = (Date) result.getSerializableExtra("endDate");
        // The end is exactly 86,400,000 ms after the start, which is one full day.
        assertEquals(24 * 3600_000L, end.getTime() - start.getTime());
        // selectedRange is static, so the chosen label outlives this activity.
        assertEquals("自定义时间", DrivingRecordActivity.selectedRange);
    }
}
