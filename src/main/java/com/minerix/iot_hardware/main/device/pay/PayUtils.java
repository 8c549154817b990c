/*
 * Maps the raw code strings on recharge records to display text. Plan type "10" means flow plan
 * and "20" means phone voice, and pay status "99" means paid. Pay type "120" maps to Alipay and
 * "10", "14" and "15" map to WeChat Pay. TextUtils.equals treats null as unequal to these codes,
 * so a null status reads as unpaid and a null pay type as other.
 */
package com.minerix.iot_hardware.main.device.pay;

import android.text.TextUtils;

import com.minerix.iot_hardware.bean.pay.RechargeRecordBean;

public class PayUtils {
    public static boolean isFlowPlanType(String type) {
        return TextUtils.equals(type, "10");
    }

    public static boolean isPhoneVoiceType(String type) {
        return TextUtils.equals(type, "20");
    }

    public static boolean isPaidStatus(String status) {
        return TextUtils.equals(status, "99");
    }

    /**
     * For a paid record this returns the payment success time, and for any other record the
     * creation time.
     */
    public static String getPayTime(RechargeRecordBean record) {
        if (isPaidStatus(record.getIpbo_pay_status())) {
            return record.getIpbo_pay_suctime();
        }
        return record.getIpbo_addtime();
    }
    
    public static String getPlanTypeName(String type) {
        if (isFlowPlanType(type)) {
            return "流量套餐";
        }
        if (isPhoneVoiceType(type)) {
            return "电话语音";
        }
        return "";
    }

    public static String getPayChannelName(String payType) {
        if (TextUtils.equals(payType, "120")) {
            return "支付宝支付";
        }
        if (TextUtils.equals(payType, "10") || TextUtils.equals(payType, "14") || TextUtils.equals(payType, "15")) {
            return "微信支付";
        }
        return "其他支付";
    }

    public static String getPayStatusText(String payStatus) {
        return isPaidStatus(payStatus) ? "已支付" : "未支付";
    }
}
