/*
 * Callback carrying the View that was acted on and its list position.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces;

import android.view.View;

public interface OnViewActionListener {

	void onViewAction(View view, int position);

}
