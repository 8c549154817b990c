/*
 * Numeric-only dialog for joining a team with its command. The trimmed digits go, together with
 * the device serial, to the team member search request. On success the dialog closes, shows the
 * server message and passes the returned member list to the subclass through onMembersLoaded. On
 * failure nothing happens, so the dialog stays open for another try.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;

import java.util.HashMap;
import java.util.List;

public abstract class TeamCommandInputDialog extends TeamInputDialog {


    public TeamCommandInputDialog(Context context, DeviceInfo device) {
        super(context,device);
    }

    @Override
    protected void onConfirm(String inputText) {
        submitCommand(inputText);
    }


    private void submitCommand(String token) {
        ResultCallback<List<TeamMemberBean>> callback = new ResultCallback<List<TeamMemberBean>>() {
            @Override
            public void onSuccess(ResponseHandler<List<TeamMemberBean>> responseHandler) {
                dismiss();
                ToastUtils.showLong(responseHandler.getMessage());
                onMembersLoaded(responseHandler.getResult());
            }

            // Left empty, so a wrong or rejected command gives no message from this class and the
            // dialog is not dismissed.
            @Override
            public void onFailure(ResponseHandler responseHandler) {

            }
        };
        requestMembers(device.getDevsn(), token, callback);
    }

    /**
     * Public and static, so it can be called without a dialog instance; the token and devsn become
     * request params, and "40" is passed to ServerApi as it stands.
     */
    public static void requestMembers(String devsn, String token, ResultCallback<List<TeamMemberBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("devsn", devsn);
        ServerApi.searchTeamMembers("40", params, callback);
    }

    @Override
    protected void setupInput(TextView dialogTvTitle, EditText inputEdit) {
        dialogTvTitle.setText(getContext().getResources().getString(R.string.team_input_command));
        inputEdit.setHint(getContext().getResources().getString(R.string.team_input_command1));
        // The number class brings up a numeric keyboard, and the DigitsKeyListener set after it
        // accepts only the characters 0 to 9.
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }

    protected abstract void onMembersLoaded(List<TeamMemberBean> members);
}
