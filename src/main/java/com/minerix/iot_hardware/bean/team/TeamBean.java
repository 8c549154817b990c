/*
 * Holds eleven string fields for one team record, each with a getter and setter and no other
 * logic. Every field starts null and is stored exactly as set. The class implements Serializable,
 * and since all fields are strings, an instance serializes whole.
 */
package com.minerix.iot_hardware.bean.team;

import java.io.Serializable;

public class TeamBean implements Serializable {

    private String udti_id;
    private String udti_name;
    /**
     * Like every other field here, this one is written out whenever the object is serialized.
     */
    private String udti_powerkey;
    private String udti_auiid;
    private String udtm_type;
    private String auiid_img;
    /**
     * Because the name starts with two capitals, JavaBean introspection reports getQRUrl as the
     * property QRUrl. Any tool that binds by property name therefore needs that exact spelling,
     * and one that binds by field name sees QRUrl too.
     */
    private String QRUrl;
    private String udti_devsn;
    private String udti_addtime;
    private String udti_mqttsub;
    private String udti_token;//组队token

    public String getUdti_id() {
        return udti_id;
    }

    public void setUdti_id(String udti_id) {
        this.udti_id = udti_id;
    }

    public String getUdti_name() {
        return udti_name;
    }

    public void setUdti_name(String udti_name) {
        this.udti_name = udti_name;
    }

    public String getUdti_powerkey() {
        return udti_powerkey;
    }

    public void setUdti_powerkey(String udti_powerkey) {
        this.udti_powerkey = udti_powerkey;
    }

    public String getUdti_auiid() {
        return udti_auiid;
    }

    public void setUdti_auiid(String udti_auiid) {
        this.udti_auiid = udti_auiid;
    }

    public String getUdtm_type() {
        return udtm_type;
    }

    public void setUdtm_type(String udtm_type) {
        this.udtm_type = udtm_type;
    }

    public String getAuiid_img() {
        return auiid_img;
    }

    public void setAuiid_img(String auiid_img) {
        this.auiid_img = auiid_img;
    }

    public String getQRUrl() {
        return QRUrl;
    }

    public void setQRUrl(String QRUrl) {
        this.QRUrl = QRUrl;
    }

    public String getUdti_devsn() {
        return udti_devsn;
    }

    public void setUdti_devsn(String udti_devsn) {
        this.udti_devsn = udti_devsn;
    }

    public String getUdti_addtime() {
        return udti_addtime;
    }

    public void setUdti_addtime(String udti_addtime) {
        this.udti_addtime = udti_addtime;
    }

    public String getUdti_mqttsub() {
        return udti_mqttsub;
    }

    public void setUdti_mqttsub(String udti_mqttsub) {
        this.udti_mqttsub = udti_mqttsub;
    }

    public String getUdti_token() {
        return udti_token;
    }

    public void setUdti_token(String udti_token) {
        this.udti_token = udti_token;
    }
}
