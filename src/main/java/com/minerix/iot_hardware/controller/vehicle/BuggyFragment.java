/*
 * Builds the buggy screen's tire views on VehicleBaseFragment. initView pairs four tire icons with
 * four clickable tire containers by index, wraps each pair and the container's arc, pressure and
 * temperature views in a TireViewHolder stored in tireViews, and applies FontHelper to both
 * labels. A one-shot pre-draw listener then runs once sizes are known and moves each container so
 * it is centred on its icon.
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
 * BUGGY
 */

public class BuggyFragment extends VehicleBaseFragment {

    private Map<Integer, TireViewHolder> tireViews = new HashMap<>();


    @Override
    protected void initView(final View view) {
        super.initView(view);

        ImageView[] tireIcons = new ImageView[4];
        tireIcons[0] = view.findViewById(R.id.CarIvTireLeftTop);
        tireIcons[1] = view.findViewById(R.id.CarIvTireLeftBottom);
        tireIcons[2] = view.findViewById(R.id.CarIvTireRightTop);
        tireIcons[3] = view.findViewById(R.id.CarIvTireRightBottom);

        // clickableViews is declared in the base class; it is reassigned here in the same index
        // order as tireIcons.
        clickableViews = new View[4];
        clickableViews[0] = view.findViewById(R.id.carIlTireLeftTop);
        clickableViews[1] = view.findViewById(R.id.carIlTireLeftBottom);
        clickableViews[2] = view.findViewById(R.id.carIlTireRightTop);
        clickableViews[3] = view.findViewById(R.id.carIlTireRightBottom);

        for (int i = 0; i < tireIcons.length; i++) {
            // wheelLayout is the container itself, and the arc and text views are searched only
            // inside it, so each container needs its own children with those ids.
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
                // Removing the listener on its first call makes the repositioning run only once;
                // by then layout has run, so getHeight returns measured sizes instead of 0.
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                for (Map.Entry<Integer, TireViewHolder> entry: tireViews.entrySet()) {
                    TireViewHolder viewHolder = entry.getValue();
                    // The cast needs wheelLayout's parent to be a RelativeLayout. With a 120 px
                    // icon and an 80 px container, topMargin = 60 - 40 = 20; a container taller
                    // than its icon gives a negative margin.
                    RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)viewHolder.wheelLayout.getLayoutParams();
                    // 将wheelLayout的中心置于车轮图标的中间
                    l.topMargin = viewHolder.tireIcon.getHeight() / 2 - viewHolder.wheelLayout.getHeight() / 2;
                    viewHolder.wheelLayout.setLayoutParams(l);
                }

                // Returning false cancels this frame's draw, so the first frame that is drawn
                // already uses the new margins.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buggy;
    }

    private class TireViewHolder {
        private ImageView tireIcon; // 车轮图标
        private View wheelLayout;
        private ImageView arcIcon; // 弧形箭头图标
        private TextView pressureText; // 胎压文字
        private TextView temperatureText; // 胎温文本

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
