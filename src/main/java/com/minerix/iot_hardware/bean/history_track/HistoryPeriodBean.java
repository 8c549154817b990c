/*
 * Plain holder pairing a Date array with two strings. It is filled either through the
 * three-argument constructor or, after the empty constructor, through the setters, and nothing
 * passed in is checked or copied.
 */
package com.minerix.iot_hardware.bean.history_track;

import java.util.Date;

/**
 * 历史轨迹 时间段选择
 */

public class HistoryPeriodBean {
    /**
     * This class does not fix the array's length. The getter and setter pass the same array object
     * around, so a change made by one caller is seen by every other holder.
     */
    private Date[] mFirstRowDates;//日、月、季度
    private String mFirstRowText;
    private String mReturnText;//返回的文本

    public HistoryPeriodBean(){}

    public HistoryPeriodBean(Date[] firstRowDates, String firstRowText, String returnText) {
        mFirstRowDates = firstRowDates;
        mFirstRowText = firstRowText;
        mReturnText = returnText;
    }

    public Date[] getFirstRowDates() {
        return mFirstRowDates;
    }

    public void setFirstRowDates(Date[] firstRowDates) {
        mFirstRowDates = firstRowDates;
    }

    public String getFirstRowText() {
        return mFirstRowText;
    }

    public void setFirstRowText(String firstRowText) {
        mFirstRowText = firstRowText;
    }

    public String getReturnText() {
        return mReturnText;
    }

    public void setReturnText(String returnText) {
        mReturnText = returnText;
    }
}
