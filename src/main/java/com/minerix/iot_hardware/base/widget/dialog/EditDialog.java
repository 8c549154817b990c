/*
 * Wraps a CenterDialog that is 90% of the screen wide, with content inflated from
 * dialog_team_input when it is first shown. Subclasses supply the title, hint, input type and the
 * validate and onConfirm hooks. OK trims the text, and only when validate passes does it dismiss
 * and then call onConfirm. The cancel button and the back key both reach onCancel through dialog
 * cancellation and the cancel listener.
 */
package com.minerix.iot_hardware.base.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;

/**
 * 带标题的单行输入对话框。确定时先经validate检查，通过后关闭并交给onConfirm；取消或返回键调用onCancel
 */
public abstract class EditDialog implements InputDialog {

    /**
     * Both fields stay null until show(), and inputEdit is set only when the CenterDialog builds
     * its content.
     */
    private CenterDialog dialog;
    private EditText inputEdit;

    protected abstract String getTitle();

    public abstract String getHint();

    /**
     * Shows its own message when it returns false; the dialog then stays open.
     */
    public abstract boolean validate(String text);

    public abstract void onConfirm(String text);

    public void onCancel() {
    }

    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    public void show(Activity activity) {
        dialog = new CenterDialog(activity) {
            @Override
            protected int getWidth() {
                // For example, a 1080 px screen gives a width of 972 px.
                return (int) (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 0.9f);
            }

            @Override
            public View createView() {
                return createContentView(getContext());
            }
        };
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                EditDialog.this.onCancel();
            }
        });
        dialog.show();
    }

    private View createContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_team_input, null, false);
        ((TextView) contentView.findViewById(R.id.dialogTvTitle)).setText(getTitle());
        inputEdit = contentView.findViewById(R.id.dialogTeamInputEt);
        inputEdit.setHint(getHint());
        inputEdit.setInputType(getInputType());
        contentView.findViewById(R.id.dialogTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() is used, so the OnCancelListener set in show runs
                // onCancel.
                dialog.cancel();
            }
        });
        contentView.findViewById(R.id.dialogTvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so text made only of spaces reaches validate as an
                // empty string.
                String text = inputEdit.getText().toString().trim();
                if (validate(text)) {
                    // The dialog is already closed by the time onConfirm runs.
                    dialog.dismiss();
                    onConfirm(text);
                }
            }
        });
        return contentView;
    }

    @Override
    public void setText(String text) {
        // dialog.show() runs onCreate and createContentView at once, so inputEdit exists right
        // after show(); before that, this call does nothing.
        if (inputEdit != null) {
            inputEdit.setText(text);
            EditTextFormatter.format(inputEdit);
        }
    }
}
