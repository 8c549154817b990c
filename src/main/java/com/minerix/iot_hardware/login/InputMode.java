/*
 * Tracks which of two login input modes is active and uses that index to pick the EditText, the
 * request code and the empty-input hint from parallel arrays, notifying the subclass when the mode
 * changes.
 */
package com.minerix.iot_hardware.login;

import android.widget.EditText;

public abstract class InputMode {
    private static final String[] modeCodes = {"10", "15"};//0是密码模式 1是验证码模式
    private static final String[] emptyHints = {"密码不能为空", "验证码不能为空"};
    private EditText[] inputs;
    private int mode;

    public InputMode(EditText[] inputs) {
        this.inputs = inputs;
    }

    /**
     * mode must be 0 or 1 to index the two-element arrays, and inputs needs at least two entries
     * for mode 1; until setMode is called, mode is 0.
     */
    public void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                onCodeMode();
                break;
            case 0:
                onPhoneMode();
                break;
        }
    }

    public abstract void onPhoneMode();

    public abstract void onCodeMode();

    public EditText currentInput() {
        return inputs[mode];
    }

    public String currentCode() {
        return modeCodes[mode];
    }

    public String currentEmptyHint() {
        return emptyHints[mode];
    }

}
