/*
 * Builds the four tire panels of a car screen and centers each panel vertically on its tire image
 * once the views have been measured. initView pairs each tire image with a panel by array index
 * and stores the pair in holders under keys 0 to 3. It also applies the shared font to each
 * panel's percent and temperature texts. A one-shot pre-draw listener then reads the measured
 * heights and sets each panel's top margin. The panels therefore need RelativeLayout parameters.
 * The panel array is kept in the inherited clickableViews field.
 */
package com.minerix.iot_hardware.main.device;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ui.FontHelper;

import java.util.HashMap;
import java.util.Map;

public class CarFragment extends VehicleBaseFragment
{
    /**
     * Keyed by position index 0 to 3, in the same order as the tireViews and clickableViews
     * arrays.
     */
    private Map<Integer, CarWheelHolder> holders = new HashMap< >();

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_car;
    }

    @Override
    protected void initView(final View view)
    {
        super.initView(view);
        // Both arrays must list the tires in the same order (left top, left bottom, right top,
        // right bottom), because index i pairs tire i with panel i.
        ImageView[] tireViews = new ImageView[] { view.findViewById(R.id.CarIvTireLeftTop),
                view.findViewById(R.id.CarIvTireLeftBottom), view.findViewById(R.id.CarIvTireRightTop),
                view.findViewById(R.id.CarIvTireRightBottom) };

        clickableViews = new View[] { view.findViewById(R.id.carIlTireLeftTop),
                view.findViewById(R.id.carIlTireLeftBottom), view.findViewById(R.id.carIlTireRightTop),
                view.findViewById(R.id.carIlTireRightBottom) };

        for (int i = 0; i < tireViews.length; i++ )
        {
            // The arc, percent and temperature views are looked up inside each panel, so every
            // panel layout must contain these ids.
            CarWheelHolder holder = new CarWheelHolder(tireViews[i], clickableViews[i],
                    clickableViews[i].findViewById(R.id.VehicleIvArc),
                    clickableViews[i].findViewById(R.id.VehicleTvP),
                    clickableViews[i].findViewById(R.id.VehicleTvT));
            holders.put(i, holder);

            FontHelper.applyFont(holder.percentText);
            FontHelper.applyFont(holder.temperatureText);
        }

        // Heights are still zero in initView; the pre-draw callback runs after measure and layout,
        // when getHeight returns real sizes.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // 监听 view绘制，获取view width-height
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                // The listener is removed before the loop, so the margins are set only once and
                // setLayoutParams does not retrigger this code.
                for (Map.Entry<Integer, CarWheelHolder> entry : holders.entrySet())
                {
                    CarWheelHolder holder = entry.getValue();

                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams)holder.container.getLayoutParams();
                    // Aligns the panel's center with the tire's center. Example: a 120 px tire and
                    // a 40 px panel give 60 - 20 = 40 px of top margin.
                    layoutParams.topMargin =
                            holder.tireImage.getHeight() / 2 - holder.container.getHeight() / 2;
                    holder.container.setLayoutParams(layoutParams);
                }

                // Returning false cancels the current frame, so the next draw already uses the new
                // margins.
                return false;
            }
        });
    }

    private class CarWheelHolder
    {
        private ImageView tireImage;
        private View container;
        private ImageView arcImage;

        private TextView percentText;
        private TextView temperatureText;

        public CarWheelHolder(ImageView tireImage, View container, ImageView arcImage, TextView percentText,
                              TextView temperatureText)
        {
            this.tireImage = tireImage;
            this.container = container;
            this.arcImage = arcImage;
            this.percentText = percentText;
            this.temperatureText = temperatureText;
        }
    }
}
