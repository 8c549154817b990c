/*
 * Immutable row model for a message list: the constructor sets an icon number, title, content and
 * time, and the getters only read them back.
 */
package com.minerix.iot_hardware.bean;

/**
 * 消息列表条目
 */
public class MessageItemBean {

    private int messageIcon;
    private String messageTitle;
    private String messageContent;
    /**
     * The time is a ready-made display string, so nothing here parses, compares or sorts by time.
     */
    private String messageTime;

    public MessageItemBean(int messageIcon, String messageTitle, String messageContent, String messageTime) {
        this.messageIcon = messageIcon;
        this.messageTitle = messageTitle;
        this.messageContent = messageContent;
        this.messageTime = messageTime;
    }

    public int getMessageIcon() {
        return messageIcon;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }
}
