/*
 * Holds the fields of a login response as Strings: an index URL, the application id, a key, the
 * user's login id and the user's profile data (avatar, sex, name, position and signature). No
 * field has a default value or any check, so any field that is never set stays null.
 */
package com.minerix.iot_hardware.bean;

public class LoginResponseInfo {
    private String index_url;
    private String userid;//应用id
    /**
     * A secret key that getPowerkey returns unchanged, so logging this object's fields would
     * expose it.
     */
    private String powerkey;//秘钥
    /**
     * userid is the application id and the user's id is in login_id, so keep the two apart when
     * changing either.
     */
    private String login_id;//用户uiid
    private String auid_face;//用户头像
    private String auid_sex;//用户性别
    private String auid_name;//用户名称
    private String auid_position;//用户职位
    private String auid_signature;//用户签名

    public String getIndex_url() {
        return index_url;
    }

    public void setIndex_url(String index_url) {
        this.index_url = index_url;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPowerkey() {
        return powerkey;
    }

    public void setPowerkey(String powerkey) {
        this.powerkey = powerkey;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getAuid_face() {
        return auid_face;
    }

    public void setAuid_face(String auid_face) {
        this.auid_face = auid_face;
    }

    public String getAuid_sex() {
        return auid_sex;
    }

    public void setAuid_sex(String auid_sex) {
        this.auid_sex = auid_sex;
    }

    public String getAuid_name() {
        return auid_name;
    }

    public void setAuid_name(String auid_name) {
        this.auid_name = auid_name;
    }

    public String getAuid_position() {
        return auid_position;
    }

    public void setAuid_position(String auid_position) {
        this.auid_position = auid_position;
    }

    public String getAuid_signature() {
        return auid_signature;
    }

    public void setAuid_signature(String auid_signature) {
        this.auid_signature = auid_signature;
    }
}
