package com.minerix.iot_hardware.bean.mqtt;

public class MqttDaCancelAlarm {

    /**
     * canclealarm : 0
     * 2 ：提示解除前锁解除  3 ：提示解除后锁解除  4 ：提示解除锁舌顶出  5 ：提示解除锁舌缩回  6 ：提示解除后盖上锁  7 ：提示解除后盖开锁  8 ：防盗提示解除
     */

    private String canclealarm;

    /**
     * The code is a string, so compare it with "2" to "8" rather than with integers.
     */
    public String getCanclealarm() {
        return canclealarm;
    }

    public void setCanclealarm(String canclealarm) {
        this.canclealarm = canclealarm;
    }
}
