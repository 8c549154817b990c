/*
 * Keeps a static chat-message list shared across the process; clearMessages empties that list in
 * place.
 */
package com.minerix.iot_hardware.main.message;

import com.minerix.iot_hardware.bean.MyChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息缓存
 */

@Deprecated
public class MessageCache {

    private static List<MyChatMessage> myChatMessages = new ArrayList<>();

    public static void clearMessages() {
        myChatMessages.clear();
    }

}
