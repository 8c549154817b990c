/*
 * Read-only contract for one settings-list row: type, title, text value, switch state, and flags
 * for optional more-image, switch and right button.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces;

import java.io.Serializable;

public interface I_ElectricMotorcycleCommon extends Serializable {
	int getItemType();

	CharSequence getTitle();

	CharSequence getStringValue();

	boolean getSwitchStatus();

	int getMoreImage();

	boolean isShowMore();

	boolean isShowSwitch();

	boolean isShowRightBtn();

	CharSequence getRightBtnDescri();
}
