/*
 * Holds five string fields, each with a getter and setter. Unlike RechargeRecordBean, it does not
 * implement Serializable, so Java object serialization of an instance throws
 * NotSerializableException.
 */
package com.minerix.iot_hardware.bean.pay;

public class ResultSurplusBean {

    /**
     * Volumes and counts are stored as strings, so any arithmetic on them needs parsing by the
     * caller, with null handled before the first setter runs.
     */
    private String ihscs_dayrefresh_volume;
    private String ihscs_volume;
    private String ihdb_sim_effective_date;
    private String aum_sms_number;
    private String devsn;

    public String getDevsn() {
        return devsn;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    public String getIhscs_dayrefresh_volume() {
        return ihscs_dayrefresh_volume;
    }

    public void setIhscs_dayrefresh_volume(String ihscs_dayrefresh_volume) {
        this.ihscs_dayrefresh_volume = ihscs_dayrefresh_volume;
    }

    public String getIhscs_volume() {
        return ihscs_volume;
    }

    public void setIhscs_volume(String ihscs_volume) {
        this.ihscs_volume = ihscs_volume;
    }

    public String getIhdb_sim_effective_date() {
        return ihdb_sim_effective_date;
    }

    public void setIhdb_sim_effective_date(String ihdb_sim_effective_date) {
        this.ihdb_sim_effective_date = ihdb_sim_effective_date;
    }

    public String getAum_sms_number() {
        return aum_sms_number;
    }

    public void setAum_sms_number(String aum_sms_number) {
        this.aum_sms_number = aum_sms_number;
    }
}
