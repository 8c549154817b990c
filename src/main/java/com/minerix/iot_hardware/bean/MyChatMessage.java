/*
 * Holds a chat message's type code and text, both set once in the constructor.
 */
package com.minerix.iot_hardware.bean;

/**
 * 聊天消息：类型和内容
 */
public class MyChatMessage {

    private int type;
    private String content;

    public MyChatMessage(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
