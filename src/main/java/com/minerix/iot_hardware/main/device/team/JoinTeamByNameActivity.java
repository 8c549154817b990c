/*
 * Joins an existing team by its name and password. The confirm button trims and checks both fields
 * in order and stops with a toast at the first problem. joinByName then sends them, with the
 * current device's serial, to ServerApi.searchTeamMembers. A successful reply shows the server's
 * message and closes the screen; a failed one shows the message and keeps the form filled.
 */
package com.minerix.iot_hardware.main.device.team;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinTeamByNameActivity extends BaseNewActivity {
    private EditText teamNameEdit;
    private EditText teamPasswordEdit;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team_by_name;
    }

    @Override
    protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.join_team_by_name_topbar, "加入队伍");
        topBar.setTopBarBg(this, R.color.bgcolor_7);

        teamNameEdit = (EditText) findViewById(R.id.join_team_by_name_et_team_name);
        teamPasswordEdit = (EditText) findViewById(R.id.join_team_by_name_et_team_pw);
        EditTextFormatter.format(teamNameEdit);
        EditTextFormatter.format(teamPasswordEdit);

        findViewById(R.id.join_team_by_name_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked the same way as in CreateTeamActivity: trimmed, not empty,
                // and at most 25 UTF-16 units long.
                String teamName = teamNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(teamName)) {
                    ToastUtils.showShort("请输入队伍名称");
                    return;
                }

                if (teamName.length() > 25) {
                    ToastUtils.showShort("队伍名称的长度不能超过25");
                    return;
                }

                // The password is only required to be non-empty after trimming. No length limit
                // applies to it here.
                String teamPassword = teamPasswordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(teamPassword)) {
                    ToastUtils.showShort("请输入队伍密码");
                    return;
                }

                joinByName(teamName, teamPassword);
            }
        });
    }

    @Override
    protected void initLogic() {

    }

    private void joinByName(String teamName, String teamPassword) {
        // The request is a plain map with the keys name, password and devsn. The first argument
        // "20" goes to searchTeamMembers as it stands, while JoinTeamOptionsActivity calls the
        // same method with "10" and a QrcodeAES key.
        Map<String, String> params = new HashMap<>();
        params.put("name", teamName);
        params.put("password", teamPassword);
        params.put("devsn", MotorcycleActivity.VehicleStore.getDevice().getDevsn());

        ServerApi.searchTeamMembers("20", params, new ResultCallback<List<TeamMemberBean>>() {
            @Override
            public void onSuccess(ResponseHandler<List<TeamMemberBean>> response) {
                // The parsed member list is not read here. Only the response's message text is
                // shown, and then the screen closes.
                ToastUtils.showShort(response.getErrorMessage());
                finish();
            }

            @Override
            public void onFailure(ResponseHandler response) {
                ToastUtils.showShort(response.getErrorMessage());
            }
        });
    }
}
