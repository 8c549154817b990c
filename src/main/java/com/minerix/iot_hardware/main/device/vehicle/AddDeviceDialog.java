/*
 * Shows a centered dialog about half the screen wide whose two buttons, btnAddQR and btnAddBle,
 * run the click listeners the caller passed in. The getWidth and createView overrides give
 * CenterDialog the dialog's width and content view.
 */
package com.minerix.iot_hardware.main.device.vehicle;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;

public class AddDeviceDialog extends CenterDialog {
    /**
     * Kept until createView attaches it to btnAddQR; passing null leaves that button with no click
     * listener.
     */
    private View.OnClickListener qrListener;
    private View.OnClickListener bleListener;

    public AddDeviceDialog(Context context, View.OnClickListener qrListener, View.OnClickListener bleListener) {
        super(context);
        this.qrListener = qrListener;
        this.bleListener = bleListener;
    }

    @Override
    protected int getWidth() {
        // Width is the value of ScreenUtils.getScreenWidth() scaled by 0.528 and truncated, e.g. 1080 gives 570.
        return (int) (ScreenUtils.getScreenWidth() * 0.528f);
    }

    @Override
    public View createView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_devices, null, false);

        view.findViewById(R.id.btnAddQR).setOnClickListener(qrListener);
        view.findViewById(R.id.btnAddBle).setOnClickListener(bleListener);
        return view;
    }


}
