package com.minerix.iot_hardware.base.widget.dialog;

import android.app.Activity;

/**
 * 单行输入对话框
 */
public interface InputDialog {

    void show(Activity activity);

    /**
     * Fills the input box; call after show.
     */
    void setText(String text);
}
