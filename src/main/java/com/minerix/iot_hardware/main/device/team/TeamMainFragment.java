/*
 * Decides whether the team tab shows a map of the current team or a prompt to create or join one,
 * and keeps that choice in step with the server. loadTeamInfo is the hub. It runs on resume and
 * whenever the fragment is shown, after any started activity returns, and after a team is created,
 * joined by command or joined by a saved token. It fetches the team list for the selected vehicle,
 * shows the first team, and compares it with the token held by the app's team manager. With no
 * team it joins by that token; with a different team it first offers to leave.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.ActivityChecker;
import com.minerix.iot_hardware.bean.team.TeamBean;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.team.team_manage.TeamManageActivity;
import com.xt.common.AppCommonContextUtils;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class TeamMainFragment extends BaseFragment {

    /**
     * The team last shown by showTeam; leaveTeamThenJoin reads its id and member type.
     */
    private TeamBean currentTeam;
    private MyTopBar topBar;
    /**
     * Wraps the included map layout; the fragment forwards resume, pause and destroy to it and
     * hands it the team to show.
     */
    private TeamDetailView teamMapView;
    private View noTeamLayout;
    private KProgressHUD progressHud;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_main;
    }

    @Override
    protected void initView(View view) {
        //顶部栏
        topBar = TopBarUtil.initFragmentTopBarWithColor(this, view, R.id.topBar, getString(R.string.team));
        setRightIconVisibility(View.GONE);
        topBar.setRightImageRes(R.drawable.shezhi);
        topBar.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings icon is visible only while a team is shown. The cast requires
                // getMembers to return an ArrayList, because the bundle needs a Serializable list.
                List<TeamMemberBean> teamMembers = teamMapView.getMembers();
                if (teamMembers != null && teamMembers.size() > 0) {
                    Intent intent = new Intent(getContext(), TeamManageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("teamMemberBeans", (ArrayList<TeamMemberBean>) teamMembers);
                    bundle.putSerializable("teamBean", teamMapView.getTeam());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }

            }
        });

        //未加入团队时提示通过命令加入或创建新团队
        noTeamLayout = view.findViewById(R.id.teamMainLlNoTeam);

        view.findViewById(R.id.teamMainLlCreateTeam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TeamNameInputDialog(getContext(), MotorcycleActivity.VehicleStore.getDevice()){
                    @Override
                    protected void onTeamCreated(TeamBean team) {
                        // A created team is not shown directly; the reload fetches the team list
                        // from the server again.
                        loadTeamInfo();
                    }
                }.show();
            }
        });

        view.findViewById(R.id.teamMainLlJoinTeamWithCommand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TeamCommandInputDialog(getContext(), MotorcycleActivity.VehicleStore.getDevice()){
                    @Override
                    protected void onMembersLoaded(List<TeamMemberBean> members) {
                        // Joining by command likewise reloads instead of using the members that
                        // were returned.
                        loadTeamInfo();
                    }
                }.show();
            }
        });

        //已有团队时显示地图
        teamMapView = new TeamDetailView(view.findViewById(R.id.teamMainIncludeTeamMap));
    }

    @Override
    protected void initListener() {
        // Non-cancellable loading HUD, shown by loadTeamInfo and dismissed by both of its
        // callbacks.
        progressHud = KProgressHUD.create(getContext()).setLabel(getString(R.string.loading));
        progressHud.setCancellable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request and result code, so whatever changed in the started activity
        // shows up.
        loadTeamInfo();
    }

    @Override
    public void onResume() {
        teamMapView.resume();
        super.onResume();

        // A hidden fragment does not reload on resume; onHiddenChanged covers the moment it is
        // shown.
        if (!isHidden()) {
            loadTeamInfo();
        }
    }

    @Override
    public void onPause() {
        teamMapView.pause();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadTeamInfo();
        }
    }

    @Override
    public void onDestroy() {
        teamMapView.destroy();
        super.onDestroy();
    }

    /**
     * 从服务器拿车队列表，如果有一个团队则显示，没有团队则显示提示
     */
    private void loadTeamInfo() {
        // Only exceptions thrown while starting the request are printed and swallowed; the
        // callbacks run later, outside this try.
        try {
            if (NetworkUtils.isConnected()) {
                progressHud.show();

                // Read once before the request, so both callbacks compare against the token as it
                // was when loading started.
                final String lastToken = MyApplication.getInstance().teamManager.getCurrentToken();
                ServerApi.getTeamList(MotorcycleActivity.VehicleStore.getDevice().getDevsn(), "-1", "1", new ResultCallback<List<TeamBean>>() {
                    @Override
                    public void onSuccess(ResponseHandler<List<TeamBean>> response) {
                        progressHud.dismiss();

                        List<TeamBean> teamBeanList = response.getParsedData();
                        // The answer may arrive after the screen has gone; in that case only the
                        // HUD is dismissed and nothing is drawn.
                        if (!ActivityChecker.isActivityAlive(getContext())) {
                            return;
                        }
                        // An empty list means no team, as a failed answer does. Only the first team
                        // in the list is used.
                        if (teamBeanList == null || teamBeanList.size() <= 0) {
                            if (TextUtils.isEmpty(lastToken)) {
                                showNoTeam();
                            } else {
                                joinTeam(lastToken);
                            }
                            return;
                        }

                        currentTeam = teamBeanList.get(0);
                        showTeam(currentTeam);

                        // Matching tokens mean the shown team is already the one the token names,
                        // so nothing more is done; a different token opens the leave dialog. For
                        // example, a current team token "A" and a saved token "B" lead to
                        // leaveTeamThenJoin("B").
                        if (!TextUtils.isEmpty(lastToken)) {
                            if (TextUtils.equals(currentTeam.getUdti_token(), lastToken)) {
                                return;
                            }
                            if (ActivityChecker.isActivityAlive(getContext())){
                                leaveTeamThenJoin(lastToken);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResponseHandler response) {
                        progressHud.dismiss();
                        // Only a response marked as failed falls back to the prompt or the join;
                        // otherwise the HUD is hidden and the screen stays as it was.
                        if (response.isFailed()) {
                            if (TextUtils.isEmpty(lastToken)) {
                                showNoTeam();
                            } else {
                                joinTeam(lastToken);
                            }
                        }
                    }
                });
            } else {
                // Offline, the prompt replaces whatever was shown, even a team.
                ToastUtils.showShort(getString(R.string.no_net_layout_text));
                showNoTeam();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on the settings icon, titles the bar with the team name, swaps the prompt for the map
     * view and hands the team to it.
     */
    private void showTeam(TeamBean team) {
        setRightIconVisibility(View.VISIBLE);
        topBar.setTitle(team.getUdti_name());
        noTeamLayout.setVisibility(View.GONE);
        teamMapView.getContentView().setVisibility(View.VISIBLE);
        teamMapView.setTeam(team);
    }

    private void showNoTeam() {
        // The map is cleared and its refresh stopped even when the activity is gone, so no timer
        // keeps drawing; the views are touched only while the activity is alive.
        teamMapView.clear();
        teamMapView.stopRefreshTimer();

        if (ActivityChecker.isActivityAlive(getActivity())) {
            setRightIconVisibility(View.GONE);
            topBar.setTitle(getString(R.string.team));
            noTeamLayout.setVisibility(View.VISIBLE);
            teamMapView.getContentView().setVisibility(View.GONE);
        }
    }

    private void setRightIconVisibility(int visibility) {
        topBar.setRightImageVisibility(visibility);
    }

    /**
     * 提示离开当前团队，确认后再用token加入团队
     */
    private void leaveTeamThenJoin(final String lastToken) {
        // ExitTeamDialog cannot be dismissed by a back press; its cancel button keeps the current
        // team and the saved token goes unused.
        new ExitTeamDialog(getContext()) {
            @Override
            protected void onConfirm() {
                // The member type decides how the team is left: "10" quits, "20" goes through
                // deleteTeamMember. For any other type, confirming does nothing. Either call
                // failing reloads team info instead of joining.
                if (TextUtils.equals(currentTeam.getUdtm_type(), "10")) {
                    ServerApi.quitTeam(currentTeam.getUdti_id(), new ResultCallback<String>() {
                        @Override
                        public void onFailure(ResponseHandler response) {
                            loadTeamInfo();
                        }

                        @Override
                        public void onSuccess(ResponseHandler<String> response) {
                            joinTeam(lastToken);
                        }
                    });
                }
                if (TextUtils.equals(currentTeam.getUdtm_type(), "20")) {
                    ServerApi.deleteTeamMember("100", "", currentTeam.getUdti_id(), new ResultCallback<String>() {
                        @Override
                        public void onFailure(ResponseHandler response) {
                            loadTeamInfo();
                        }

                        @Override
                        public void onSuccess(ResponseHandler<String> response) {
                            joinTeam(lastToken);
                        }
                    });
                }
            }
        }.show();
    }

    /**
     * 用token加入团队，失败时显示无团队提示
     */
    private void joinTeam(final String lastToken) {
        if (AppCommonContextUtils.isActivityAvailable(getActivity())) {
            // Nothing happens when the activity is unavailable, not even the prompt. A success
            // does not show the members directly; instead, loadTeamInfo fetches the team list
            // again.
            TeamCommandInputDialog.requestMembers(MotorcycleActivity.VehicleStore.getDevice().getDevsn(), lastToken, new ResultCallback<List<TeamMemberBean>>() {
                @Override
                public void onFailure(ResponseHandler response) {
                    showNoTeam();
                }

                @Override
                public void onSuccess(ResponseHandler<List<TeamMemberBean>> response) {
                    loadTeamInfo();
                }
            });
        }
    }
}
