/*
 * Fills a fence list row: sets its title and value text and shows or hides its switch and arrow
 * icons as the caller asks.
 */
package com.minerix.iot_hardware.main.device.fence_info;

import android.view.View;
import android.widget.TextView;

import com.minerix.iot_hardware.R;

public class FenceItemView {

    View itemView;
    TextView valueText;
    View switchView;

    /**
     * The last two arguments go straight to setVisibility, so they take View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    public FenceItemView(View itemView, int titleRes, String value, int visibleSwitch, int visibleICon) {
        this.itemView = itemView;
        ((TextView)this.itemView.findViewById(R.id.tv_title)).setText(titleRes);
        valueText = itemView.findViewById(R.id.tv_value);
        valueText.setText(value);
        switchView = itemView.findViewById(R.id.iv_switch);
        switchView.setVisibility(visibleSwitch);
        itemView.findViewById(R.id.iv_more).setVisibility(visibleICon);
    }

}
