/*
 * Holds one page of suggestion results: page, quantity and total as Strings, plus the list of
 * SuggestMessageBean items. The full constructor stores the list reference as given. The no-arg
 * constructor leaves every field null, the list included, so callers must check the list before
 * iterating it.
 */
package com.minerix.iot_hardware.bean;

import java.util.List;

public class QuerySuggestMessageBean {

    private String page;
    private String quantity;
    private String total;
    /**
     * Nothing links this list to total or quantity, so its size may not match them.
     */
    private List<SuggestMessageBean> advicedata;

    public QuerySuggestMessageBean() {
    }

    public QuerySuggestMessageBean(String page, String quantity, String total, List<SuggestMessageBean> advicedata) {
        this.page = page;
        this.quantity = quantity;
        this.total = total;
        this.advicedata = advicedata;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<SuggestMessageBean> getAdvicedata() {
        return advicedata;
    }

    public void setAdvicedata(List<SuggestMessageBean> advicedata) {
        this.advicedata = advicedata;
    }
}
