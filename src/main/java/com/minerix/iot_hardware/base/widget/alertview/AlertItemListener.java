/*
 * Receives each AlertView button click, with the AlertView passed as alertView.
 */
package com.minerix.iot_hardware.base.widget.alertview;

/**
 * AlertView按钮点击：position -1 为取消按钮，其余按钮从0开始编号
 */
public interface AlertItemListener {

    void onItemClick(Object alertView, int position);
}
