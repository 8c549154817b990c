/*
 * Adds child views to one LinearLayout in sequence and styles the most recently added one.
 * attachTo must come first; each addView records the view and fresh layout params, and the weight,
 * height, margin and colour calls change only that last view. Sizes given in dp are turned into
 * pixels with ConvertUtils.dp2px before they are stored in the params.
 */
package com.minerix.common.layout;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 向LinearLayout依次添加子控件，每个样式方法作用于最后添加的控件；尺寸单位为dp
 */
public class LinearLayoutBuilder {

    /**
     * attachTo must set this before the first addView.
     */
    private LinearLayout layout;
    /**
     * The view and params that the styling methods work on. Both are null until the first addView,
     * so styling must come after it.
     */
    private View lastView;
    private LinearLayout.LayoutParams lastParams;
    /**
     * Where the next view goes; -1 appends at the end.
     */
    private int nextIndex = -1;

    public LinearLayoutBuilder attachTo(LinearLayout layout) {
        this.layout = layout;
        return this;
    }

    /**
     * Appends the view, or places it right after the one added before when that one was given an
     * index.
     */
    public LinearLayoutBuilder addView(View view) {
        return addView(view, nextIndex);
    }

    /**
     * Each added view gets new params, full width and wrapped height, which the styling methods
     * then edit in place.
     */
    public LinearLayoutBuilder addView(View view, int index) {
        lastView = view;
        lastParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(view, index, lastParams);
        // An index of 3 makes the next plain addView use 4, so views given a position keep
        // stacking in order. Any negative index keeps appending.
        nextIndex = index < 0 ? -1 : index + 1;
        return this;
    }

    public LinearLayoutBuilder weight(float weight) {
        lastParams.weight = weight;
        // setLayoutParams is called again so the layout runs a new pass with the changed params.
        lastView.setLayoutParams(lastParams);
        return this;
    }

    public LinearLayoutBuilder height(float heightDp) {
        // dp2px turns the dp value into pixels for the current screen density.
        lastParams.height = com.blankj.utilcode.util.ConvertUtils.dp2px(heightDp);
        lastView.setLayoutParams(lastParams);
        return this;
    }

    public LinearLayoutBuilder matchWidth() {
        lastParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lastView.setLayoutParams(lastParams);
        return this;
    }

    public LinearLayoutBuilder marginLeft(float marginDp) {
        lastParams.leftMargin = com.blankj.utilcode.util.ConvertUtils.dp2px(marginDp);
        lastView.setLayoutParams(lastParams);
        return this;
    }

    public LinearLayoutBuilder marginRight(float marginDp) {
        lastParams.rightMargin = com.blankj.utilcode.util.ConvertUtils.dp2px(marginDp);
        lastView.setLayoutParams(lastParams);
        return this;
    }

    /**
     * colorRes is a colour resource id resolved against the view's context, not a colour value.
     */
    public LinearLayoutBuilder backgroundColor(int colorRes) {
        lastView.setBackgroundColor(ContextCompat.getColor(lastView.getContext(), colorRes));
        return this;
    }

    /**
     * An ImageView is filled with the colour over its background; other views get it as their
     * foreground.
     */
    public LinearLayoutBuilder foregroundColor(int colorRes) {
        ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(lastView.getContext(), colorRes));
        // FIT_XY stretches the one-colour drawable over the whole image area.
        if (lastView instanceof ImageView) {
            ((ImageView) lastView).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView) lastView).setImageDrawable(drawable);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // View.setForeground exists only from API 23, so on older systems a view that is not
            // an ImageView gets no colour at all.
            lastView.setForeground(drawable);
        }
        return this;
    }
}
