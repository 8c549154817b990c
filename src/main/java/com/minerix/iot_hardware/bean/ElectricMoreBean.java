/*
 * Represents a list row with only a title and a more-indicator, through
 * I_ElectricMotorcycleCommon. It returns null for the text value and the right-button description,
 * false for the switch status and 0 for the item type. ElectricDialogBean extends it and overrides
 * the value and the more-indicator.
 */
package com.minerix.iot_hardware.bean;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;

public class ElectricMoreBean implements I_ElectricMotorcycleCommon {

    private String title;
    /**
     * Fixed at construction; only the title has a setter.
     */
    private final int position;

    public ElectricMoreBean(String title, int position) {
        this.title = title;
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean getSwitchStatus() {
        return false;
    }

    @Override
    public int getMoreImage() {
        return R.drawable.drawer_icon_comm_more;
    }

    @Override
    public CharSequence getRightBtnDescri() {
        return null;
    }

    @Override
    public CharSequence getStringValue() {
        return null;
    }

    @Override
    public boolean isShowMore() {
        return true;
    }

    @Override
    public boolean isShowRightBtn() {
        return false;
    }

    @Override
    public boolean isShowSwitch() {
        return false;
    }
}
