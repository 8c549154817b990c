/*
 * Carries a single uad_uaiid String, set through the one-argument constructor or the setter; the
 * no-arg constructor leaves it null.
 */
package com.minerix.iot_hardware.bean;

public class QuerySuggestMessageDetailParams {
    private String uad_uaiid;

    public QuerySuggestMessageDetailParams() {
    }

    public QuerySuggestMessageDetailParams(String uad_uaiid) {
        this.uad_uaiid = uad_uaiid;
    }

    public String getUad_uaiid() {
        return uad_uaiid;
    }

    public void setUad_uaiid(String uad_uaiid) {
        this.uad_uaiid = uad_uaiid;
    }
}
