/*
 * Dialog for creating a team by name. On confirm the trimmed name is checked, then sent with the
 * device serial to the create-team request; on success the dialog closes and passes the new team
 * to onTeamCreated. A failed request does nothing here, so the dialog stays open.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.team.TeamBean;

public abstract class TeamNameInputDialog extends TeamInputDialog {



    public TeamNameInputDialog(Context context,DeviceInfo device) {
        super(context,device);
    }

    @Override
    protected void onConfirm(String inputText) {
        createTeam(inputText);
    }

    private void createTeam(String teamName) {
        // Input of only spaces also lands here, since the base dialog trims it before calling
        // onConfirm.
        if (TextUtils.isEmpty(teamName)) {
            ToastUtils.showShort(getContext().getResources().getString(R.string.team_input_name1));
            return;
        }
        // At most 25 characters: 25 passes and 26 is rejected; length counts UTF-16 units, so a
        // character outside the Basic Multilingual Plane counts as two.
        if(teamName.length() > 25){
            ToastUtils.showShort(getContext().getResources().getString(R.string.team_input_name2));
            return;
        }
        //请求
        ServerApi.createTeam(teamName, device.getDevsn(), new ResultCallback<TeamBean>() {

            @Override
            public void onSuccess(ResponseHandler<TeamBean> responseHandler) {
                dismiss();
                onTeamCreated(responseHandler.getResult());
            }

            @Override
            public void onFailure(ResponseHandler responseHandler) {
            }
        });

    }

    @Override
    protected void setupInput(TextView dialogTvTitle, EditText inputEdit) {
        dialogTvTitle.setText(getContext().getResources().getString(R.string.team_input_name0));
        // The same string is used for the hint and for the empty-name toast.
        inputEdit.setHint(getContext().getResources().getString(R.string.team_input_name1));
    }

    protected abstract void onTeamCreated(TeamBean team);

}
