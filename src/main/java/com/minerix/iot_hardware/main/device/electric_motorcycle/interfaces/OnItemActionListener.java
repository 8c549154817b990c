/*
 * Generic callback carrying an acted-on item and its list position.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces;

public interface OnItemActionListener<T> {
	void onItemAction(T item, int position);
}
