/*
 * Payment parameters returned when an order is created, exposed through getters alone. It is
 * Serializable so it can be put into an Intent or Bundle extra.
 */
package com.minerix.iot_hardware.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 创建订单返回的微信支付参数
 */
public class ResultPayOrderBean implements Serializable {

    private String partnerid;
    private String prepayid;
    /**
     * "package" is a Java keyword, so the JSON key is mapped onto this field.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    /**
     * Kept exactly as the server returned it; nothing in this class computes or checks the
     * signature.
     */
    private String sign;
    private String ipbo_orderid;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getIpbo_orderid() {
        return ipbo_orderid;
    }
}
