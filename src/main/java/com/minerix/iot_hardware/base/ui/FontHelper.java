/*
 * Sets a TextView's typeface to the nexa_bold font read from the app's assets and does nothing for
 * null; each call creates a new Typeface from the asset.
 */
package com.minerix.iot_hardware.base.ui;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontHelper {

    /**
     * 更改控件的字体
     */
    public static void applyFont(TextView mTextView){
        if (mTextView != null) {
            mTextView.setTypeface(Typeface.createFromAsset(mTextView.getContext()
                    .getAssets(), "fonts/nexa_bold.otf"));
        }
    }
}
