/*
 * A plain holder that pairs a status string with a list of FenceInfo records. The list getter
 * returns the stored list itself, so changes made through it change this object.
 */
package com.minerix.iot_hardware.bean;

import java.util.ArrayList;

public class AdminFenceInfoList {
    private String dd_status;
    private ArrayList<FenceInfo> dd_list;

    public String getDd_status() {
        return dd_status;
    }

    public void setDd_status(String dd_status) {
        this.dd_status = dd_status;
    }

    public ArrayList<FenceInfo> getDd_list() {
        return dd_list;
    }

    public void setDd_list(ArrayList<FenceInfo> dd_list) {
        this.dd_list = dd_list;
    }
}
