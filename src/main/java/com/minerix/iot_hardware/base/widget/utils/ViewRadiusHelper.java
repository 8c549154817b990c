/*
 * Changes a view's size, margins or padding at runtime, taking every value in dp and converting it
 * with ConvertUtils.dp2px. The size and margin methods edit the view's existing layout params and
 * set them back, so the view must already have params.
 */
package com.minerix.iot_hardware.base.widget.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 动态设置控件
 */
public class ViewRadiusHelper {

    public static void setSize(View view, float width, float height) {
        // getLayoutParams returns null when no params have been set yet, and the writes below then
        // throw NullPointerException.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = com.blankj.utilcode.util.ConvertUtils.dp2px(width);
        params.height = com.blankj.utilcode.util.ConvertUtils.dp2px(height);
        // Setting the params again is what makes the view apply the new size.
        view.setLayoutParams(params);
    }

    /**
     * Same effect as setSize.
     */
    public static void apply(View view, float width, float height) {
        setSize(view, width, height);
    }

    /**
     * @param view
     * @param l    left
     * @param t    top
     * @param r    right
     * @param b
     */
    public static void setMargins(View view, float l, float t, float r, float b) {
        // The cast requires the parent's params to support margins, otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = com.blankj.utilcode.util.ConvertUtils.dp2px(l);
        params.topMargin = com.blankj.utilcode.util.ConvertUtils.dp2px(t);
        params.rightMargin = com.blankj.utilcode.util.ConvertUtils.dp2px(r);
        params.bottomMargin = com.blankj.utilcode.util.ConvertUtils.dp2px(b);
        view.setLayoutParams(params);
    }

    /**
     * 设置padding
     *
     * @param view
     * @param l
     * @param t
     * @param r
     * @param b
     */
    public static void setPadding(View view, float l, float t, float r, float b) {
        // Unlike the size and margin methods, padding is applied directly to the view without
        // touching its layout params.
        view.setPadding(com.blankj.utilcode.util.ConvertUtils.dp2px(l), com.blankj.utilcode.util.ConvertUtils.dp2px(t),
                com.blankj.utilcode.util.ConvertUtils.dp2px(r), com.blankj.utilcode.util.ConvertUtils.dp2px(b));
    }
}
