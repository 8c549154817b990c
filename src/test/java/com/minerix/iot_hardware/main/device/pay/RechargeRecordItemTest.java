/*
 * Checks how RechargeRecordItem turns RechargeRecordBean values into rows of a recharge list, and
 * how PayDetailActivity shows a record's pay channel. createItem takes the previous item and a
 * record. The first item and any record from a month other than the previous item's come back as a
 * MonthHeaderRecordItem, and a record from the same month comes back as a ContinuedRecordItem. The
 * detail test passes the bean in the rechargeRecordBean extra and reads the first row of the
 * screen's list.
 */
package com.minerix.iot_hardware.main.device.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.bean.pay.RechargeRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RechargeRecordItemTest {

    /**
     * Builds a record whose pay success time is fixed one minute after the older add time used
     * below, with pay type 14. Each test varies only the add time, pay status and plan type, and
     * the detail test overrides the pay type afterwards.
     */
    private static RechargeRecordBean record(String addTime, String payStatus, String planType) {
        RechargeRecordBean record = new RechargeRecordBean();
        record.setIpbo_addtime(addTime);
        record.setIpbo_pay_suctime("2020-03-05 10:01:00");
        record.setIpbo_pay_status(payStatus);
        record.setIpbii_type(planType);
        record.setIpbo_pay_type("14");
        return record;
    }

    @Test
    public void recordsGroupUnderMonthHeadersWithTheirTimesAndTags() {
        // Formats the current clock in the bean's time pattern, so the first two records fall in
        // this month and the header reads 本月.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        RechargeRecordItem first = RechargeRecordItem.createItem(null, record(now, "10", "10"));
        RechargeRecordItem sameMonth = RechargeRecordItem.createItem(first, record(now, "10", "20"));
        // The previous item, sameMonth, is from the current month, so this March 2020 record opens
        // a new header with a year and month label.
        RechargeRecordItem older = RechargeRecordItem.createItem(sameMonth, record("2020-03-05 10:00:00", "99", "30"));

        assertEquals("本月", ((MonthHeaderRecordItem) first).getMonthLabel());
        assertTrue(sameMonth instanceof ContinuedRecordItem);
        assertEquals("2020年3月", ((MonthHeaderRecordItem) older).getMonthLabel());

        // unpaid records show when they were made, paid ones when they were paid
        assertEquals(now, first.getPayTime());
        // older has status 99, so it shows the 10:01:00 success time from record() rather than its
        // 10:00:00 add time.
        assertEquals("2020-03-05 10:01:00", older.getPayTime());
        assertEquals("[流量套餐]", first.getPlanTag());
        assertEquals("[电话语音]", sameMonth.getPlanTag());
        // Plan type 30 gets an empty tag, unlike types 10 and 20.
        assertEquals("", older.getPlanTag());
        // Pay type 14, set in record(), maps to this channel label.
        assertEquals("微信支付", first.getPayChannel());
    }

    @Test
    public void theDetailShowsTheChannelOfTheRecordsPayType() {
        RechargeRecordBean record = record("2020-03-05 10:00:00", "99", "10");
        // Pay type 120 replaces 14, so the detail screen must show a channel different from the
        // one in the list test.
        record.setIpbo_pay_type("120");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayDetailActivity.class)
                .putExtra("rechargeRecordBean", record);
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, intent).setup().get();
        ListView rows = detail.findViewById(R.id.lv_pay_success);
        // Builds row 0 straight from the adapter, without layout; its tv_value holds the channel
        // label.
        TextView channel = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_value);
        assertEquals("支付宝支付", channel.getText().toString());
    }
}
