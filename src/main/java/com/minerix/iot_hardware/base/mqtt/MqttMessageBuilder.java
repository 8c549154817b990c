/*
 * Builds the JSON strings sent to a device over MQTT. Every public builder ends in build, which
 * wraps one dt/da pair in an MqttMsgBean addressed from the cached MQTT account to the given
 * device. The other methods only fix the dt code and, for some, the payload object. The result is
 * a plain string, so sending it is left to the caller.
 */
package com.minerix.iot_hardware.base.mqtt;

import com.blankj.utilcode.util.TimeUtils;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.MqttAccountBean;
import com.minerix.iot_hardware.bean.mqtt.MqttDaCancelAlarm;
import com.minerix.iot_hardware.bean.mqtt.MqttDaShutDownBean;
import com.minerix.iot_hardware.bean.mqtt.MqttData;
import com.minerix.iot_hardware.bean.mqtt.MqttMsgBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import minerix.com.commonmodule.util.JsonUtil;
import minerix.com.commonmodule.util.Logger;

public class MqttMessageBuilder {


    /**
     * Sender and password are read from AppDataCache.getMqttAccount() on every call, so a changed
     * account applies to the next message; pdid and receiver come from d. The timestamp is the
     * current time in milliseconds written as a decimal string, returnData is always empty, and
     * the data list always holds exactly one MqttData built from dt and da before JsonUtil
     * serialises the bean.
     */
    public static String build(DeviceInfo d, String dt, Object da) {
        String tag = "dt=" + dt;
        MqttMsgBean bean = new MqttMsgBean();
        MqttAccountBean account = AppDataCache.getMqttAccount();
        String sender = account.getMqtt_devname();

        bean.setPdid(d.getPdid());
        bean.setSender(sender);

        String receiver = d.getDevname();
        bean.setReceiver(receiver);

        String timestamp = "" + TimeUtils.getNowMills();
        bean.setTimestamp(timestamp);
        bean.setReturnData("");
        bean.setPassword(account.getMqtt_password());

        List<MqttData> dataList = new ArrayList<>();
        MqttData data = new MqttData();
        data.setDt(dt);
        data.setDa(da);
        dataList.add(data);
        bean.setData(dataList);
        String json = JsonUtil.toJson(bean, MqttMsgBean.class);
        // the json carries the MQTT password, so only the dt is logged
        Logger.debug(tag);
        return json;
    }

    public static String buildStatusRequest(DeviceInfo d) {
        return build(d, "1001", "");
    }

    public static String buildLocateRequest(DeviceInfo d) {
        return build(d, "11023", "");
    }

    public static String buildControl(DeviceInfo d, Object control) {
        return build(d, "21001", control);
    }

    /**
     * The map is passed straight through as da, so its keys and values become the fields of the
     * payload object.
     */
    public static String buildMapControl(DeviceInfo d, Map<String, String> map) {
        return build(d, "21002", map);
    }

    /**
     * Here and in buildCancelAlarm the payload is a small bean whose one flag is set to "yes",
     * instead of a raw string or map.
     */
    public static String buildShutdown(DeviceInfo d) {
        MqttDaShutDownBean shutDown = new MqttDaShutDownBean();
        shutDown.setShutdown("yes");
        return build(d, "21012", shutDown);
    }

    public static String buildCancelAlarm(DeviceInfo d) {
        MqttDaCancelAlarm ca = new MqttDaCancelAlarm();
        ca.setCanclealarm("yes");
        return build(d, "21013", ca);
    }

    public static String buildMapUpdate(DeviceInfo d, Map<String, String> map) {
        return build(d, "21024", map);
    }

    /**
     * buildToggleOff and buildToggleOn differ in both the dt code and the two-character da string
     * they send.
     */
    public static String buildToggleOff(DeviceInfo d) {
        String da = "00";
        return build(d, "8808", da);
    }

    public static String buildWithValue(DeviceInfo d, String dt, String da) {
        return build(d, dt, da);
    }

    public static String buildToggleOn(DeviceInfo d) {
        String da = "01";
        return build(d, "8813", da);
    }

    public static String buildStringCommand(DeviceInfo d, String command) {
        return build(d, "8814", command);
    }
}
