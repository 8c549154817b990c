/*
 * Holds two string values, each read and written through its own getter and setter; both stay null
 * until a setter runs.
 */
package com.minerix.iot_hardware.bean.pay;

public class PayDataBean {

    private String ipbp_id;
    private String ipbp_pay_pid;

    public String getIpbp_id() {
        return ipbp_id;
    }

    public void setIpbp_id(String ipbp_id) {
        this.ipbp_id = ipbp_id;
    }

    public String getIpbp_pay_pid() {
        return ipbp_pay_pid;
    }

    public void setIpbp_pay_pid(String ipbp_pay_pid) {
        this.ipbp_pay_pid = ipbp_pay_pid;
    }
}
