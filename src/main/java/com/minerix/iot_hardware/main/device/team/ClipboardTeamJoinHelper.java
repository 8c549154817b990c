/*
 * Reads a team join command from the clipboard and leads the user through a confirm dialog and
 * then a device picker. attach checks the first clipboard item for the share wrapper, clears the
 * clipboard and opens JoinTeamDialog; confirming opens DeviceSelectDialog with the same code.
 * Picking a device parks the code in pendingCode and opens MotorcycleActivity for that device,
 * which can take the code once through getCurrentToken.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;

public class ClipboardTeamJoinHelper {
    private JoinTeamDialog joinDialog;
    private DeviceSelectDialog devicePicker;
    private String pendingCode;

    public void attach(Context activity) {
        // Returns early while either dialog is open, so repeated attach calls never stack a second
        // prompt chain.
        if (isDialogShowing()) return;

        // 检查剪切版
        ClipboardManager cm = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null)
            return;
        ClipData data = cm.getPrimaryClip();
        if (data == null)
            return;

        CharSequence contentCs = data.getItemAt(0).getText();
        if (contentCs == null)
            return;
        String content = contentCs.toString();

        // Only text wrapped in the share prefix (9 chars) and suffix (45 chars) that CopyCommandDialog
        // copies counts as a join command; any other clipboard content is left untouched.
        if (!TextUtils.isEmpty(content) && content.startsWith("#示例出行组队口令")
                && content.endsWith("#长按这条消息后,打开示例出行APP即可加入队伍，或在组队功能中,输入队伍口令也可完成加入")) {
            // 清空剪切版
            cm.setPrimaryClip(ClipData.newPlainText(null, ""));

            // 去掉前缀和后缀, 取出口令
            String code = content.substring(9, content.length() - 45);
            // Reached only after the clipboard is cleared, so the next attach finds no command and
            // does not ask again for the same code.
            showJoinConfirm(activity, code);
        }
    }

    public boolean isDialogShowing() {
        return (joinDialog != null && joinDialog.isShowing())
                || (devicePicker != null && devicePicker.isShowing());
    }

    private void showDevicePicker(Context activity, String code) {
        devicePicker = new DeviceSelectDialog(activity) {
            @Override
            protected void onDeviceSelected(DeviceInfo deviceInfo) {
                // The code is stored only when a device is actually picked; dismissing either
                // dialog leaves pendingCode as it was.
                pendingCode = code;
                MotorcycleActivity.start(activity, deviceInfo, null, true);
            }
        };
        devicePicker.show();
    }

    private void showJoinConfirm(Context activity, String code) {
        joinDialog = new JoinTeamDialog(activity, code) {
            @Override
            protected void onConfirm() {
                // Confirming does not join directly; it opens the device picker with the same
                // code.
                showDevicePicker(activity, code);
            }
        };
        joinDialog.show();
    }

    /**
     * Returns the parked code and clears it, so a second call returns null until another device is
     * picked.
     */
    public String getCurrentToken() {
        String tmp = pendingCode;
        pendingCode = null;
        return tmp;
    }
}
