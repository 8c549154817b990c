/*
 * Supplies an edit dialog whose title and hint are both the same fixed prompt text and whose
 * validation accepts every input, empty text included; confirm and cancel behaviour is left to
 * subclasses.
 */
package com.minerix.iot_hardware.main.device;

import com.minerix.iot_hardware.base.widget.dialog.EditDialog;

/**
 * description: 输入自定义名称
 */
public abstract class DeviceNameDialog extends EditDialog {
    private String defaultName = "请输入自定义设备名称";

    @Override
    protected String getTitle() {
        return defaultName;
    }

    @Override
    public String getHint() {
        return defaultName;
    }

    @Override
    public boolean validate(String str) {
        return true;
    }


}
