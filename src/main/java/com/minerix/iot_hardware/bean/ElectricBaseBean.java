/*
 * Represents a list row that shows a title and a text value, through I_ElectricMotorcycleCommon.
 * The title and value can be changed after construction, but the position is fixed. The row
 * reports item type 0 and reports no switch, no right button and no more-indicator.
 */
package com.minerix.iot_hardware.bean;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;

public class ElectricBaseBean implements I_ElectricMotorcycleCommon {

    private String title;
    private String statusValue;
    /**
     * Final and set once in the constructor, so a row keeps its position for its whole life.
     */
    private final int position;

    public ElectricBaseBean(String title, String value, int position) {
        this.title = title;
        this.statusValue = value;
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

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getStringValue() {
        return statusValue;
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
    public boolean isShowMore() {
        return false;
    }

    @Override
    public boolean isShowRightBtn() {
        return false;
    }

    @Override
    public boolean isShowSwitch() {
        return false;
    }

    public int getPosition() {
        return position;
    }
}
