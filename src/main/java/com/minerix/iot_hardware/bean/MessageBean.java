package com.minerix.iot_hardware.bean;

/**
 * 公告数据
 */
public class MessageBean {
}
