/*
 * Shows a fixed two-row message menu in a RecyclerView. addMenuItem stores each row as a
 * SparseArray with keys 0 to 4, and the adapter reads the icon, the first text and the marker flag
 * back from those keys. A tap on a row opens MsgListActivity with a title and a message type
 * chosen by the row's position, so the order of the addMenuItem calls must match the cases in
 * openMessageList.
 */
package com.minerix.iot_hardware.main.messagev1;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.base.widget.utils.RecyclerViewUtils;
import com.minerix.iot_hardware.view.ListDividerDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

public class MessageV1Fragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Rows are appended in initView before the adapter is created, so each row's index in this
     * list is also the position passed to the click listener.
     */
    private List<SparseArray<Object>> items = new ArrayList<>();
    private MultiItemTypeAdapter.OnItemClickListener itemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
            openMessageList(position);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragmane_message_v1;
    }

    @Override
    protected void initView(View view) {
        TopBarUtil.initFragmentTopBar(this, view, R.id.topBar, "消息")
                .hideBackIcon();

        recyclerView = view.findViewById(R.id.recyclerV);
        RecyclerViewUtils.setLinearLayoutOrientation(recyclerView, RecyclerView.VERTICAL);
        ListDividerDecoration spaceLine = RecyclerViewUtils
                .createDivider(getContext(), 0.5F, R.color.gray23);
        // Dividers are drawn only between rows, not above the first or below the last.
        spaceLine.setDrawFirstDivider(false);
        spaceLine.setDrawLastDivider(false);
        recyclerView.addItemDecoration(spaceLine);
        // Only the first row passes true, so only it shows the imageV1 marker.
        addMenuItem(R.drawable.icon_system_news_purple, "系统消息", "", "", true);
        addMenuItem(R.drawable.icon_other_news_orange, "其他消息", "", "", false);


        CommonAdapter<SparseArray<Object>> adapter = new CommonAdapter<SparseArray<Object>>
                (getContext(), R.layout.item3, items) {
            @Override
            protected void convert(ViewHolder holder, SparseArray<Object> item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, SparseArray<Object> item, int position) {
                // The casts depend on the value types addMenuItem stores; a missing key 4 would
                // make the unboxing throw. Keys 2 and 3 are never read here.
                holder.setImageResource(R.id.imageV, (Integer) item.get(0));
                holder.setText(R.id.textV0, (String) item.get(1));
                boolean b = (boolean) item.get(4);
                if (b) {
                    holder.getView(R.id.imageV1).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.imageV1).setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
    }

    // Item fields: 0 icon, 1..3 texts, 4 flag
    private void addMenuItem(int icon, String txt0, String txt1, String txt2, boolean b) {
        SparseArray<Object> item = new SparseArray<>();
        item.put(0, icon);
        item.put(1, txt0);
        item.put(2, txt1);
        item.put(3, txt2);
        item.put(4, b);
        items.add(item);
    }

    private void openMessageList(int position) {
        Intent intent = null;
        // Position 0 opens type "10" and position 1 opens type "90"; any other position leaves
        // intent null, so nothing starts.
        switch (position) {
            case 0:
                intent = new Intent(getContext(), MsgListActivity.class);
                intent.putExtra("Title", "系统消息");
                intent.putExtra("Type", "10");
                break;
            case 1:
                intent = new Intent(getContext(), MsgListActivity.class);
                intent.putExtra("Title", "其他消息");
                intent.putExtra("Type", "90");
                break;
        }

        if (intent != null) startActivity(intent);
    }

    @Override
    protected void initListener() {

    }
}
