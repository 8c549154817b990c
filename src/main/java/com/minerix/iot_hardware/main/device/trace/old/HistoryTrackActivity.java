/*
 * Lets the user choose a track time window and returns it to the calling screen. The window comes
 * either from explicit start and stop labels through TrackRangePicker, or from a five-option
 * shortcut grid. Both paths end in finishWithResult, which sets the result and closes the screen.
 * The grid replaces HistoryShortcutGrid's seven options with its own five, so position 4 here
 * means yesterday, not today.
 */
package com.minerix.iot_hardware.main.device.trace.old;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.GridView;

import com.blankj.utilcode.util.TimeUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.iot_hardware.main.device.SelectorGrid;
import com.minerix.iot_hardware.main.device.trace.HistoryShortcutGrid;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import minerix.com.commonmodule.util.Logger;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

/**
 * Range chooser screen. The result code is 30 for a picked range or yesterday, 20 for an hour
 * window; the range comes back as the "startDate" and "endDate" Date extras.
 */
public class HistoryTrackActivity extends BaseNewActivity {

    private TrackRangePicker rangePicker;
    private SelectorGrid rangeGrid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historytrack;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.historyTrack_top, "历史轨迹").setTopBarBg(this, R.color.bgcolor_7);
        // onQuery fires only after TrackRangePicker's span checks pass.
        rangePicker = new TrackRangePicker(this) {

            @Override
            protected void onQuery(Date start, Date stop) {
                finishWithResult(start, stop, 30);
            }

            // Called during TrackRangePicker's constructor. It reads only from the activity, not
            // from fields of this anonymous class.
            @Override
            public ViewGroup getPickerParent() {
                return (ViewGroup) findViewById(R.id.decorview_pickerview);
            }
        };

        rangeGrid = new HistoryShortcutGrid((GridView) findViewById(R.id.recommendHistory_gv)) {

            // Hour offsets for positions 0–3; the array is never indexed with position 4.
            long[] offsets = new long[]{-1, -2, -6, -24};//小时
            // One array is reused on every tap. Index 0 holds the start and index 1 holds the end.
            Date[] dates = new Date[2];

            @Override
            public void onOptionSelected(int position) {
                // Yesterday's start and end both come from DateUtils and are returned with code
                // 30.
                if (position == 4) {//昨天
                    dates[0] = DateUtils.getYesterdayStart();
                    dates[1] = DateUtils.getYesterdayEnd();
                    Logger.debug("昨天-------------》" + TimeUtils.date2String(dates[1]));
                    finishWithResult(dates[0], dates[1], 30);
                } else {
                    dates[1] = TimeUtils.getNowDate();//结束时间是当前时间
                    // For example, position 2 gives a start 6 × 3,600,000 ms before the current
                    // time.
                    dates[0] = TimeUtils.getDate(dates[1], offsets[position], 1000 * 60 * 60);//偏移offsets[position]个小时
                    Logger.debug("开始时间---------》" + TimeUtils.date2String(dates[0]));
                    Logger.debug("结束时间---------》" + TimeUtils.date2String(dates[1]));
                    Logger.debug("相差---------》" + TimeUtils.getTimeSpan(dates[0], dates[1], 1000 * 60 * 60));
                    finishWithResult(dates[0], dates[1], 20);
                }
            }


            @Override
            protected List<? extends String> getOptions() {
                List<String> titles = new ArrayList<>();
                titles.add("最近1小时");
                titles.add("最近2小时");
                titles.add("最近6小时");
                titles.add("最近24小时");
                titles.add("昨天");
                return titles;
            }

        };
    }

    /**
     * Date is Serializable, so the caller reads both extras back with getSerializableExtra.
     */
    private void finishWithResult(Date start, Date stop, int code) {
        setResult(code, new Intent().putExtra("startDate", start).putExtra("endDate", stop));
        finish();
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void afterInit() {

    }
}
