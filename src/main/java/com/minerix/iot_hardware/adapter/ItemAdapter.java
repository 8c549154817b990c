/*
 * Feeds a list of I_ElectricMotorcycleCommon items into ListView rows that are built in code
 * rather than inflated. Each row holds a title, a value text, a switch image, a button and a
 * trailing image. getView builds a row once, keeps its child views in a RowViews tag for reuse,
 * then fills them and sets their visibility from the item's flags. Clicks on the switch and the
 * button both go to the OnViewActionListener with the clicked view and the row's position, so the
 * listener tells the two apart by the view.
 */
package com.minerix.iot_hardware.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnViewActionListener;

import java.util.List;

/**
 * 电动车列表的条目：标题、状态值，以及按条目设置显示的开关、按钮和"更多"图标。
 * 开关和按钮的点击交给OnViewActionListener，附带条目位置
 */
public class ItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference: the owner changes this list in place and then notifies.
     */
    private List<I_ElectricMotorcycleCommon> items;
    private OnViewActionListener actionListener;

    public ItemAdapter(Context context, List<I_ElectricMotorcycleCommon> items, OnViewActionListener actionListener) {
        this.context = context;
        this.items = items;
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RowViews row;
        // A recycled row already carries its RowViews tag, so no child lookup is needed. A new row
        // is built and tagged once.
        if (convertView == null) {
            row = new RowViews();
            convertView = row.build();
            convertView.setTag(row);
        } else {
            row = (RowViews) convertView.getTag();
        }

        // Every child is set on every call, because a recycled row still shows the data of the
        // item it last held.
        I_ElectricMotorcycleCommon item = items.get(position);
        row.titleView.setText(item.getTitle());
        row.valueView.setText(item.getStringValue());

        row.switchView.setVisibility(item.isShowSwitch() ? View.VISIBLE : View.GONE);
        row.switchView.setImageResource(item.getSwitchStatus()
                ? R.drawable.motorcycle_info_icon_open : R.drawable.motorcycle_info_icon_close);

        row.rightButton.setVisibility(item.isShowRightBtn() ? View.VISIBLE : View.GONE);
        row.rightButton.setText(item.getRightBtnDescri());

        row.moreView.setVisibility(item.isShowMore() ? View.VISIBLE : View.GONE);
        row.moreView.setImageResource(item.getMoreImage());

        // A new listener for each bind captures this row's position; a listener from an earlier
        // bind would report the old position.
        View.OnClickListener actionClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onViewAction(v, position);
                }
            }
        };
        row.switchView.setOnClickListener(actionClick);
        row.rightButton.setOnClickListener(actionClick);
        return convertView;
    }

    private class RowViews {
        TextView titleView;
        TextView valueView;
        ImageView switchView;
        TextView rightButton;
        ImageView moreView;

        View build() {
            // dp converts to pixels; 15 dp at density 2.0 gives 30 px.
            int padding = dp(15);
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);
            rowLayout.setMinimumHeight(dp(50));
            rowLayout.setPadding(padding, 0, padding, 0);

            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Width 0 with weight 1 lets the title take all the space the other children leave.
            rowLayout.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            valueView = new TextView(context);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rowLayout.addView(valueView);

            switchView = new ImageView(context);
            // Row clicks still reach the list when the children are not focusable.
            switchView.setFocusable(false);
            rowLayout.addView(switchView);

            // Held in a TextView field, since the adapter only sets its text, visibility and click
            // listener.
            rightButton = new Button(context);
            rightButton.setFocusable(false);
            rowLayout.addView(rightButton);

            moreView = new ImageView(context);
            rowLayout.addView(moreView);
            return rowLayout;
        }
    }

    /**
     * Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5 and becomes 23.
     */
    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
