/*
 * Base for dialogs whose view a subclass builds. onCreate removes the title, installs createView's
 * result, clears the window background, applies getWidth and getHeight and centres the window.
 * Subclasses resize by overriding those two methods and reposition by changing gravity after
 * super.onCreate.
 */
package com.minerix.iot_hardware.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 居中显示的对话框，内容由子类的createView提供
 */
public abstract class CenterDialog extends Dialog {

    public CenterDialog(Context context) {
        super(context);
    }

    /**
     * Called once, when the dialog is first shown, so subclasses may read fields they set after
     * the constructor.
     */
    public abstract View createView();

    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(getWidth(), getHeight());
        window.setGravity(Gravity.CENTER);
    }
}
