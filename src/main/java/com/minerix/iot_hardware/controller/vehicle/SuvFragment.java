/*
 * Sets up the SUV screen's tire views on VehicleBaseFragment. Each tire icon is paired by index
 * with a clickable container, and the container's arc, pressure and temperature views go into a
 * TireViewHolder in tireViews. After the first layout, a pre-draw pass centres each container
 * vertically on its icon.
 */
package com.minerix.iot_hardware.controller.vehicle;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ui.FontHelper;
import com.minerix.iot_hardware.main.device.VehicleBaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * SUV
 */

public class SuvFragment extends VehicleBaseFragment {

    /**
     * Keys 0 to 3 are left top, left bottom, right top and right bottom, matching the lookups
     * below.
     */
    private Map<Integer, TireViewHolder> tireViews = new HashMap<>();

    @Override
    protected void initView(final View view) {
        super.initView(view);

        ImageView[] tireIcons = new ImageView[4];
        tireIcons[0] = view.findViewById(R.id.CarIvTireLeftTop);
        tireIcons[1] = view.findViewById(R.id.CarIvTireLeftBottom);
        tireIcons[2] = view.findViewById(R.id.CarIvTireRightTop);
        tireIcons[3] = view.findViewById(R.id.CarIvTireRightBottom);

        // Replaces the base class's clickableViews with the four tire containers, index-aligned
        // with tireIcons because the loop below pairs them by position.
        clickableViews = new View[4];
        clickableViews[0] = view.findViewById(R.id.carIlTireLeftTop);
        clickableViews[1] = view.findViewById(R.id.carIlTireLeftBottom);
        clickableViews[2] = view.findViewById(R.id.carIlTireRightTop);
        clickableViews[3] = view.findViewById(R.id.carIlTireRightBottom);

        for (int i = 0; i < tireIcons.length; i++) {
            // The three child views are found inside the container rather than the whole fragment
            // view, so the same ids can repeat in each of the four tires.
            TireViewHolder tireViewHolder = new TireViewHolder(tireIcons[i],
                                                               clickableViews[i],
                                                               clickableViews[i].findViewById(R.id.VehicleIvArc),
                                                               clickableViews[i].findViewById(R.id.VehicleTvP),
                                                               clickableViews[i].findViewById(R.id.VehicleTvT));
            tireViews.put(i, tireViewHolder);
            FontHelper.applyFont(tireViewHolder.pressureText);
            FontHelper.applyFont(tireViewHolder.temperatureText);
        }

        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Unregistering on the first call keeps this to a single pass, made once the views
                // have real heights.
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                for (Map.Entry<Integer, TireViewHolder> entry: tireViews.entrySet()) {
                    TireViewHolder viewHolder = entry.getValue();
                    // The cast needs a RelativeLayout parent. Icon height 90 and container height
                    // 50 give 45 - 25 = 20 px; odd heights lose half a pixel to integer division.
                    RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)viewHolder.wheelLayout.getLayoutParams();
                    // 将wheelLayout的中心置于车轮图标的中间
                    l.topMargin = viewHolder.tireIcon.getHeight() / 2 - viewHolder.wheelLayout.getHeight() / 2;
                    viewHolder.wheelLayout.setLayoutParams(l);
                }

                // false skips drawing this frame, so no frame shows the containers in their old
                // place.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_suv;
    }

    private class TireViewHolder {
        private ImageView tireIcon;
        private View wheelLayout;
        private ImageView arcIcon;
        private TextView pressureText;
        private TextView temperatureText;

        public TireViewHolder(ImageView tireIcon,
                              View wheelLayout,
                              ImageView arcIcon,
                              TextView pressureText,
                              TextView temperatureText) {
            this.tireIcon = tireIcon;
            this.wheelLayout = wheelLayout;
            this.arcIcon = arcIcon;
            this.pressureText = pressureText;
            this.temperatureText = temperatureText;
        }
    }
}
