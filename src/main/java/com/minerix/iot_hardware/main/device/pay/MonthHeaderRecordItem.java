/*
 * Builds the month header label for a recharge record that begins a new month in the record list,
 * based on the record's creation time.
 */
package com.minerix.iot_hardware.main.device.pay;

import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.iot_hardware.bean.pay.RechargeRecordBean;

import java.util.Calendar;
import java.util.Date;

public class MonthHeaderRecordItem extends RechargeRecordItem {

    public MonthHeaderRecordItem(RechargeRecordBean record) {
        super(record);
    }


    /**
     * Returns "本月" (this month) when the record is in the current year and month, just the month
     * number followed by "月" when it is in the current year, and the full year and month
     * otherwise. For example, a record from March of last year gives year + "年3月". It returns an
     * empty string when the creation time can't be parsed. Calendar months start at zero, hence
     * the +1 before comparing or printing.
     */
    public String getMonthLabel() {
        String monthHeadItemLabelText;
        Date date = DateUtils.parseDate(record.getIpbo_addtime());
        if (date != null) {
            Calendar cal = DateUtils.toCalendar(date);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            if (year == Calendar.getInstance().get(Calendar.YEAR)) {
                if (month == Calendar.getInstance().get(Calendar.MONTH) + 1) {
                    monthHeadItemLabelText = "本月";
                } else {
                    monthHeadItemLabelText = month + "月";
                }
            } else {
                monthHeadItemLabelText = year + "年" + month + "月";
            }

        } else {
            monthHeadItemLabelText = "";
        }
        return monthHeadItemLabelText;
    }
}
