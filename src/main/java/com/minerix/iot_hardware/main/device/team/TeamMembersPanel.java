/*
 * Controls the collapsible team member panel. The close icon hides the panel and shows the open
 * button, and the open button calls showPanel to reverse this. The panel also shows the team
 * command text and a horizontal RecyclerView whose adapter receives member lists through
 * setMembers.
 */
package com.minerix.iot_hardware.main.device.team;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.widget.view.decoration.SpacingItemDecoration;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;

import java.util.List;

/**
 * 组队成员面板
 */
public class TeamMembersPanel {
    private View panelView;
    private View openView;
    private TeamMembersAdapter adapter;
    private TextView commandView;
    private RecyclerView membersRecycler;

    public TeamMembersPanel(View panelView, View openView) {
        this.openView = openView;
        this.openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel();
            }
        });

        this.panelView = panelView;
        this.panelView.findViewById(R.id.dialogTeamMembersIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel becomes INVISIBLE and keeps its layout space, whereas showPanel makes
                // the open view GONE, so it takes no space while the panel is shown.
                TeamMembersPanel.this.panelView.setVisibility(View.INVISIBLE);
                TeamMembersPanel.this.openView.setVisibility(View.VISIBLE);
            }
        });
        commandView = this.panelView.findViewById(R.id.dialogTeamMembersTvCommand);
        membersRecycler = this.panelView.findViewById(R.id.dialogTeamMembersRv);
        LinearLayoutManager manager = new LinearLayoutManager(this.panelView.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        membersRecycler.setLayoutManager(manager);
        // dp2px converts the 24 dp spacing to pixels for the decoration.
        membersRecycler.addItemDecoration(new SpacingItemDecoration(com.blankj.utilcode.util.ConvertUtils.dp2px(24.0F),0));
        adapter = new TeamMembersAdapter(this.panelView.getContext());
        membersRecycler.setAdapter(adapter);
    }

    public void setMembers(List<TeamMemberBean> members) {
        // members must not be null, because the adapter iterates it directly.
        adapter.setMembers(members);
    }


    public void showPanel() {
        panelView.setVisibility(View.VISIBLE);
        openView.setVisibility(View.GONE);
    }

    /**
     * Receives the team token from TeamDetailView.setTeam.
     */
    public void setCommand(String command) {
        commandView.setText(command);
    }
}
