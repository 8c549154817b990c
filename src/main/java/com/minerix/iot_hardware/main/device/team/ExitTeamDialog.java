/*
 * Builds a centered confirmation dialog, 0.75 of the screen width, that closes only through its
 * two buttons: cancel just dismisses, and OK dismisses and then calls the subclass's onConfirm.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;

public abstract class ExitTeamDialog extends CenterDialog {
    public ExitTeamDialog(Context context) {
        super(context);

        // Back presses and outside touches no longer dismiss it, so the user must pick one of the
        // two buttons.
        setCancelable(false);
    }

    @Override
    protected int getWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.75f);
    }

    @Override
    public View createView() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_join_team_after_exit, null, false);

        view.findViewById(R.id.dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.dialog_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm();
            }
        });

        return view;
    }

    /**
     * Runs after the dialog has already been dismissed.
     */
    protected abstract void onConfirm();
}
