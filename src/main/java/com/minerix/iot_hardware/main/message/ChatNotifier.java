/*
 * Builds and posts a system notification for one chat message. The title comes from MessageTypes
 * by type code and the body is the message content. Tapping it goes to ClickReceiver, which
 * carries as extra "realIntent" an intent for HistoryMsgTypeActivity with the device's DeviceInfo.
 * Nothing is shown when no user is logged in.
 */
package com.minerix.iot_hardware.main.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.minerix.iot_hardware.base.notification_manage.ClickReceiver;
import com.minerix.iot_hardware.base.notification_manage.NotificationHelper;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.mqtt.MqttDaChatMessageBean;
import com.minerix.iot_hardware.main.device.history_msg.HistoryMsgTypeActivity;

import com.minerix.common.cache.AppDataCache;

public class ChatNotifier {
    private Context context;
    private NotificationHelper notificationHelper;


    public ChatNotifier(Context context) {
        this.context = context;
        this.notificationHelper = new NotificationHelper(context);
    }


    public void showNotification(MqttDaChatMessageBean messageBean, String logType, String userDevsn) {
        String userid = AppDataCache.getLoginData().getUserid();
        if (TextUtils.isEmpty(userid)) {
            return;
        }


        String title = MessageTypes.getAlarmName(logType);
        String content = messageBean.getContent();

        Intent clickIntent = new Intent(context, ClickReceiver.class);
        Intent realIntent = new Intent(context, HistoryMsgTypeActivity.class);
        // DeviceInfo pairs the message's product id, device serial and name with the sender serial
        // taken from the MQTT envelope.
        DeviceInfo deviceInfo = new DeviceInfo(messageBean.getPdid(), messageBean.getDevsn(), userDevsn, messageBean.getDiyname());
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceInfo", deviceInfo);
        realIntent.putExtras(bundle);
        // The activity intent is nested inside the broadcast intent instead of being launched
        // directly by the notification.
        clickIntent.putExtra("realIntent", realIntent);

        // The title is passed twice, once as the notification title and once as the third
        // argument.
        notificationHelper.showNotification(title, content, title, clickIntent);
    }
}
