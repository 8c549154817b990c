/*
 * Holds one page of alarm history: the total count as a string and the page's items, both
 * read-only.
 */
package com.minerix.iot_hardware.bean;

import com.minerix.iot_hardware.bean.weather.HistoryItemBean;

import java.util.List;

/**
 * 历史报警消息分页
 */
public class HistoryMsgBean {

    private String total;
    private List<HistoryItemBean> data;

    public String getTotal() {
        return total;
    }

    public List<HistoryItemBean> getData() {
        return data;
    }
}
