/*
 * Holds eleven string fields about an order and its payment, each with a getter and setter and no
 * other logic. Ten of its field names match RechargeRecordBean. It has ipbo_payer, while
 * RechargeRecordBean has ipbo_pay_type, ipbii_type and total instead, so code that moves values
 * between the two only finds partners for the shared names. It implements Serializable, and every
 * field is a String, so an instance serializes as is.
 */
package com.minerix.iot_hardware.bean.pay;

import java.io.Serializable;

public class ResultPayStateBean implements Serializable {

    private String ipbo_orderid;
    private String ipbo_devsn;
    private String ipbo_business_id;
    private String ipbo_business_status;
    private String ipbo_order_body;
    private String ipbo_pay_orderid;
    private String ipbo_pay_money;
    /**
     * Status values are free-form strings, and nothing here limits them to a set of codes, so
     * checks against expected values belong to the caller.
     */
    private String ipbo_pay_status;
    /**
     * The success time and add time are strings with no format enforced, so a caller that compares
     * or parses them must know the format the values arrive in.
     */
    private String ipbo_pay_suctime;
    private String ipbo_addtime;
    private String ipbo_payer;

    public String getIpbo_orderid() {
        return ipbo_orderid;
    }

    public void setIpbo_orderid(String ipbo_orderid) {
        this.ipbo_orderid = ipbo_orderid;
    }

    public String getIpbo_payer() {
        return ipbo_payer;
    }

    public void setIpbo_payer(String ipbo_payer) {
        this.ipbo_payer = ipbo_payer;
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

    public String getIpbo_business_status() {
        return ipbo_business_status;
    }

    public void setIpbo_business_status(String ipbo_business_status) {
        this.ipbo_business_status = ipbo_business_status;
    }

    public String getIpbo_order_body() {
        return ipbo_order_body;
    }

    public void setIpbo_order_body(String ipbo_order_body) {
        this.ipbo_order_body = ipbo_order_body;
    }

    public String getIpbo_pay_orderid() {
        return ipbo_pay_orderid;
    }

    public void setIpbo_pay_orderid(String ipbo_pay_orderid) {
        this.ipbo_pay_orderid = ipbo_pay_orderid;
    }

    public String getIpbo_pay_money() {
        return ipbo_pay_money;
    }

    public void setIpbo_pay_money(String ipbo_pay_money) {
        this.ipbo_pay_money = ipbo_pay_money;
    }

    public String getIpbo_pay_status() {
        return ipbo_pay_status;
    }

    public void setIpbo_pay_status(String ipbo_pay_status) {
        this.ipbo_pay_status = ipbo_pay_status;
    }

    public String getIpbo_pay_suctime() {
        return ipbo_pay_suctime;
    }

    public void setIpbo_pay_suctime(String ipbo_pay_suctime) {
        this.ipbo_pay_suctime = ipbo_pay_suctime;
    }

    public String getIpbo_addtime() {
        return ipbo_addtime;
    }

    public void setIpbo_addtime(String ipbo_addtime) {
        this.ipbo_addtime = ipbo_addtime;
    }
}
