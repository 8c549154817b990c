/*
 * Ties a date label in the given activity to a wheel picker: tapping the label opens the picker,
 * and confirming a choice closes it and writes the date into the label as yyyy-MM-dd. The
 * constructor builds the picker before it binds the click listener, because the listener calls
 * picker.show(). The picker's own confirm and cancel controls are replaced by ones from a custom
 * layout. Subclasses may override getPickerParent to choose the view the picker is placed in.
 */
package com.minerix.iot_hardware.main.device.trace;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.minerix.iot_hardware.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateFieldPicker {

    /**
     * The label has two jobs: it is the tap target that opens the picker, and it displays the
     * chosen date.
     */
    private final TextView dateView;
    private TimePickerView picker;

    /**
     * initPicker has to run before init, because the listener that init binds calls picker.show()
     * on the field that initPicker assigns.
     */
    public DateFieldPicker(Activity activity) {
        dateView = activity.findViewById(R.id.historyTrack_tv_date);
        initPicker(activity);
        init();
    }

    private void init() {
        bindClick();
    }


    private void bindClick() {
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
            }
        });
    }

    /**
     * Only the label text changes here; the picker's wheels are not moved to this date.
     */
    public void setDate(Date date) {
        showDate(date);
    }

    private void showDate(Date date) {
        // Only year, month and day are written, so any time of day held in the Date is dropped
        // from the label.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String label = TimeUtils.date2String(date, format);
        dateView.setText(label);
    }

    private void initPicker(Activity activity) {
        // selectedDate holds the current time, so the picker first opens on today. Calendar months
        // are zero-based, so the month arguments 1 and 2 below mean February and March.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        // The picker is dismissed before setDate, so the label is updated once the dialog is gone.
        // The boolean array passed to setType enables only the first three of its six wheels.
        picker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                picker.dismiss();
                setDate(date);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .b("Cancel")
                .a("Sure")
                .h(18)
                .g(20)
                .c("Title")//标题文字
                .f(0xFF000000)
                .i(0xFFFFFFFF)
                .k(0xFFCCCCCC)
                .setLineSpacingMultiplier(1.6f)
                .e(0xFF444444)
                .d(0xFF000000)
                .b(0xFFFFFFFF)
                .c(0xFFFFFFFF).setDate(selectedDate)
                .j(0xB2000000)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {

                    // The custom layout supplies the buttons. tv_finish calls returnData, which
                    // sends the current wheel value to onTimeSelect above. iv_cancel closes the
                    // picker without making a selection.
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
                })
                .a(false)
                .i(0xFFFF0000)
                .setDecorView(getPickerParent())
                .build();

    }

    /**
     * Returns null by default. It is called from initPicker, which runs inside the constructor, so
     * an override runs before a subclass's own fields are set.
     */
    public ViewGroup getPickerParent() {
        return null;
    }


}
