/*
 * Holds a start and stop date chosen with one shared wheel picker, and checks them before passing
 * them to onQuery. Tapping either label opens the picker for that label. The selection callback
 * hands that label back, which tells onDatePicked which end changed. If the other end is unset, or
 * more than a day from the new value, it is moved to exactly 24 hours away. The query button
 * rejects empty labels, spans over 24 hours and spans that are not positive.
 */
package com.minerix.iot_hardware.main.device.trace.old;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ui.DateUtils;

import java.util.Calendar;
import java.util.Date;

import minerix.com.commonmodule.util.Logger;

public abstract class TrackRangePicker {

    private final TextView startView;
    private final TextView stopView;
    private final Button queryButton;
    /**
     * Public and also written by onDatePicked; the query checks read these values.
     */
    public Date startDate;
    public Date endDate;

    private TimePickerView picker;

    /**
     * initPicker has to run before init, because the listeners that init binds use picker.
     * getPickerParent is also called during this constructor.
     */
    public TrackRangePicker(Activity activity) {
        startView = activity.findViewById(R.id.historyTrack_tv_start);
        stopView = activity.findViewById(R.id.historyTrack_tv_stop);
        queryButton = activity.findViewById(R.id.historyTrack_btn_query);
        initPicker(activity);
        init();
    }

    private void init() {
        bindDateViews();
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryTracks();
            }
        });
    }

    /**
     * The checks read the labels, not the Date fields. refreshLabels sets both labels at once
     * after a pick, and every pick leaves both dates non-null, so non-empty labels mean both dates
     * are set.
     */
    private void queryTracks() {
        String start = startView.getText().toString().trim();
        String stop = stopView.getText().toString().trim();
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(stop)) {
            ToastUtils.showLong("请选择时间");
        } else {
            // diffs counts whole seconds, using a unit of 1000 ms. For example, a span of 90,000 s
            // is over the limit of 86,400 (24 × 3600) and logs 3,600 s as the excess.
            long diffs = TimeUtils.getTimeSpan(startDate, endDate, 1000);
            if(diffs>24*3600){//超过24小时
                Logger.debug("超过24小时----------》"+(diffs-24*3600)+"秒");
                ToastUtils.showLong("选择的时间不能超过24小时");
            }else if(diffs<=0){
                ToastUtils.showLong("结束时间要大于开始时间");
            }else {
                onQuery(startDate, endDate);
            }
        }
    }

    protected abstract void onQuery(Date start, Date stop);


    private void bindDateViews() {
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the tapped label to show makes the selection callback hand that label
                // back to onDatePicked.
                picker.show(v);
                // Moves the wheels to the date already chosen for this end. If none has been
                // chosen yet, the wheels are left as they are.
                if (startDate != null) {
                    Calendar c = DateUtils.toCalendar(startDate);
                    picker.setDate(c);
                }
            }
        });
        stopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show(v);
                if (endDate != null) {
                    Calendar c = DateUtils.toCalendar(endDate);
                    picker.setDate(c);
                }
            }
        });
    }

    /**
     * The two checks are separate ifs, and v matches at most one of the labels. For example,
     * picking a start at 10:00 while the end is unset sets the end to 10:00 on the following day.
     */
    public void onDatePicked(Date date, View v) {
        if (v.equals(startView)) {
            startDate = date;
            if (isRangeExceeded(endDate, date)) {
                // Moves the end to 24 × 3,600,000 ms after the new start.
                endDate = TimeUtils.getDate(date, 24, 1000 * 60 * 60);
            }
        }
        if (v.equals(stopView)) {
            endDate = date;
            if (isRangeExceeded(startDate, date)) {
                // Moves the start to 24 × 3,600,000 ms before the new end.
                startDate = TimeUtils.getDate(date, -24, 1000 * 60 * 60);
            }
        }
        refreshLabels();
    }

    /**
     * A null start counts as exceeded, so the other end gets filled in. A span of exactly
     * 86,400,000 ms is not exceeded, and that product fits in an int.
     */
    private boolean isRangeExceeded(Date start, Date stop) {
        if (start == null) {
            return true;
        }
        return DateUtils.diffMillis(start, stop) > 1000 * 60 * 60 * 24;
    }

    /**
     * Writes both labels together, so they are either both empty or both showing a date.
     */
    private void refreshLabels() {
        startView.setText(TimeUtils.date2String(startDate));
        stopView.setText(TimeUtils.date2String(endDate));
    }

    /**
     * endDate is the current time when the picker is built, so times after that moment cannot be
     * picked.
     */
    private void initPicker(Activity activity) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is February. The range ends now.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        // The picker is dismissed before onDatePicked so the labels update once the dialog has
        // closed.
        picker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                picker.dismiss();
                onDatePicked(date, v);
            }
        }).b("Cancel").a("Sure").h(18).g(20).c("Title")//标题文字
                .f(0xFF000000).i(0xFFFFFFFF).k(0xFFCCCCCC).setLineSpacingMultiplier(1.6f).e(0xFF444444).d(0xFF000000).b(0xFFFFFFFF)
                .c(0xFFFFFFFF).a(1 | 4).setDate(selectedDate).j(0xB2000000).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {

                    // tv_finish calls returnData, which sends the wheel value and the anchoring
                    // label to onTimeSelect; iv_cancel closes the picker and leaves both dates as
                    // they were.
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                picker.returnData();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picker.dismiss();
                            }
                        });
                    }
                }).a(false).i(0xFFFF0000).setDecorView(getPickerParent()).build();
    }

    /**
     * Returns null by default; HistoryTrackActivity overrides it to supply a container from its
     * own layout.
     */
    public ViewGroup getPickerParent() {
        return null;
    }
}
