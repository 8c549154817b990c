/*
 * Screen for managing one team. initLogic reads the TeamBean and an optional member list from the
 * launching Intent, shows the name and join token, and uses member type "10" to choose between the
 * dismiss and quit buttons. The grid is backed by memberItems: member entries first, then one
 * trailing action cell (invite), or two (invite, delete) for type "10". refreshMembers replaces
 * only the member entries, fed by the Intent list, a scan result or an MQTT push. Server calls
 * rename the team, refresh its token, dismiss it or leave it, and the last two set result 12 and
 * finish.
 */
package com.minerix.iot_hardware.main.device.team.team_manage;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.widget.dialog.EditDialog;
import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.bean.mqtt.MqttDaTeamMemberRefreshBean;
import com.minerix.iot_hardware.bean.team.TeamBean;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;
import com.minerix.iot_hardware.bean.team.TeamMemberManageBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.RotateButtonAnimator;
import com.minerix.iot_hardware.main.device.team.CopyCommandDialog;
import com.minerix.iot_hardware.main.device.team.TeamShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

public class TeamManageActivity extends BaseNewActivity {

    private View rootLayout;

    private GridView gridView;
    private TeamMemberGridAdapter memberAdapter;
    private List<TeamMemberManageBean> memberItems;
    private TextView tokenView;
    private RotateButtonAnimator refreshHelper;
    private EditText nameField;
    private Button dismissTeamButton;
    private Button quitTeamButton;

    /**
     * Raw member list from the "teamMemberBeans" extra, used once in initLogic to fill the grid.
     */
    private List previousList;

