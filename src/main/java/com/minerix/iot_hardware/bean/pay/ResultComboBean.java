/*
 * Holds six string fields, each with a getter and setter and no other logic; all start null and
 * are stored exactly as set. The class implements Serializable, and since every field is a String,
 * an instance serializes without further setup.
 */
package com.minerix.iot_hardware.bean.pay;

import java.io.Serializable;

public class ResultComboBean implements Serializable {

    private String ipbii_id;
    private String ipbii_pid;
    /**
     * The amount is a string, so any arithmetic needs parsing by the caller, which must also
     * handle null before a setter has run.
     */
    private String ipbii_money;
    private String ipbii_name;
    private String ipbii_type;

    private String ipbii_orderid;

    public String getIpbii_id() {
        return ipbii_id;
    }

    public void setIpbii_id(String ipbii_id) {
        this.ipbii_id = ipbii_id;
    }

    public String getIpbii_pid() {
        return ipbii_pid;
    }

    public void setIpbii_pid(String ipbii_pid) {
        this.ipbii_pid = ipbii_pid;
    }

    public String getIpbii_money() {
        return ipbii_money;
    }

    public void setIpbii_money(String ipbii_money) {
        this.ipbii_money = ipbii_money;
    }

    public String getIpbii_name() {
        return ipbii_name;
    }

    public void setIpbii_name(String ipbii_name) {
        this.ipbii_name = ipbii_name;
    }

    public String getIpbii_type() {
        return ipbii_type;
    }

    public void setIpbii_type(String ipbii_type) {
        this.ipbii_type = ipbii_type;
    }

    public String getIpbii_orderid() {
        return ipbii_orderid;
    }

    public void setIpbii_orderid(String ipbii_orderid) {
        this.ipbii_orderid = ipbii_orderid;
    }
}
