/*
 * Wraps one RechargeRecordBean for the record list and supplies the channel, plan tag and time
 * text that RechargeRecordActivity binds. createItem picks the subclass: MonthHeaderRecordItem
 * when a record starts a new month and ContinuedRecordItem when it shares the previous item's
 * month. The display getters delegate to PayUtils.
 */
package com.minerix.iot_hardware.main.device.pay;

import android.text.TextUtils;

import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.iot_hardware.bean.pay.RechargeRecordBean;

import java.util.Calendar;

public abstract class RechargeRecordItem {
    protected RechargeRecordBean record;

    public RechargeRecordItem(RechargeRecordBean record) {
        this.record = record;
    }

    // A record starts a new month header unless it falls in the same year and month as the previous one
    public static RechargeRecordItem createItem(RechargeRecordItem lastItem, RechargeRecordBean record) {
        // The first record in the list always gets a header.
        if (lastItem == null) {
            return new MonthHeaderRecordItem(record);
        }
        Calendar current = DateUtils.toCalendar(DateUtils.parseDate(record.getIpbo_addtime()));
        Calendar last = DateUtils.toCalendar(DateUtils.parseDate(lastItem.getRecord().getIpbo_addtime()));
        // Adding 1 to both months cancels out, so this is a plain month comparison within the same
        // year. March of one year and March of the next year differ in year and give a header.
        if (last.get(Calendar.YEAR) == current.get(Calendar.YEAR) && last.get(Calendar.MONTH) + 1 == current.get(Calendar.MONTH) + 1) {
            return new ContinuedRecordItem(record);
        }
        return new MonthHeaderRecordItem(record);
    }

    public RechargeRecordBean getRecord() {
        return record;
    }

    public String getPayChannel() {
        return PayUtils.getPayChannelName(record.getIpbo_pay_type());
    }

    /**
     * A known type is wrapped in brackets, for example "流量套餐" becomes "[流量套餐]". An unknown type
     * stays an empty string.
     */
    public String getPlanTag() {
        String planType = PayUtils.getPlanTypeName(record.getIpbii_type());
        if (!TextUtils.isEmpty(planType)) {
            planType = "[" + planType +"]";
        }
        return planType;
    }

    public String getPayTime() {
        if (record == null) return "";
        return PayUtils.getPayTime(record);
    }
}
