/*
 * Bundles an id, a type and a free-text intro as three strings, filled either by the
 * three-argument constructor or by the setters.
 */
package com.minerix.iot_hardware.bean;

public class SuggestMessageParams {

    private String uai_id;
    private String uai_type;
    private String intro;

    /**
     * Every field starts null here, and nothing checks that any of them is set before use.
     */
    public SuggestMessageParams(){

    }

    public SuggestMessageParams(String uai_id, String uai_type, String intro){

        this.uai_id = uai_id;
        this.uai_type = uai_type;
        this.intro = intro;
    }

    public String getUai_id(){
        return this.uai_id;
    }

    public void setUai_id(String uai_id){
        this.uai_id = uai_id;
    }

    public String getUai_type(){
        return this.uai_type;
    }

    public void setUai_type(String uai_type){
        this.uai_type = uai_type;
    }

    public String getIntro(){
        return this.intro;
    }

    public void setIntro(String intro){
        this.intro = intro;
    }
}
