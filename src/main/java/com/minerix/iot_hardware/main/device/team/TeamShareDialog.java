/*
 * Bottom sheet with a close button and WeChat and QQ share buttons. Each share button dismisses
 * the sheet before calling its abstract hook, so a subclass opens its follow-up dialog, such as a
 * copy-command dialog, after this sheet has closed.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.widget.dialog.BottomDialog;

public abstract class TeamShareDialog extends BottomDialog {

    public TeamShareDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_team_options, null, false);
        view.findViewById(R.id.dialogIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.dialogIvTeamWxShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means whatever dialog onWechatShare opens is not shown on top
                // of this sheet.
                dismiss();

                onWechatShare();
            }
        });
        view.findViewById(R.id.dialogIvTeamQqShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                onQqShare();
            }
        });
        return view;
    }

    /**
     * Makes the bottom sheet span the full screen width.
     */
    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected abstract void onWechatShare();

    protected abstract void onQqShare();
}
