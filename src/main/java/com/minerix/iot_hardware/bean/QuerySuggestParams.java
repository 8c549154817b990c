/*
 * Holds the three string parameters of a paged query: a type, a page size and a page number. They
 * are filled either through the three-argument constructor or through the setters.
 */
package com.minerix.iot_hardware.bean;

public class QuerySuggestParams {

    // 请求类型
    private String uad_type;
    // 每页长度
    private String quantity;
    // 页码
    private String page;

    /**
     * Leaves every field null until the setters fill them.
     */
    public QuerySuggestParams(){

    }

    public QuerySuggestParams(String uad_type, String quantity, String page){

        this.uad_type = uad_type;
        this.quantity = quantity;
        this.page = page;
    }

    public String getUad_type(){
        return this.uad_type;
    }

    public void setUad_type(String uad_type){
        this.uad_type = uad_type;
    }

    public String getQuantity(){
        return this.quantity;
    }

    public void setQuantity(String quantity){
        this.quantity = quantity;
    }

    public String getPage(){
        return this.page;
    }

    public void setPage(String page){
        this.page = page;
    }
}
