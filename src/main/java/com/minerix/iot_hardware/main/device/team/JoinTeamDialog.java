/*
 * Inflates a centered join confirmation layout; its close icon dismisses without a callback, and
 * its OK button dismisses and then runs onConfirm in the subclass.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;

/**
 * Confirmation dialog for joining by command. Its width is 0.75 of ScreenUtils.getScreenWidth().
 */
public abstract class JoinTeamDialog extends CenterDialog {
    private String command;

    public JoinTeamDialog(Context context, String command) {
        super(context);
        this.command = command;
    }

    @Override
    protected int getWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.75f);
    }

    @Override
    public View createView() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_team_join, null, false);

        view.findViewById(R.id.dialogIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ((TextView)view.findViewById(R.id.dialog_tv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means onConfirm runs after the dialog has closed.
                dismiss();
                onConfirm();
            }
        });

        return view;
    }

    /**
     * Implemented by the caller; invoked only from the OK button, never from the close icon.
     */
    protected abstract void onConfirm();
}
