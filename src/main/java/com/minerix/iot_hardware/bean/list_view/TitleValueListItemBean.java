/*
 * Immutable pair of a title and a value string for one list row, both set in the constructor and
 * only read afterwards.
 */
package com.minerix.iot_hardware.bean.list_view;

/**
 * 列表条目：标题和值
 */
public class TitleValueListItemBean {

    private String title;
    private String value;

    public TitleValueListItemBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
