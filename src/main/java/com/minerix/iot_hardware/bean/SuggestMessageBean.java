/*
 * Models one item with id, title, add time and count as strings, plus a list of detail entries
 * collected under it. The list starts empty and grows one entry at a time through addDetail, while
 * setDetails can replace the whole list at once.
 */
package com.minerix.iot_hardware.bean;

import java.util.ArrayList;
import java.util.List;

public class SuggestMessageBean {

    private String uai_id;
    private String uai_title;
    private String uai_add_time;
    private String uai_count;

    /**
     * Created eagerly so addDetail works on a freshly built bean without a prior setDetails call.
     */
    private List<SuggestMessageDetail> details = new ArrayList<SuggestMessageDetail>();   // 存储每一个意见内部的留言详情

    public SuggestMessageBean(){

    }

    public SuggestMessageBean(String uai_id, String uai_title, String uai_add_time, String uai_count){

        this.uai_id = uai_id;
        this.uai_title = uai_title;
        this.uai_add_time = uai_add_time;
        this.uai_count = uai_count;
    }

    public String getUai_id(){
        return this.uai_id;
    }

    public void setUai_id(String uai_id){
        this.uai_id = uai_id;
    }

    public String getUai_title(){
        return this.uai_title;
    }

    public void setUai_title(String uai_title){
        this.uai_title = uai_title;
    }

    public String getUai_add_time(){
        return this.uai_add_time;
    }

    public void setUai_add_time(String uai_add_time){
        this.uai_add_time = uai_add_time;
    }

    public String getUai_count(){
        return this.uai_count;
    }

    public void setUai_count(String uai_count){
        this.uai_count = uai_count;
    }

    /**
     * Returns the live list, so callers that add or remove entries change this bean's contents.
     */
    public List<SuggestMessageDetail> getDetails(){
        return this.details;
    }

    public void setDetails(List<SuggestMessageDetail> details){
        this.details = details;
    }

    /**
     * Silently skips a null detail, and also does nothing if setDetails earlier stored null as the
     * list.
     */
    public void addDetail(SuggestMessageDetail suggestMessageDetail){

        if(suggestMessageDetail != null && details != null){
            details.add(suggestMessageDetail);
        }
    }

    @Override
    public String toString() {
        // details is left out, so the printed text does not show how many entries were added.
        return "SuggestMessageBean{" +
                "uai_id='" + uai_id + '\'' +
                ", uai_title='" + uai_title + '\'' +
                ", uai_add_time='" + uai_add_time + '\'' +
                ", uai_count='" + uai_count + '\'' +
                '}';
    }


}
