/*
 * Moves an EditText's cursor after its last character, with nothing selected.
 */
package com.minerix.iot_hardware.base.ui;

import android.widget.EditText;

/**
 * 输入框光标移到已有文字的末尾
 */
public class EditTextFormatter {

    public static void format(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
