/*
 * Reuses CenterDialog's setup and then moves the window to the bottom; because this runs after
 * super.onCreate, BOTTOM replaces CENTER.
 */
package com.minerix.iot_hardware.base.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

/**
 * 从底部弹出的对话框
 */
public abstract class BottomDialog extends CenterDialog {

    public BottomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
