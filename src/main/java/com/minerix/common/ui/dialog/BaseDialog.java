/*
 * A centred dialog whose content comes from a layout resource: createView inflates the getLayoutId
 * layout with no parent and hands it to initViews before returning it.
 */
package com.minerix.common.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;

/**
 * 由布局文件生成内容的居中对话框：getLayoutId给出布局，initViews初始化其中的控件
 */
public abstract class BaseDialog extends CenterDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
        initViews(view);
        return view;
    }
}
