/*
 * Lets the user name a new team for the current vehicle's device and create it on the server.
 * initView wires the confirm button, which trims and checks the name and then calls
 * ServerApi.createTeam with the name and the device serial from MotorcycleActivity.VehicleStore.
 * On success, the returned TeamBean is passed as a Serializable extra to CreateTeamSuccessActivity
 * and this screen closes. On failure, the server's message is shown and the typed name stays for
 * another try.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;
import com.minerix.iot_hardware.bean.team.TeamBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class CreateTeamActivity extends BaseNewActivity {
    private EditText teamNameEdit;
    private Button createButton;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_team;
    }

    @Override
    protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.create_team_topbar, "创建队伍");
        topBar.setTopBarBg(this, R.color.bgcolor_7);

        teamNameEdit = (EditText) findViewById(R.id.create_team_et_teamname);
        EditTextFormatter.format(teamNameEdit);

        createButton = (Button) findViewById(R.id.create_team_btn_ok);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a name made only of spaces counts as empty, and the length
                // check below measures the name without its outer spaces.
                String teamName = teamNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(teamName)) {
                    ToastUtils.showShort("请输入队伍名称");
                    return;
                }

                // length() counts UTF-16 units, so 25 plain letters pass and 26 are rejected. A
                // character outside the basic plane counts as two.
                if (teamName.length() > 25) {
                    ToastUtils.showShort("队伍名称的长度不能超过25");
                    return;
                }

                ServerApi.createTeam(teamName, MotorcycleActivity.VehicleStore.getDevice().getDevsn(),
                        new ResultCallback<TeamBean>() {
                            @Override
                            public void onSuccess(ResponseHandler<TeamBean> response) {
                                TeamBean teamBean = response.getParsedData();

                                Intent i = new Intent(CreateTeamActivity.this, CreateTeamSuccessActivity.class);
                                Bundle bundle = new Bundle();
                                // The key "teamBean" has to match the key
                                // CreateTeamSuccessActivity reads in initLogic, or that screen
                                // gets no team.
                                bundle.putSerializable("teamBean", teamBean);
                                i.putExtras(bundle);

                                startActivity(i);
                                // Finishing takes this form off the back stack, so leaving the
                                // success screen does not come back here.
                                finish();
                            }

                            @Override
                            public void onFailure(ResponseHandler response) {
                                ToastUtils.showShort(response.getErrorMessage());
                            }
                        });
            }
        });
    }

    @Override
    protected void initLogic() {

    }
}
