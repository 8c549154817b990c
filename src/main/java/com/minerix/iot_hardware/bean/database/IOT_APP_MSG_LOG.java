/*
 * Maps one row of a local LitePal table: each private field becomes a column, and rows are written
 * and queried through the methods inherited from DataSupport, such as save(). Of the fields shown,
 * id alone has no setter, because LitePal assigns it when a row is saved. All other columns are
 * plain getter and setter pairs with no checks.
 */
package com.minerix.iot_hardware.bean.database;

import org.litepal.crud.DataSupport;

/**
 * 本地消息记录表 (LitePal)，保存MQTT收到的报警和聊天消息
 */
public class IOT_APP_MSG_LOG extends DataSupport {

    private int id;
    private int userid;
    private int dt;
    private int type;
    private int msgtype;
    private int pdid;
    /**
     * The matching values in MqttDaChatMessageBean are strings, so copying them into this int and
     * long column means parsing them first.
     */
    private long devsn;
    private String content;
    private String time;
    private String urltxt;
    private String diyname;
    private String devname;
    /**
     * Stored as ints rather than booleans, so any comparison must use the numbers the writer
     * chose.
     */
    private int isShowTime;
    private int isRead;

    public int getId() {
        return id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getDt() {
        return dt;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getPdid() {
        return pdid;
    }

    public void setPdid(int pdid) {
        this.pdid = pdid;
    }

    public long getDevsn() {
        return devsn;
    }

    public void setDevsn(long devsn) {
        this.devsn = devsn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrltxt() {
        return urltxt;
    }

    public void setUrltxt(String urltxt) {
        this.urltxt = urltxt;
    }

    public String getDiyname() {
        return diyname;
    }

    public void setDiyname(String diyname) {
        this.diyname = diyname;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public int getIsShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(int isShowTime) {
        this.isShowTime = isShowTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
