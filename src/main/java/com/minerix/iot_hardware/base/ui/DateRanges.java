/*
 * Gives two-element [start, end] Date arrays for one day counted from today, built from
 * DateUtils.getDayStart and getDayEnd with a day offset: yesterday is -1 and the day before is -2.
 */
package com.minerix.iot_hardware.base.ui;

import java.util.Date;

public class DateRanges {
    public static Date[] getDefaultRange(){
        return DateUtils.getDefaultRange();
    }

    public static Date[] getDayBeforeYesterday(){
        return getRangeForOffset(-2);
    }

    public static Date[] getYesterday(){
        return getRangeForOffset(-1);
    }

    private static Date[] getRangeForOffset(int offsetDay){
        Date begin = DateUtils.getDayStart(offsetDay);
        Date end = DateUtils.getDayEnd(offsetDay);
        return new Date[]{begin, end};
    }
}
