/*
 * Shows a non-cancelable centered dialog with the team command set inside a fixed share text.
 * Confirming closes it, copies the whole text to the clipboard and opens a one-key share sheet
 * with the same text, limited to the platform given at construction when there is one. The text is
 * built twice, once in createView for display and copying and once in shareCommand for sharing, so
 * the two literals must be kept identical.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.SpannableStringUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;

public class CopyCommandDialog extends CenterDialog {
    String platform;
    String command;

    /**
     * platform may be null, and shareCommand then leaves the platform unset; because
     * setCancelable(false) is called, only the two buttons close the dialog.
     */
    public CopyCommandDialog(Context context,String platform,String command) {
        super(context);
        this.platform = platform;
        this.command = command;
        setCancelable(false);
    }

    @Override
    protected int getWidth() {
        // The dialog is three quarters of the screen width, e.g. a 1080 px screen gives 810 px.
        return (int)(com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 0.75f);
    }

    @Override
    public View createView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_team_copy_command, null, false);
        TextView tvContent = contentView.findViewById(R.id.dialog_tv_content);
        String text = "#示例出行组队口令" + command + "#长按这条消息后,打开示例出行APP即可加入队伍，或在组队功能中,输入队伍口令也可完成加入";
        // The trailing instructions contain no '#', so the last '#' is always the one that closes
        // the prefix, whatever the command holds; the part through it is drawn at size 12 in
        // purple and the rest in the default style.
        int endIndex = text.lastIndexOf("#");
        tvContent.setText(new SpannableStringUtils.Builder()
                .append(text.substring(0,endIndex + 1))
                .setFontSize(12, true)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.purple0))
                .append(text.substring(endIndex + 1))
                .create());
        //========= 点击确定 ==========
        contentView.findViewById(R.id.dialogTvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The clipboard receives the full text, with the prefix and instructions, not the
                // bare command; the dialog is dismissed first, and getContext is still used
                // afterwards for the share.
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
                //分享
                shareCommand();
            }
        });
        //======== 点击取消 ==========
        contentView.findViewById(R.id.dialogTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });
        return contentView;
    }


    private void shareCommand() {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(true);
        // Must match the text built in createView so that the shared message and the copied one
        // are the same.
        oks.setText("#示例出行组队口令" + command + "#长按这条消息后,打开示例出行APP即可加入队伍，或在组队功能中,输入队伍口令也可完成加入");
        oks.show(getContext());
    }
}
