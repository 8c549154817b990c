/*
 * Lets the user pick a date range and returns it to the calling activity. The range comes either
 * from a preset entry in the grid or from the custom range picker. Both paths store a label in the
 * static selectedRange and then call returnDateRange, which sets result code 40 with startDate and
 * endDate extras and closes the screen.
 */
package com.minerix.iot_hardware.main.device.driving_record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.GridView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.main.device.DateSelectorGrid;
import com.minerix.iot_hardware.main.device.SelectorGrid;
import com.minerix.iot_hardware.main.device.trace.old.TrackRangePicker;

import java.util.Date;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

public class DrivingRecordActivity extends BaseNewActivity {
    private SelectorGrid recommendList;
    private TrackRangePicker customPicker;

    /**
     * Static, so the chosen label outlives this activity and can be read after it finishes. It
     * holds either the grid option text or the fixed custom-time label.
     */
    public static String selectedRange;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drivingrecord;
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.drivingRecord_topbar, "驾驶记录")
                .setTopBarBg(this, R.color.bgcolor_7);
        recommendList = new DateSelectorGrid((GridView) findViewById(R.id.recommendHistory_gv)) {
            @Override
            public void onOptionSelected(int which) {
                // The same index selects both the option label and its date pair, so getOptions
                // and getDates must list their entries in the same order.
                selectedRange = (String) getOptions().get(which);
                Date[] dates = getDates(which);
                returnDateRange(dates[0], dates[1]);
            }
        };

        customPicker = new TrackRangePicker(this) {
            @Override
            protected void onQuery(Date from, Date next) {
                // A range from the custom picker is labelled with a fixed string rather than an
                // option text.
                selectedRange = "自定义时间";
                returnDateRange(from, next);
            }

            @Override
            public ViewGroup getPickerParent() {
                return (ViewGroup) DrivingRecordActivity.this.findViewById(R.id.decorview_pickerview);
            }
        };

    }

    /**
     * Packs both dates as Serializable extras under startDate and endDate. The caller must check
     * result code 40 to read them; setResult comes before finish so the result is delivered.
     */
    private void returnDateRange(Date from, Date next) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("startDate", from);
        bundle.putSerializable("endDate", next);
        intent.putExtras(bundle);

        setResult(40, intent);
        finish();
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void initLogic() {

    }
}
