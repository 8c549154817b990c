/*
 * Turns a shortcut index into a start and end Date. Indexes 0–3 give a window that ends now and
 * starts 1, 2, 6 or 24 hours earlier. Indexes 4, 5 and 6 use the preset ranges from DateRanges.
 */
package com.minerix.iot_hardware.main.device.trace;

import com.blankj.utilcode.util.TimeUtils;
import com.minerix.iot_hardware.base.ui.DateRanges;
import com.minerix.iot_hardware.base.ui.DateUtils;

import java.util.Date;

public class DateRange {
    /**
     * The offsets are in hours and are negative so that start comes before end; index i uses
     * OFFSETS_HOURS[i].
     */
    private static int[] OFFSETS_HOURS = {-1, -2, -6, -24};
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Valid for indexes 0–6; any other index fails on the array lookup. For example, index 2 gives
     * start = now + (−6 × 3,600,000 ms), which is six hours before end.
     */
    public Date[] computeRange() {
        if (index == 4) {
            return DateRanges.getDefaultRange();
        } else if (index == 5) {
            return DateRanges.getYesterday();
        } else if (index == 6) {
            return DateRanges.getDayBeforeYesterday();
        } else {
            Date start;
            Date end;
            end = DateUtils.now();
            start = TimeUtils.getDate(end, OFFSETS_HOURS[index], 1000 * 60 * 60);
            return new Date[]{start, end};
        }
    }

}
