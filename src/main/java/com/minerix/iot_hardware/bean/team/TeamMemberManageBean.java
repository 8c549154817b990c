/*
 * Pairs a TeamMemberBean reference with a delete flag that starts false. The constructor and
 * setter keep the given reference, so changes made through the caller's copy or through this
 * holder show up in both.
 */
package com.minerix.iot_hardware.bean.team;

public class TeamMemberManageBean {
    private TeamMemberBean teamMemberBean;
    private boolean isDelete;

    public TeamMemberManageBean() {
    }

    public TeamMemberManageBean(TeamMemberBean teamMemberBean) {
        this.teamMemberBean = teamMemberBean;
    }

    public TeamMemberBean getTeamMemberBean() {
        return teamMemberBean;
    }

    public void setTeamMemberBean(TeamMemberBean teamMemberBean) {
        this.teamMemberBean = teamMemberBean;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
