/*
 * Carries one record of order and payment details as thirteen string fields, each with a getter
 * and setter and no other logic. Every field starts null and keeps exactly the string that was
 * set, so no parsing, validation or defaulting happens here. The class implements Serializable,
 * and since every field is a String, an instance serializes with all its values and no further
 * setup.
 */
package com.minerix.iot_hardware.bean.pay;

import java.io.Serializable;

public class RechargeRecordBean implements Serializable {

    private String ipbo_orderid;
    private String ipbo_devsn;
    private String ipbo_business_id;
    private String ipbo_order_body;
    private String ipbo_business_status;
    private String ipbo_pay_type;
    private String ipbo_pay_orderid;
    private String ipbo_pay_status;
    /**
     * The money is kept as text, so this class does no rounding or numeric checks. A caller that
     * adds amounts must parse the string itself and handle null or non-numeric values.
     */
    private String ipbo_pay_money;
    /**
     * Both time fields are plain strings with no format enforced here. Comparing them as strings
     * orders them correctly only if every value uses one fixed-width format.
     */
    private String ipbo_addtime;
    private String ipbo_pay_suctime;
    /**
     * Unlike its neighbours, this field has the ipbii_ prefix, the same name ResultComboBean uses
     * for its type field, so both classes expose a getIpbii_type accessor.
     */
    private String ipbii_type;
    private String total;

    public String getIpbo_orderid() {
        return ipbo_orderid;
    }

    public void setIpbo_orderid(String ipbo_orderid) {
        this.ipbo_orderid = ipbo_orderid;
    }

    public String getIpbo_devsn() {
        return ipbo_devsn;
    }

    public void setIpbo_devsn(String ipbo_devsn) {
        this.ipbo_devsn = ipbo_devsn;
    }

    public String getIpbo_business_id() {
        return ipbo_business_id;
    }

    public void setIpbo_business_id(String ipbo_business_id) {
        this.ipbo_business_id = ipbo_business_id;
    }

    public String getIpbo_order_body() {
        return ipbo_order_body;
    }

    public void setIpbo_order_body(String ipbo_order_body) {
        this.ipbo_order_body = ipbo_order_body;
    }

    public String getIpbo_business_status() {
        return ipbo_business_status;
    }

    public void setIpbo_business_status(String ipbo_business_status) {
        this.ipbo_business_status = ipbo_business_status;
    }

    public String getIpbo_pay_type() {
        return ipbo_pay_type;
    }

    public void setIpbo_pay_type(String ipbo_pay_type) {
        this.ipbo_pay_type = ipbo_pay_type;
    }

    public String getIpbo_pay_orderid() {
        return ipbo_pay_orderid;
    }

    public void setIpbo_pay_orderid(String ipbo_pay_orderid) {
        this.ipbo_pay_orderid = ipbo_pay_orderid;
    }

    public String getIpbo_pay_status() {
        return ipbo_pay_status;
    }

    public void setIpbo_pay_status(String ipbo_pay_status) {
        this.ipbo_pay_status = ipbo_pay_status;
    }

    public String getIpbo_pay_money() {
        return ipbo_pay_money;
    }

    public void setIpbo_pay_money(String ipbo_pay_money) {
        this.ipbo_pay_money = ipbo_pay_money;
    }

    public String getIpbo_addtime() {
        return ipbo_addtime;
    }

    public void setIpbo_addtime(String ipbo_addtime) {
        this.ipbo_addtime = ipbo_addtime;
    }

    public String getIpbo_pay_suctime() {
        return ipbo_pay_suctime;
    }

    public void setIpbo_pay_suctime(String ipbo_pay_suctime) {
        this.ipbo_pay_suctime = ipbo_pay_suctime;
    }

    public String getIpbii_type() {
        return ipbii_type;
    }

    public void setIpbii_type(String ipbii_type) {
        this.ipbii_type = ipbii_type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
