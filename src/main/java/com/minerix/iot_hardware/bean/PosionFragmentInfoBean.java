/*
 * Holds four display Strings: a custom name, a device state, the last located address and the last
 * located time. All four start null and change only through their setters. The time is text, not a
 * number, so it can't be compared or sorted without parsing.
 */
package com.minerix.iot_hardware.bean;

public class PosionFragmentInfoBean {
    private String diyName;//自定义的名称
    private String devSate;//设备状态
    private String lastAddress;//最后定位的地址
    private String lastTime;//最后定位的时间

    public String getDiyName() {
        return diyName;
    }

    public void setDiyName(String diyName) {
        this.diyName = diyName;
    }

    public String getDevSate() {
        return devSate;
    }

    public void setDevSate(String devSate) {
        this.devSate = devSate;
    }

    public String getLastAddress() {
        return lastAddress;
    }

    public void setLastAddress(String lastAddress) {
        this.lastAddress = lastAddress;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
