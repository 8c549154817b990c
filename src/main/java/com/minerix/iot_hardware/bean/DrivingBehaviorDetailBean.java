/*
 * Public mutable fields for one detail row: address starts as an empty string rather than null,
 * the coordinates are doubles, and the display texts are CharSequences.
 */
package com.minerix.iot_hardware.bean;

public class DrivingBehaviorDetailBean {
    public String locaPrefix;
    public String address="";
    public double longitude;
    public double latitude;
    public CharSequence strDate;
    public CharSequence strTime;
    public CharSequence other1;
    public CharSequence other2;
    public CharSequence other3;
}
