/*
 * Holds the shutdown value of a pushed message; it can be set here but not read back.
 */
package com.minerix.iot_hardware.bean.mqtt;

public class MqttDaShutDownBean {

    /**
     * shutdown : yes
     */

    private String shutdown;

    public void setShutdown(String shutdown) {
        this.shutdown = shutdown;
    }
}
