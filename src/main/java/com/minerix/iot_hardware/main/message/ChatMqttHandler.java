/*
 * Receives an MQTT response and acts only when the first data type code is 1201, 1205, 1206, 1207,
 * 1208 or 1209. For those codes it reads the first data item as a chat message and stores it as a
 * local message log row for the logged-in user. It then passes the message, the code and the
 * sender to the subclass's notifyChatMessage. Storing always happens before notifying. Whether the
 * row shows its time depends on a per-user date kept by ChatShowTimeUtil.
 */
package com.minerix.iot_hardware.main.message;

import android.text.TextUtils;

import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.ui.NumberParser;
import com.minerix.iot_hardware.bean.database.IOT_APP_MSG_LOG;
import com.minerix.iot_hardware.bean.mqtt.MqttDaChatMessageBean;
import com.minerix.iot_hardware.bean.mqtt.MqttMsgBean;

import com.minerix.common.cache.AppDataCache;

/**
 * 处理MQTT返回
 */
public abstract class ChatMqttHandler {
    private static final String TAG = "b";

    public void onMessage(MqttResponse mqttResponse) {
        final MqttMsgBean msgBean = mqttResponse.getMsg();

        // A response without a message body is dropped before the type code is looked at.
        if (msgBean == null) {
            return;
        }

        msgBean.getPdid();
        final String userDevsn = msgBean.getSender();

        // Any other type code is ignored, so nothing is saved and no notification is raised.
        if (TextUtils.equals(mqttResponse.getDtAt(0), "1201") ||
                TextUtils.equals(mqttResponse.getDtAt(0), "1205") ||
                TextUtils.equals(mqttResponse.getDtAt(0), "1206") ||
                TextUtils.equals(mqttResponse.getDtAt(0), "1207") ||
                TextUtils.equals(mqttResponse.getDtAt(0), "1208") ||
                TextUtils.equals(mqttResponse.getDtAt(0), "1209")) {

            final MqttDaChatMessageBean messageBean = mqttResponse.getDataAt(0, MqttDaChatMessageBean.class);
            // The row is saved before the subclass is told, so a screen opened from the
            // notification can already query it.
            saveChatMessage(messageBean, mqttResponse.getDtAt(0));
            notifyChatMessage(messageBean, mqttResponse.getDtAt(0), userDevsn);
        }
    }

    private void saveChatMessage(MqttDaChatMessageBean messageBean, String logType) {
        // With no logged-in user nothing is stored, because every row is keyed by user id.
        String userid = AppDataCache.getLoginData().getUserid();
        if (TextUtils.isEmpty(userid)) {
            return;
        }

        IOT_APP_MSG_LOG msgLog = new IOT_APP_MSG_LOG();
        // Integer.parseInt throws on a non-numeric id. The dt value always parses, since logType
        // is one of the six numeric codes above.
        msgLog.setUserid(Integer.parseInt(userid));
        msgLog.setDt(Integer.parseInt(logType));
        msgLog.setType(NumberParser.parseIntSafe(messageBean.getType()));
        msgLog.setMsgtype(NumberParser.parseIntSafe(messageBean.getMsgtype()));
        msgLog.setPdid(NumberParser.parseIntSafe(messageBean.getPdid()));
        msgLog.setDevsn(NumberParser.parseLongSafe(messageBean.getDevsn()));
        msgLog.setContent(messageBean.getContent());
        msgLog.setTime(messageBean.getTime());
        msgLog.setUrltxt(messageBean.getUrltxt());
        msgLog.setDiyname(messageBean.getDiyname());
        // The raw devsn string is stored as devname, and the position button in
        // MyChatMessageActivity checks it for emptiness.
        msgLog.setDevname(messageBean.getDevsn());

        // Only the first message of the day shows its time
        if (TextUtils.equals(
                ChatShowTimeUtil.getShowTimeDate(),
                ChatShowTimeUtil.getToday())) {
            // Example: the stored date equals today because an earlier message already set it, so
            // this row hides its time.
            msgLog.setIsShowTime(0);
        } else {
            // The first message on a new day, or the first ever, since the stored date defaults to
            // empty, gets 1 and records today, so later messages that day get 0.
            msgLog.setIsShowTime(1);
            ChatShowTimeUtil.saveShowTimeDate();
        }

        // New rows get 1, and MyChatMessageActivity rewrites them to 0 once a page containing them
        // is loaded.
        msgLog.setIsRead(1);

        msgLog.save();
    }


    /**
     * Called after the row is saved, with the same type code and the sender taken from the MQTT
     * message.
     */
    protected abstract void notifyChatMessage(MqttDaChatMessageBean messageBean, String logType, String userDevsn);
}
