/*
 * Describes one team member, combining display state (image, nickname, leader and online flags)
 * with string fields that are stored and returned unchanged. isOnline starts true and isTeamLeader
 * starts false, so a member built without further calls counts as online and not as leader.
 */
package com.minerix.iot_hardware.bean.team;

import java.io.Serializable;

public class TeamMemberBean implements Serializable {
    private boolean isOnline = true;//默认在线
    private String user_img;
    private String nickname;
    private boolean isTeamLeader;

    public TeamMemberBean() {
    }

    /**
     * The field initializer runs before this body, so members built here are also online, and the
     * udtm_, udti_ and auid_ fields stay null.
     */
    public TeamMemberBean(String user_img, String nickname, boolean isTeamLeader) {
        this.user_img = user_img;
        this.nickname = nickname;
        this.isTeamLeader = isTeamLeader;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The getter is isTeamLeader and the setter is setTeamLeader, so JavaBean naming exposes the
     * property as teamLeader, not isTeamLeader.
     */
    public boolean isTeamLeader() {
        return isTeamLeader;
    }

    public void setTeamLeader(boolean teamLeader) {
        isTeamLeader = teamLeader;
    }

    private String udtm_auiid;
    private String udtm_type;
    private String udti_addtime;
    private String udtm_devsn;
    private String auid_name;

    public String getUdtm_auiid() {
        return udtm_auiid;
    }

    public void setUdtm_auiid(String udtm_auiid) {
        this.udtm_auiid = udtm_auiid;
    }

    public String getUdtm_type() {
        return udtm_type;
    }

    public void setUdtm_type(String udtm_type) {
        this.udtm_type = udtm_type;
    }

    public String getUdti_addtime() {
        return udti_addtime;
    }

    public void setUdti_addtime(String udti_addtime) {
        this.udti_addtime = udti_addtime;
    }

    public String getUdtm_devsn() {
        return udtm_devsn;
    }

    public void setUdtm_devsn(String udtm_devsn) {
        this.udtm_devsn = udtm_devsn;
    }

    public String getAuid_name() {
        return auid_name;
    }

    public void setAuid_name(String auid_name) {
        this.auid_name = auid_name;
    }

    /**
     * This follows the same naming as the leader flag, so the bean property is online.
     */
    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }
}
