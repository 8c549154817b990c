/*
 * Marks a recharge record that shares its month with the record above it, so the list shows it
 * without a month header.
 */
package com.minerix.iot_hardware.main.device.pay;

import com.minerix.iot_hardware.bean.pay.RechargeRecordBean;

public class ContinuedRecordItem extends RechargeRecordItem {

    public ContinuedRecordItem(RechargeRecordBean record) {
        super(record);
    }
}
