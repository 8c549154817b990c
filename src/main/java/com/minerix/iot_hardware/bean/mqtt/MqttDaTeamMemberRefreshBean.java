/*
 * Payload of a team-member refresh push, made of the device ID and the member list. Both fields
 * are package-private, so classes in this package can reach them without the getters.
 */
package com.minerix.iot_hardware.bean.mqtt;

import com.minerix.iot_hardware.bean.team.TeamMemberBean;

import java.util.List;

/**
 * 刷新群组成员 对应MQTT中的推送消息
 */
/*
示例：{"dt":"ft_mr","da":{udti_id,t_members:[]}
 */

public class MqttDaTeamMemberRefreshBean {

    /**
     * udti_id
     * 设备ID
     */
    String udti_id;
    /**
     * Stored and returned as the same list object; it is null until set.
     */
    List<TeamMemberBean> t_members;

    public String getUdti_id() {
        return udti_id;
    }

    public void setUdti_id(String udti_id) {
        this.udti_id = udti_id;
    }

    public List<TeamMemberBean> getT_members() {
        return t_members;
    }

    public void setT_members(List<TeamMemberBean> t_members) {
        this.t_members = t_members;
    }
}
