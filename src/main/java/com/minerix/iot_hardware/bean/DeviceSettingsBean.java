/*
 * Holds a device's alarm and notification settings. Boolean switches cover the fence, vibration,
 * app, SMS and voice alarms, and vibration sensitivity, flow and SMS count are kept as Strings.
 * Unset booleans default to false and unset Strings to null, and the boolean getters use the is
 * prefix.
 */
package com.minerix.iot_hardware.bean;

public class DeviceSettingsBean {
    /** 电子围栏 */
    private boolean fenceAlarm;

    /** 震动报警 */
    private boolean vibrationAlarm;

    /** 震动灵敏度 */
    private String vibrationSensitivity;

    /** 应用通知 */
    private boolean appAlarm;

    /** 信息通知 */
    private boolean smsAlarm;

    /** 语音通知 */
    private boolean voiceAlarm;

    /**
     * Kept as a String; this class enforces no format or unit.
     */
    private String flow;

    /**
     * A count held as a String, so callers must parse it and handle null.
     */
    private String smsCount;

    public boolean isFenceAlarm() {
        return fenceAlarm;
    }

    public void setFenceAlarm(boolean fenceAlarm) {
        this.fenceAlarm = fenceAlarm;
    }

    public String getVibrationSensitivity() {
        return vibrationSensitivity;
    }

    public void setVibrationSensitivity(String vibrationSensitivity) {
        this.vibrationSensitivity = vibrationSensitivity;
    }

    public boolean isVibrationAlarm() {
        return vibrationAlarm;
    }

    public void setVibrationAlarm(boolean vibrationAlarm) {
        this.vibrationAlarm = vibrationAlarm;
    }

    public boolean isAppAlarm() {
        return appAlarm;
    }

    public void setAppAlarm(boolean appAlarm) {
        this.appAlarm = appAlarm;
    }

    public boolean isSmsAlarm() {
        return smsAlarm;
    }

    public void setSmsAlarm(boolean smsAlarm) {
        this.smsAlarm = smsAlarm;
    }

    public boolean isVoiceAlarm() {
        return voiceAlarm;
    }

    public void setVoiceAlarm(boolean voiceAlarm) {
        this.voiceAlarm = voiceAlarm;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getSmsCount() {
        return smsCount;
    }

    public void setSmsCount(String smsCount) {
        this.smsCount = smsCount;
    }
}
