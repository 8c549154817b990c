/*
 * Wraps the server's team member list under the data key; getData returns it as parsed.
 */
package com.minerix.iot_hardware.bean.team;

import java.util.List;

/**
 * 队伍成员列表
 */
public class TeamMemberListInterfaceBean {

    private List<TeamMemberBean> data;

    public List<TeamMemberBean> getData() {
        return data;
    }
}
