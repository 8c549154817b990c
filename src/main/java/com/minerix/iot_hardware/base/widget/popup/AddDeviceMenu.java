/*
 * Builds a popup menu as a plain list of strings, using the window creation set up by
 * BasePopupWindow. When the window is created, initView fills the list from getMenuItems and wires
 * clicks. A click closes the popup and then reports the index of the chosen item to
 * onMenuItemClick, which subclasses implement.
 */
package com.minerix.iot_hardware.base.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minerix.iot_hardware.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 列表弹出菜单
 */
public abstract class AddDeviceMenu extends BasePopupWindow {

    /**
     * Assigned only in initView, so it stays null until the window is first created.
     */
    private ListView listView;

    public AddDeviceMenu(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_window;
    }

    @Override
    protected void initView(View rootView) {
        //listView
        listView = rootView.findViewById(R.id.popupwindow_lv);
        // getMenuItems is called once per window creation; later changes to the returned list are
        // not read here again.
        List<String> list = getMenuItems();
        // Each row inflates the item layout and shows its string through bindItem.
        listView.setAdapter(new CommonAdapter<String>(listView.getContext(), R.layout.popupwindow_item, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                bindItem(holder, s, position);
            }

            // Writes the string into the row's text view; the position is passed but not used.
            protected void bindItem(ViewHolder holder, String s, int position) {
                holder.setText(R.id.popupwindow_item_tv, s);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the callback, so onMenuItemClick runs with the
                // menu already closed and may open another window.
                dismiss();
                onMenuItemClick(position);
            }
        });
    }


    /**
     * 构建子条目集合
     *
     * @return
     */
    protected abstract List<String> getMenuItems();

    /**
     * 某条目被选择
     *
     * @param position
     */
    protected abstract void onMenuItemClick(int position);
}
