/*
 * Factory helpers for RecyclerView item decorations and linear layout managers. Sizes given in dp
 * are converted to pixels with ConvertUtils.dp2px, and colours and drawables are read from
 * resources through ContextCompat before the decoration is built.
 */
package com.minerix.iot_hardware.base.widget.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.widget.view.decoration.DividerItemDecoration;
import com.minerix.iot_hardware.base.widget.view.decoration.SpacingItemDecoration;
import com.minerix.iot_hardware.view.ListDividerDecoration;

public class RecyclerViewUtils {

    /**
     * @param horizontal 水平间隔，单位dp
     * @param vertical   垂直间隔，单位dp
     * @return
     */
    public static SpacingItemDecoration createSpaceDecoration(float horizontal, float vertical) {
        // Both gaps are converted from dp to pixels separately before being passed to the
        // decoration.
        return new SpacingItemDecoration(com.blankj.utilcode.util.ConvertUtils.dp2px(horizontal),
                com.blankj.utilcode.util.ConvertUtils.dp2px(vertical));
    }


    /**
     * @param context
     * @return
     */
    public static RecyclerView.ItemDecoration createListDivider(Context context) {
        // Vertical divider whose look comes from the divider drawable resource rather than a fixed
        // colour.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL);
        itemDecoration.setDivider(ContextCompat.getDrawable(context, R.drawable.divider));
        return itemDecoration;
    }

    /**
     * @param context
     * @param dividerSDP   分隔线高度，单位：dp
     * @param colorResId   分隔线颜色
     * @return
     */
    public static ListDividerDecoration createColorDivider(Context context, float dividerSDP, int colorResId) {
        // The height is converted from dp to pixels and the colour resource is resolved to a
        // colour int before construction.
        return new ListDividerDecoration(context,
                LinearLayoutManager.VERTICAL, com.blankj.utilcode.util.ConvertUtils.dp2px(dividerSDP),
                ContextCompat.getColor(context, colorResId));
    }


    /**
     * Same result as createColorDivider with the same arguments.
     */
    public static ListDividerDecoration createDivider(Context context, float dividerSDP, int colorResId) {
        return createColorDivider(context, dividerSDP, colorResId);
    }

    public static void setLinearLayoutOrientation(RecyclerView recyclerView, int orientation) {
        // Replaces any layout manager already set; orientation should be
        // LinearLayoutManager.VERTICAL or HORIZONTAL.
        LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
        manager.setOrientation(orientation);
        recyclerView.setLayoutManager(manager);
    }
}
