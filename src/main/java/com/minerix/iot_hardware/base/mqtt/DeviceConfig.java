package com.minerix.iot_hardware.base.mqtt;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.bean.MqttAccountBean;

/**
 * The broker connection, built from the MQTT account that the back-end's request 105 returned.
 *
 * Topic scheme (the back-end and the devices follow it):
 * - a message for a party (a device, or an app account) goes to the publish topic joined with
 *   that party's devname: mqtt_url_pub + "/" + devname, or mqtt_url_pub + devname when
 *   mqtt_url_pub already ends with '/';
 * - the app subscribes to mqtt_url_sub, its own inbox, which the back-end hands out as that
 *   topic for the account's mqtt_devname. A device answers a command on the topic of the
 *   message's "sender"; device pushes (8801..8807) and server messages (1201..1209) come there too;
 * - team pushes (1507) come on each team's udti_mqttsub, subscribed while a team page shows.
 */
public class DeviceConfig {
    private String serverUri;
    private String clientId;
    private String userName;
    private String password;
    private String subscribeTopic;
    private String publishTopic;

    /**
     * Reads the cached account; the port stays text, so a broken one fails when the client is made.
     */
    public static DeviceConfig create() {
        MqttAccountBean account = AppDataCache.getMqttAccount();
        DeviceConfig config = new DeviceConfig();
        config.serverUri = "tcp://" + account.getMqtt_ip() + ":" + account.getMqtt_port();
        config.clientId = account.getMqtt_clientid();
        config.userName = account.getMqtt_username();
        config.password = account.getMqtt_password();
        config.subscribeTopic = account.getMqtt_url_sub();
        config.publishTopic = account.getMqtt_url_pub();
        return config;
    }

    public String getServerUri() {
        return serverUri;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getSubscribeTopic() {
        return subscribeTopic;
    }

    /**
     * The topic a device with this devname listens on.
     */
    public String getDeviceTopic(String devname) {
        if (publishTopic.endsWith("/")) {
            return publishTopic + devname;
        }
        return publishTopic + "/" + devname;
    }
}
