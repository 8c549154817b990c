// Replacement for SegmentControl: a row of segments, the child TextViews of this LinearLayout; one is selected at a time.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The segments are the children inflated from the layout; the first starts selected. Tapping segment i selects it (its selected state drives its
 * look) and tells the listener i.
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        OnClickListener segmentClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfChild(v);
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(i == index);
                }
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
            }
        };
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == 0);
            getChildAt(i).setOnClickListener(segmentClick);
        }
    }
}
