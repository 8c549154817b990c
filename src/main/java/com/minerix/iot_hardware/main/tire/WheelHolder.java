/*
 * Base for a pressable button made of an icon, a label and two background strips that highlight
 * while touched. bind shows the normal icon from resIds[0] and the label text. Its touch listener
 * switches to the pressed icon resIds[1] and blue colors on press, and restores the normal look on
 * release or cancel. A click listener hands clicks to the subclass's onClicked.
 */
package com.minerix.iot_hardware.main.tire;

import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;

/**
 * 按下时高亮图标、文字和两侧背景的按钮
 */
public abstract class WheelHolder
{
    private View bgTop, bgBottom, rootView;
    private ImageView arcImage;
    private TextView statusText;

    public WheelHolder(View _bgTop, View _bgBottom, View _rootView)
    {
        rootView = _rootView;
        bgTop = _bgTop;
        bgBottom = _bgBottom;
        // The root view must contain views with ids imageV and textV.
        arcImage = rootView.findViewById(R.id.imageV);
        statusText = rootView.findViewById(R.id.textV);
    }

    /**
     * resIds needs at least two entries: index 0 is the normal icon and index 1 the pressed icon.
     */
    public void bind(final int[] resIds, final int textRes)
    {
        arcImage.setImageResource(resIds[0]);
        statusText.setText(textRes);
        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.gray9));
        rootView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        arcImage.setImageResource(resIds[1]);
                        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.blue_01));
                        bgTop.setBackgroundColor(ContextCompat.getColor(statusText.getContext(), R.color.blue_01));
                        bgBottom.setBackgroundColor(ContextCompat.getColor(statusText.getContext(), R.color.blue_01));
                        break;

                    // Cancel restores the same look as release, so an interrupted touch does not
                    // leave the button highlighted.
                    case MotionEvent.ACTION_CANCEL:
                        bgTop.setBackgroundColor(ContextCompat.getColor(statusText.getContext(), R.color.gray9));
                        bgBottom.setBackgroundColor(ContextCompat.getColor(statusText.getContext(), R.color.gray9));
                        arcImage.setImageResource(resIds[0]);
                        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.gray9));
                        break;

                    case MotionEvent.ACTION_UP:
                        bgTop.setBackgroundColor(ContextCompat.getColor(statusText.getContext(), R.color.gray9));
                        bgBottom.setBackgroundColor(ContextCompat.getColor(statusText.getContext(), R.color.gray9));
                        arcImage.setImageResource(resIds[0]);
                        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.gray9));
                        break;
                }

                // Returning false leaves the event unconsumed, so the view still handles it and
                // the click listener fires on release.
                return false;
            }

        });
        rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onClicked();
            }

        });
    }

    protected abstract void onClicked();
}
