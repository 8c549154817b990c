/*
 * Holds the display names for each fault section and for the entries inside them, and turns one
 * section's entry states into dialog lines. faultNames and faultGroups share indices, ten of each:
 * index i names a section, and faultGroups[i] lists its entries. fillDialogItems replaces the
 * dialog bean's item list with "name state" strings for one section.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import com.minerix.iot_hardware.bean.ElectricDialogBean;

public class FaultTexts {
    public static final String[] faultNames = {"报警信息", "电池保护", "中控故障信息", "控制器故障信息",
            "电池故障信息", "仪表故障信息", "慢充电器故障信息", "GPS故障信息", "快充电器故障信息",
            "电池充放电次数"};
    /**
     * The last group holds one empty name rather than none, so it passes the length check in
     * fillDialogItems.
     */
    private static final String[][] faultGroups = {
            {"电池断开报警", "车辆移动报警", "摔车报警", "胎压报警",
                    "低电量报警", "车辆出现倾倒", "控制器超温",},
            {"充电饱和保护", "电池低压保护", "充电过流保护", "放电电流保护",
                    "电池放电过热保护", "电池放电低温保护", "电池组开路", "放电短路保护",
                    "电池充电过热保护", "电池充电低温保护", "线路板MOS过热保护", "温度传感器故障",
                    "BMS故障等级"},
            {"RKE电量低", "三轴加速度计/陀螺仪故障", "胎压传感器故障", "中控设防解防状态"},
            {"刹车开关故障", "转把故障", "防盗器故障", "电池欠压",
                    "电池过压", "电机hall缺一相", "电机hall缺多相", "控制器MOS故障",
                    "堵转", "电机相短路", "电机温度传感器故障", "电机控制器温度传感器故障",
                    "DC故障", "其他故障", "电机控制器故障等级"},
            {"电压故障", "电流故障", "BMS MOS管故障", "温度故障", "SOC故障", "绝缘故障"},
            {"仪表故障"},
            {"交流输入过压故障", "交流输入低压故障", "输出过压故障", "输出欠压故障", "通信故障", "空载",
                    "短路保护", "反接保护", "过温保护", "充电异常"},
            {"GPS故障"},
            {"交流输入过压故障", "交流输入低压故障", "输出过压故障", "输出欠压故障", "通信故障", "空载",
                    "短路保护", "反接保护", "过温保护", "充电异常"},
            {""}};

    public static void fillDialogItems(int index, ElectricDialogBean bean, String[] itemFaultStatus) {
        if (bean==null || bean.getDialogItem() == null) return;
        if (itemFaultStatus == null || itemFaultStatus.length < 1) return;
        // Each guard returns before the list is cleared, so bad input leaves the dialog's previous
        // lines in place.
        if (index<=-1 || index>=faultGroups.length) return;

        String[] faultGroup = faultGroups[index];
        if (faultGroup.length <= 0) return;

        bean.getDialogItem().clear();
        // Stops at the shorter array. For index 5, whose group has one name, the statuses {"正常",
        // "x"} give the single line "仪表故障 正常". Index 9 with status "5" gives " 5", with a leading
        // space.
        for (int i = 0; i < faultGroup.length && i < itemFaultStatus.length; i++) {
            bean.getDialogItem().add(faultGroup[i] +" "+ itemFaultStatus[i]);
        }
    }
}
