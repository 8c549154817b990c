/*
 * Represents a list row with a title and an on/off switch, through I_ElectricMotorcycleCommon. The
 * switch state starts from the constructor argument and can be changed with setSwitchStatus. Both
 * isSwitchStatus and the interface's getSwitchStatus read the same field. The row shows a switch
 * but no more-indicator, right button or text value.
 */
package com.minerix.iot_hardware.bean;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;

public class ElectricSwitchBean implements I_ElectricMotorcycleCommon {

    private String title;
    /**
     * Mutable, unlike position, so the row can reflect a toggle without a new object being built.
     */
    private boolean switchStatus;
    private final int position;

    public ElectricSwitchBean(String title, boolean switchStatus, int position) {
        this.title = title;
        this.position = position;
        this.switchStatus = switchStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public boolean getSwitchStatus() {
        return switchStatus;
    }

    @Override
    public int getItemType() {
        return 0;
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
        return false;
    }

    @Override
    public boolean isShowRightBtn() {
        return false;
    }

    @Override
    public boolean isShowSwitch() {
        return true;
    }
}
