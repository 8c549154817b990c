/*
 * One page of the message list, holding the page index, page size, total count and items, with the
 * paging numbers as strings. It meets Paging.PageInfo by returning pageindex from getPage and
 * pagesize from getQuantity, so both getter pairs read the same fields.
 */
package com.minerix.iot_hardware.bean.msg;

import com.minerix.iot_hardware.view.Paging;

import java.util.List;

/**
 * 信息分页
 */

public class PageBean implements Paging.PageInfo {

    /**
     * pageindex : 1
     * pagesize : 10
     * total : 100
     * data : []
     */

    private String pageindex;
    private String pagesize;
    private String total;
    private List<MsgListItemBean> data;

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    @Override
    public String getPage() {
        // Returns the same value as getPageindex, so setting pageindex changes what the paging
        // interface sees.
        return pageindex;
    }

    @Override
    public String getQuantity() {
        return pagesize;
    }

    @Override
    public String getTotal() {
        // Returned as text; an empty or null total passes to the caller unchanged.
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<MsgListItemBean> getData() {
        return data;
    }

    public void setData(List<MsgListItemBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // With a standard list, data prints each MsgListItemBean through that class's own
        // toString.
        return "PageBean{" +
                "pageindex='" + pageindex + '\'' +
                ", pagesize='" + pagesize + '\'' +
                ", total='" + total + '\'' +
                ", data=" + data +
                '}';
    }
}
