/*
 * Sets up a two-tire motorcycle view. The left and right tire panels become the inherited
 * clickableViews. For each panel, its arc image, percent text and temperature text go into
 * parallel arrays (index 0 left, index 1 right), and the shared font is applied to both texts.
 */
package com.minerix.iot_hardware.main.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ui.FontHelper;

public class MotorcycleFragment extends VehicleBaseFragment
{
    private ImageView[] arcImages;
    private TextView[] percentTexts;
    private TextView[] temperatureTexts;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_motorcycle;
    }

    @Override
    protected void initView(View view)
    {
        super.initView(view);

        clickableViews = new View[] { view.findViewById(R.id.MotorIlTireLeft),
                view.findViewById(R.id.MotorIlTireRight) };

        // The arrays are sized from clickableViews, so index i in every array refers to the same
        // panel.
        arcImages = new ImageView[clickableViews.length];
        percentTexts = new TextView[clickableViews.length];
        temperatureTexts = new TextView[clickableViews.length];

        for (int i = 0; i < clickableViews.length; i++ )
        {
            arcImages[i] = clickableViews[i].findViewById(R.id.VehicleIvArc);
            percentTexts[i] = clickableViews[i].findViewById(R.id.VehicleTvP);
            temperatureTexts[i] = clickableViews[i].findViewById(R.id.VehicleTvT);

            FontHelper.applyFont(percentTexts[i]);
            FontHelper.applyFont(temperatureTexts[i]);
        }
    }
}
