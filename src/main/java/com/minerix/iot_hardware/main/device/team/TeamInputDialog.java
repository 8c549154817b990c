/*
 * Base for a centered dialog with a title and one text field. Subclasses set the title and input
 * rules in setupInput and handle the trimmed text in onConfirm. Cancel dismisses the dialog, but
 * confirm does not, so each subclass decides when to close, e.g. after a successful request.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;
import com.minerix.iot_hardware.bean.DeviceInfo;

public abstract class TeamInputDialog extends CenterDialog {


    /**
     * Protected so that subclasses can send the device serial with their requests.
     */
    protected DeviceInfo device;
    private EditText inputEdit;


    public TeamInputDialog(Context context,DeviceInfo device) {
        super(context);
        this.device = device;
    }

    @Override
    protected int getWidth() {
        // The dialog is nine tenths of the screen width, e.g. a 1080 px screen gives 972 px.
        return (int)(com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 0.9f);
    }

    @Override
    public View createView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_team_input, null, false);
        // Kept in a field because the confirm listener reads it; createView therefore has to run
        // before any confirm click.
        inputEdit = contentView.findViewById(R.id.dialogTeamInputEt);
        EditTextFormatter.format(inputEdit);
        // setupInput runs after EditTextFormatter.format, so input settings made by a subclass
        // are applied last.
        setupInput(contentView.findViewById(R.id.dialogTvTitle), inputEdit);
        //======== 点击取消 ==========
        contentView.findViewById(R.id.dialogTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //========= 点击确定 ==========
        contentView.findViewById(R.id.dialogTvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before use, e.g. " 123 " becomes "123", and input of only spaces becomes
                // an empty string.
                String inputText = inputEdit.getText().toString().trim();

                onConfirm(inputText);
            }
        });
        return contentView;
    }

    protected abstract void onConfirm(String inputText);

    protected abstract void setupInput(TextView dialogTvTitle, EditText inputEdit);
}
