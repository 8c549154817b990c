/*
 * Carries seven string fields describing one record, each read and written through its own getter
 * and setter, with toString printing all of them. There is no constructor besides the default one,
 * so every field starts null and stays so until set.
 */
package com.minerix.iot_hardware.bean;

public class RemindOpenOrCloseInfo {
    private String csc_id;
    private String csc_auiid;
    private String csc_appid;
    private String csc_pdid;
    private String csc_type;
    /**
     * csc_is_open is kept as text, so callers compare strings rather than booleans, and no value
     * range is enforced here.
     */
    private String csc_is_open;
    private String csc_edit_time;

    public String getCsc_id() {
        return csc_id;
    }

    public void setCsc_id(String csc_id) {
        this.csc_id = csc_id;
    }

    public String getCsc_auiid() {
        return csc_auiid;
    }

    public void setCsc_auiid(String csc_auiid) {
        this.csc_auiid = csc_auiid;
    }

    public String getCsc_appid() {
        return csc_appid;
    }

    public void setCsc_appid(String csc_appid) {
        this.csc_appid = csc_appid;
    }

    public String getCsc_pdid() {
        return csc_pdid;
    }

    public void setCsc_pdid(String csc_pdid) {
        this.csc_pdid = csc_pdid;
    }

    public String getCsc_type() {
        return csc_type;
    }

    public void setCsc_type(String csc_type) {
        this.csc_type = csc_type;
    }

    public String getCsc_is_open() {
        return csc_is_open;
    }

    public void setCsc_is_open(String csc_is_open) {
        this.csc_is_open = csc_is_open;
    }

    public String getCsc_edit_time() {
        return csc_edit_time;
    }

    public void setCsc_edit_time(String csc_edit_time) {
        this.csc_edit_time = csc_edit_time;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as the word null between
        // the quotes, for example csc_type='null'.
        return "RemindOpenOrCloseInfo{" +
                "csc_id='" + csc_id + '\'' +
                ", csc_auiid='" + csc_auiid + '\'' +
                ", csc_appid='" + csc_appid + '\'' +
                ", csc_pdid='" + csc_pdid + '\'' +
                ", csc_type='" + csc_type + '\'' +
                ", csc_is_open='" + csc_is_open + '\'' +
                ", csc_edit_time='" + csc_edit_time + '\'' +
                '}';
    }
}
