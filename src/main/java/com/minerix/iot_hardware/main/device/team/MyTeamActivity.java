/*
 * Lists the current vehicle's device's teams and opens a detail screen for the tapped one.
 * initLogic creates the teams list and an adapter that draws each TeamBean from it. refresh runs
 * on every onResume: it reloads the list through ServerApi.getTeamList and then tells the adapter
 * to redraw. A tap hands the chosen team to TeamDetailActivity through its static currentTeam
 * field.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.ImageLoader2;
import com.minerix.iot_hardware.bean.team.TeamBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends BaseNewActivity {
    private ListView teamListView;

    /**
     * This is the same object the adapter is built with, so its contents must be changed rather
     * than a new list assigned.
     */
    private List<TeamBean> teams;
    private CommonAdapter<TeamBean> teamAdapter;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.my_team_topbar, "我的队伍");
        topBar.setTopBarBg(this, R.color.bgcolor_7);

        teamListView = (ListView) findViewById(R.id.my_team_lv);
        teamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MyTeamActivity.this, TeamDetailActivity.class);
                // The static field is set before startActivity so it is in place when
                // TeamDetailActivity starts. position indexes teams directly, which lines up with
                // the rows because the adapter draws from this same list.
                TeamDetailActivity.currentTeam = teams.get(position);
                startActivity(i);
            }
        });
    }

    @Override
    protected void initLogic() {
        teams = new ArrayList<>();
        teamAdapter = new CommonAdapter<TeamBean>(this, R.layout.item_my_team, teams) {
            @Override
            protected void convert(ViewHolder holder, TeamBean teamBean, int position) {
                bindItem(holder, teamBean, position);
            }

            // Each row loads the team image into a 42 by 42 view, with chat_ic_dlg_me passed as
            // both fallback images, and shows the team name.
            protected void bindItem(ViewHolder holder, TeamBean item, int position) {
                ImageLoader2.loadImage(MyTeamActivity.this, item.getAuiid_img(),
                        (ImageView) holder.getView(R.id.item_my_team_iv_head), 42.0F, 42.0F,
                        R.drawable.chat_ic_dlg_me, R.drawable.chat_ic_dlg_me);
                holder.setText(R.id.item_my_team_tv_nickname, item.getUdti_name());
                // A udtm_type of exactly "10" picks btnbg_duizhang. Any other value, null
                // included, picks btnbg_duiyuan.
                if (TextUtils.equals(item.getUdtm_type(), "10")) {
                    holder.setImageResource(R.id.item_my_team_iv_type, R.drawable.btnbg_duizhang);
                } else {
                    holder.setImageResource(R.id.item_my_team_iv_type, R.drawable.btnbg_duiyuan);
                }
            }
        };
        teamListView.setAdapter(teamAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers the first display and every return to this screen.
        refresh();
    }

    /**
     * The current device's teams, refilled in place.
     */
    private void refresh() {
        // Both outcomes clear the list first. A failed load therefore shows an empty list rather
        // than stale teams, and a null payload on success also leaves the list empty.
        ServerApi.getTeamList(MotorcycleActivity.VehicleStore.getDevice().getDevsn(), "-1", "1", new ResultCallback<List<TeamBean>>() {
            @Override
            public void onSuccess(ResponseHandler<List<TeamBean>> response) {
                teams.clear();
                if (response.getParsedData() != null) {
                    teams.addAll(response.getParsedData());
                }
                teamAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResponseHandler response) {
                teams.clear();
                teamAdapter.notifyDataSetChanged();
            }
        });
    }
}
