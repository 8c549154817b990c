/*
 * Holds one trip summary as plain data: start and end coordinates, addresses and timestamps, plus
 * distance, duration, speeds and counts of speeding and harsh driving events. Every value except
 * the two timestamps is kept as a String, so nothing here parses, validates or converts units, and
 * callers must format or parse the values themselves. Fields are filled in one of two ways: the
 * eight-argument constructor sets only the statistics, and the setters fill fields one at a time.
 * Each getter returns exactly what was set.
 */
package com.minerix.iot_hardware.bean;

/**
 * 行车记录数据
 */

public class DrivingRecordBean {

    /**
     * Coordinates are Strings, so any number format the caller stores comes back unchanged. They
     * stay null until a setter runs, because neither constructor sets the start or end fields.
     */
    private String ddi_start_longitude;//起点经度
    private String ddi_start_latitude;//起点纬度
    private String ddi_start_address;//起点地址
    /**
     * Start and end times are primitive longs and read as 0 when never set, unlike the String
     * fields, which read as null.
     */
    private long ddi_start_time;//起点时间
    private String ddi_end_longitude;//终点经度
    private String ddi_end_latitude;//终点纬度
    private String ddi_end_address;//终点地址
    private long ddi_end_time;//终点时间
    /**
     * The statistics below are Strings too, so any arithmetic on them needs parsing first and must
     * handle null or non-numeric text.
     */
    private String ddi_distance;       //行车距离
    private String ddi_duration;      //行车时长
    private String ddi_average_speed;       //均速
    private String ddi_max_speed;      //最大时速
    private String ddi_speeding_num;          //超速次数
    private String ddi_harsh_acceleration_num; //急加速次数
    private String ddi_harsh_breaking_num; //急刹车次数
    private String ddi_snharsh_steering_num;//急转弯次数

    /**
     * Leaves every String field null and both times 0, for code that fills the bean through
     * setters.
     */
    public DrivingRecordBean() {
    }

    /**
     * Sets only the eight trip statistics; the start and end coordinates, addresses and times stay
     * null or 0 until their setters are called.
     */
    public DrivingRecordBean(String ddi_distance, String ddi_duration, String ddi_average_speed, String ddi_max_speed, String ddi_speeding_num, String ddi_harsh_acceleration_num, String ddi_harsh_breaking_num, String ddi_snharsh_steering_num) {
        this.ddi_distance = ddi_distance;
        this.ddi_duration = ddi_duration;
        this.ddi_average_speed = ddi_average_speed;
        this.ddi_max_speed = ddi_max_speed;
        this.ddi_speeding_num = ddi_speeding_num;
        this.ddi_harsh_acceleration_num = ddi_harsh_acceleration_num;
        this.ddi_harsh_breaking_num = ddi_harsh_breaking_num;
        this.ddi_snharsh_steering_num = ddi_snharsh_steering_num;
    }

    public String getDdi_distance() {
        return ddi_distance;
    }

    public void setDdi_distance(String ddi_distance) {
        this.ddi_distance = ddi_distance;
    }

    public String getDdi_duration() {
        return ddi_duration;
    }

    public void setDdi_duration(String ddi_duration) {
        this.ddi_duration = ddi_duration;
    }

    public String getDdi_average_speed() {
        return ddi_average_speed;
    }

    public void setDdi_average_speed(String ddi_average_speed) {
        this.ddi_average_speed = ddi_average_speed;
    }

    public String getDdi_max_speed() {
        return ddi_max_speed;
    }

    public void setDdi_max_speed(String ddi_max_speed) {
        this.ddi_max_speed = ddi_max_speed;
    }

    public String getDdi_speeding_num() {
        return ddi_speeding_num;
    }

    public void setDdi_speeding_num(String ddi_speeding_num) {
        this.ddi_speeding_num = ddi_speeding_num;
    }

    public String getDdi_harsh_acceleration_num() {
        return ddi_harsh_acceleration_num;
    }

    public void setDdi_harsh_acceleration_num(String ddi_harsh_acceleration_num) {
        this.ddi_harsh_acceleration_num = ddi_harsh_acceleration_num;
    }

    public String getDdi_harsh_breaking_num() {
        return ddi_harsh_breaking_num;
    }

    public void setDdi_harsh_breaking_num(String ddi_harsh_breaking_num) {
        this.ddi_harsh_breaking_num = ddi_harsh_breaking_num;
    }

    public String getDdi_snharsh_steering_num() {
        return ddi_snharsh_steering_num;
    }

    public void setDdi_snharsh_steering_num(String ddi_snharsh_steering_num) {
        this.ddi_snharsh_steering_num = ddi_snharsh_steering_num;
    }


    /**
     * The start and end point fields can only be set through these setters, since no constructor
     * takes them.
     */
    public String getDdi_start_longitude() {
        return ddi_start_longitude;
    }

    public void setDdi_start_longitude(String ddi_start_longitude) {
        this.ddi_start_longitude = ddi_start_longitude;
    }

    public String getDdi_start_latitude() {
        return ddi_start_latitude;
    }

    public void setDdi_start_latitude(String ddi_start_latitude) {
        this.ddi_start_latitude = ddi_start_latitude;
    }

    public String getDdi_start_address() {
        return ddi_start_address;
    }

    public void setDdi_start_address(String ddi_start_address) {
        this.ddi_start_address = ddi_start_address;
    }

    /**
     * A result of 0 can mean the start time was never set.
     */
    public long getDdi_start_time() {
        return ddi_start_time;
    }

    public void setDdi_start_time(long ddi_start_time) {
        this.ddi_start_time = ddi_start_time;
    }

    public String getDdi_end_longitude() {
        return ddi_end_longitude;
    }

    public void setDdi_end_longitude(String ddi_end_longitude) {
        this.ddi_end_longitude = ddi_end_longitude;
    }

    public String getDdi_end_latitude() {
        return ddi_end_latitude;
    }

    public void setDdi_end_latitude(String ddi_end_latitude) {
        this.ddi_end_latitude = ddi_end_latitude;
    }

    public String getDdi_end_address() {
        return ddi_end_address;
    }

    public void setDdi_end_address(String ddi_end_address) {
        this.ddi_end_address = ddi_end_address;
    }

    public long getDdi_end_time() {
        return ddi_end_time;
    }

    public void setDdi_end_time(long ddi_end_time) {
        this.ddi_end_time = ddi_end_time;
    }
}
