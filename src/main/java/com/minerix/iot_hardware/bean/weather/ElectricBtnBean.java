/*
 * Implements I_ElectricMotorcycleCommon for one item made of a title, a status text and a fixed
 * position index. The status text is returned as the right-button description. The display flags
 * are constant, so every item shows its right button and reports neither the more icon nor a
 * switch. Item type is always 0.
 */
package com.minerix.iot_hardware.bean.weather;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;

public class ElectricBtnBean implements I_ElectricMotorcycleCommon {


    private String title;
    private String statusValue;
    /**
     * Set once in the constructor. Unlike title and status, it has no setter.
     */
    private final int position;

    public ElectricBtnBean(String title, String statusValue, int position) {
        this.title = title;
        this.statusValue = statusValue;
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getRightBtnDescri() {
        return statusValue;
    }

    @Override
    public CharSequence getStringValue() {
        // There is no separate value text, so callers always get null here.
        return null;
    }

    @Override
    public boolean isShowMore() {
        return false;
    }

    @Override
    public boolean isShowRightBtn() {
        return true;
    }

    @Override
    public int getMoreImage() {
        return R.drawable.drawer_icon_comm_more;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean isShowSwitch() {
        return false;
    }

    @Override
    public boolean getSwitchStatus() {
        return false;
    }
}
