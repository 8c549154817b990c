/*
 * One life index entry: a title and its description, both filled by parsing and read-only here.
 */
package com.minerix.iot_hardware.bean.weather;

/**
 * 生活指数：标题和描述
 */
public class Exponential {

    private String title;
    private String des;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }
}