    /**
     * Current team; replaced wholesale on token refresh and updated in place on rename, so later
     * calls read the newest values.
     */
    private TeamBean team;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_manage;
    }

    /**
     * Moves focus to the root layout so the name field no longer holds focus once the keyboard
     * closes.
     */
    @Override
    protected void onKeyboardDismissed() {
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.team_manage_ll_root);
        TopBarUtil
                .initTopBar(this, R.id.team_manage_topbar, "队伍管理")
                .setTopBarBg(this, R.color.bgcolor_7);

        gridView = (GridView) findViewById(R.id.team_manage_gv);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The delete cell toggles the delete badge only on members whose udtm_type is
                // "20"; other members, such as type "10", never get a badge. Tapping it twice
                // restores the previous marks.
                if (i == memberAdapter.getDeleteIndex()) {
                    for (TeamMemberManageBean bean : memberItems) {
                        // 判断是否可以删除
                        TeamMemberBean teamMemberBean = bean.getTeamMemberBean();
                        if (teamMemberBean != null && TextUtils.equals(teamMemberBean.getUdtm_type(), "20")) {
                            bean.setDelete(!bean.isDelete());
                        }
                    }

                    memberAdapter.notifyDataSetChanged();
                } else if (i == memberAdapter.getInviteIndex()) {
                    // 邀请好友
                    for (TeamMemberManageBean bean1 : memberItems) {
                        // Opening the invite flow first clears every delete mark so no badge stays
                        // visible behind the share dialog.
                        bean1.setDelete(false);
                    }

                    memberAdapter.notifyDataSetChanged();

                    showShareDialog();
                }
            }
        });

        ImageView refreshButton = (ImageView) findViewById(R.id.team_manage_iv_refresh);
        refreshHelper = new RotateButtonAnimator(refreshButton);
        tokenView = (TextView) findViewById(R.id.team_manage_tv_token);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When startRotation returns false the tap is ignored and no request is sent.
                if (!refreshHelper.startRotation()) {
                    return;
                }

                // Asks the server to bind the current device to this team; on success the returned
                // TeamBean replaces team and its token is shown.
                ServerApi.bindTeamDevice(MotorcycleActivity.vehicleStore.getDevice(), team, new ResultCallback<TeamBean>() {
                    @Override
                    public void onSuccess(ResponseHandler<TeamBean> data) {
                        ToastUtils.showShort(data.getErrorMessage());

                        team = data.getParsedData();
                        tokenView.setText(team.getUdti_token());
                    }

                    @Override
                    public void onFailure(ResponseHandler data) {

                    }
                });

            }
        });

        nameField = (EditText) findViewById(R.id.team_manage_et_name);
        EditTextFormatter.format(nameField);
        nameField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown first and then filled with the current team name; if team is
                // null it opens empty.
                nameEditor.show(TeamManageActivity.this);
                if (team != null) {
                    nameEditor.setText(team.getUdti_name());
                }
            }
        });

        dismissTeamButton = (Button) findViewById(R.id.team_manage_btn_dismiss_team);
        dismissTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.show(TeamManageActivity.this, null,
                        getResources().getString(R.string.content1),
                        getResources().getString(R.string.confirm2),
                        getResources().getString(R.string.cancel1),
                        true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismiss button, visible only for type "10": quits by team id,
                                // and on success returns result 12 and closes the screen.
                                ServerApi.quitTeam(team.getUdti_id(), new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(ResponseHandler<String> data) {
                                        ToastUtils.showShort(data.getErrorMessage());

                                        setResult(12);
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(ResponseHandler data) {

                                    }
                                });
                            }
                        },
                        null);
            }
        });
        quitTeamButton = (Button) findViewById(R.id.team_manage_btn_quit_team);
        quitTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.show(TeamManageActivity.this, null,
                        getResources().getString(R.string.content2),
                        getResources().getString(R.string.confirm1),
                        getResources().getString(R.string.cancel1),
                        true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Leaving passes "100" with an empty member id, while removing
                                // another member in the adapter passes "99" with that member's id.
                                // Success also returns result 12 and closes the screen.
                                ServerApi.deleteTeamMember("100", "", team.getUdti_id(), new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(ResponseHandler<String> data) {
                                        ToastUtils.showShort(data.getErrorMessage());

                                        setResult(12);
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(ResponseHandler data) {
                                        ToastUtils.showShort(data.getErrorMessage());
                                    }
                                });
                            }
                        },
                        null);
            }
        });
    }

    @Override
    protected void initLogic() {
        // Both extras are read before use; team must be non-null because its name and token are
        // read straight away.
        previousList = (List) getIntent().getSerializableExtra("teamMemberBeans");
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        nameField.setText(team.getUdti_name());
        EditTextFormatter.format(nameField);
        tokenView.setText(team.getUdti_token());
        final String memberType = team.getUdtm_type();
        // Type "10" sees only the dismiss button; every other type sees only the quit button.
        if (TextUtils.equals(memberType, "10")) {
            dismissTeamButton.setVisibility(View.VISIBLE);
            quitTeamButton.setVisibility(View.GONE);
        } else {
            dismissTeamButton.setVisibility(View.GONE);
            quitTeamButton.setVisibility(View.VISIBLE);
        }

        memberItems = new ArrayList<>();
        // Placeholders that become the trailing action cells: two for type "10" (invite and
        // delete), one otherwise. Example: an owner with 3 members ends with 5 items, invite at 3
        // and delete at 4.
        if (TextUtils.equals(memberType, "10")) {
            memberItems.add(new TeamMemberManageBean());
            memberItems.add(new TeamMemberManageBean());
        } else {
            memberItems.add(new TeamMemberManageBean());
        }

        // getTeamId reads the team field on each call, so a token refresh that replaces team is
        // picked up, while memberType is fixed when the screen opens.
        memberAdapter = new TeamMemberGridAdapter(this, gridView, memberItems) {
            @Override
            protected String getTeamId() {
                return team.getUdti_id();
            }

            @Override
            public String getMemberType() {
                return memberType;
            }
        };
        gridView.setAdapter(memberAdapter);

        // Without an Intent list the grid starts with only the action cells.
        if (previousList != null) {
            refreshMembers(previousList);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 11 returning RESULT_OK carries the scanned code in the "result" extra, which is
        // sent on to join the team.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            String code = data.getStringExtra("result");
            joinTeamByCode(code);
        }
    }

    /**
     * Team name editor: validate rejects empty text and more than 25 characters; on success the
     * field and team are updated with the new name.
     */
    EditDialog nameEditor = new EditDialog() {

        @Override
        protected String getTitle() {
            return "编辑队伍名称";
        }

        @Override
        public String getHint() {
            return "请输入队伍名称";
        }

        @Override
        public void onConfirm(final String text) {
            // Sends the new name together with the current device's serial and the team id.
            ServerApi.updateTeamName(text, MotorcycleActivity.vehicleStore.getDevice().getDevsn(), team.getUdti_id(), new ResultCallback<String>() {
                @Override
                public void onSuccess(ResponseHandler<String> data) {
                    ToastUtils.showShort(data.getErrorMessage());

                    nameField.setText(text);
                    team.setUdti_name(text);
                }

                @Override
                public void onFailure(ResponseHandler data) {

                }
            });
        }

        @Override
        public boolean validate(String s) {
            if (TextUtils.isEmpty(s)) {
                showMessageDialog("请输入队伍名称");
                return false;
            } else if (s.length() > 25) {
                showMessageDialog("队伍名称的长度不能超过25");
                return false;
            }
            return true;
        }
    };

    /**
     * Team password editor with numeric input; validate accepts 4 to 6 characters, so "12345"
     * passes and "123" is reported as too short.
     */
    EditDialog passwordEditor = new EditDialog() {

        @Override
        protected String getTitle() {
            return "编辑队伍密码";
        }

        @Override
        public String getHint() {
            return "请输入队伍密码";
        }

        @Override
        public void onConfirm(final String text) {
            ServerApi.updateTeamPowerkey(text, MotorcycleActivity.vehicleStore.getDevice().getDevsn(), team.getUdti_id(), new ResultCallback<String>() {
                @Override
                public void onSuccess(ResponseHandler<String> data) {
                    ToastUtils.showShort(data.getErrorMessage());

                    // Only the stored key on team changes; no view shows the password.
                    team.setUdti_powerkey(text);
                }

                @Override
                public void onFailure(ResponseHandler data) {

                }
            });
        }

        @Override
        public boolean validate(String s) {
            if (TextUtils.isEmpty(s)) {
                showMessageDialog("请输入队伍密码");
                return false;
            } else if (s.length() < 4) {
                showMessageDialog("输入密码过短");
                return false;
            } else if (s.length() > 6) {
                showMessageDialog("输入密码过长");
                return false;
            }
            return true;
        }

        @Override
        protected int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }
    };

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        memberListener.unregister();
    }

    private void showShareDialog() {
        // The token is read when the sheet opens; either share option opens CopyCommandDialog with
        // the chosen platform name and this token.
        final String token = team.getUdti_token();
        final TeamManageActivity activity = this;
        new TeamShareDialog(this) {
            @Override
            protected void onWechatShare() {
                new CopyCommandDialog(activity, Wechat.NAME, token).show();
            }

            @Override
            protected void onQqShare() {
                new CopyCommandDialog(activity, QQ.NAME, token).show();
            }
        }.show();
    }

    /**
     * Sends the scanned code as "QrcodeAES" with the current device serial, and adds the team id
     * only for type "10"; the member list the server returns replaces the grid members.
     */
    private void joinTeamByCode(String qrCode) {
        Map<String, String> params = new HashMap<>();
        params.put("QrcodeAES", qrCode);
        params.put("devsn", MotorcycleActivity.vehicleStore.getDevice().getDevsn());
        if (TextUtils.equals(team.getUdtm_type(), "10")) {
            params.put("utiid", team.getUdti_id());
        }

        ServerApi.searchTeamMembers("5", params, new ResultCallback<List<TeamMemberBean>>() {

            @Override
            public void onSuccess(ResponseHandler<List<TeamMemberBean>> data) {
                List<TeamMemberBean> list = data.getParsedData();

                refreshMembers(list);
            }

            @Override
            public void onFailure(ResponseHandler data) {

            }
        });
    }

    /**
     * Builds grid entries from list, moving each type "10" member to the front. Example: [x(20),
     * y(10), z(20)] becomes y, x, z. Several "10" members end up in reverse order, since each is
     * inserted at 0.
     */
    private void refreshMembers(List<TeamMemberBean> list) {
        List<TeamMemberManageBean> beans = new ArrayList<>();

        // 类型为 10 的成员排在最前
        for (TeamMemberBean _bean: list) {
            TeamMemberManageBean bean = new TeamMemberManageBean(_bean);
            if (TextUtils.equals(_bean.getUdtm_type(), "10")) {
                beans.add(0, bean);
            } else {
                beans.add(bean);
            }
        }

        // 移除旧的成员项, 保留末尾的邀请/删除按钮
        for (int i = memberAdapter.getInviteIndex(); i > 0; i--) {
            memberItems.remove(0);
        }
        memberItems.addAll(memberAdapter.getInviteIndex(), beans);

        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only on messages whose first dt is "1507" and whose sender is the current device's
     * name; it reads the first data item as a member refresh, and a null member list leaves the
     * grid unchanged.
     */
    private MqttCallback memberListener = new MqttCallback() {
        @Override
        protected void onMessage(MqttResponse response) {
            String dt = response.getDtAt(0);
            if (!TextUtils.equals(dt, "1507")
                    || !TextUtils.equals(response.getMsg().getSender(), MotorcycleActivity.vehicleStore.getDevice().getDevname())) return;

            MqttDaTeamMemberRefreshBean uploadBean = response.getDataAt(0, MqttDaTeamMemberRefreshBean.class);

            List<TeamMemberBean> list = uploadBean.getT_members();

            if (list != null) {
                refreshMembers(list);
            }
        }
    };
}
