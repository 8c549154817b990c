/*
 * Holds one bound account's type code as a string.
 */
package com.minerix.iot_hardware.bean;

/**
 * 已绑定的账号，type: "10" 微信, "20" QQ, "30" 邮箱
 */
public class AccountBindInfo {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
