/*
 * Holds one detail entry of four string fields, whose type code uad_atype is tested by isSuggest
 * and isAnwser. The two checks compare against different literals, so at most one of them is true,
 * and both are false for any other code, including null.
 */
package com.minerix.iot_hardware.bean;

public class SuggestMessageDetail {

    private String uad_atype;
    private String uad_title;
    private String uad_content;
    private String uad_last_time;

    public SuggestMessageDetail(){

    }

    /**
     * No argument is checked, so empty or null values are stored unchanged.
     */
    public SuggestMessageDetail(String uad_atype, String uad_title, String uad_content, String uad_last_time){

        this.uad_atype = uad_atype;
        this.uad_title = uad_title;
        this.uad_content = uad_content;
        this.uad_last_time = uad_last_time;
    }

    public String getUad_atype(){
        return this.uad_atype;
    }

    public void setUad_atype(String uad_atype){
        this.uad_atype = uad_atype;
    }

    public String getUad_title(){
        return this.uad_title;
    }

    public void setUad_title(String uad_title){
        this.uad_title = uad_title;
    }

    public String getUad_content(){
        return this.uad_content;
    }

    public void setUad_content(String uad_content){
        this.uad_content = uad_content;
    }

    public String getUad_last_time(){
        return this.uad_last_time;
    }

    public void setUad_last_time(String uad_last_time){
        this.uad_last_time = uad_last_time;
    }

    public boolean isSuggest(){

        // The literal is on the left so a null uad_atype returns false instead of throwing.
        return "10".equals(this.uad_atype);
    }

    public boolean isAnwser(){

        // Uses the same null-tolerant comparison as isSuggest, against a different literal.
        return "20".equals(this.uad_atype);
    }

    @Override
    public String toString() {
        return "SuggestMessageDetail{" +
                "uad_atype='" + uad_atype + '\'' +
                ", uad_title='" + uad_title + '\'' +
                ", uad_content='" + uad_content + '\'' +
                ", uad_last_time='" + uad_last_time + '\'' +
                '}';
    }
}
