/*
 * Feeds a two-level expandable list in which each group is a text title and each child is a
 * title/value pair. Callers fill the two parallel lists through the getters: entry N of
 * groupTitles heads the group whose children are entry N of childItems. Row views are recycled
 * through holders stored in each view's tag, and the group arrow swaps between up and down with
 * the expanded state.
 */
package com.minerix.iot_hardware.main.device.motorcycle_info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.bean.list_view.TitleValueListItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions are used directly as list indexes, so a position past the end of either list throws
 * IndexOutOfBoundsException.
 */
public class MotorcycleInfoAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Must hold the same number of entries as childItems, because getChildrenCount looks up
     * childItems by group position.
     */
    private List<String> groupTitles = new ArrayList<>();
    private List<List<TitleValueListItemBean>> childItems = new ArrayList<>();

    public MotorcycleInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds reports false, so the list does not keep
        // expansion state across reordering of the data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bindGroupView(groupTitles.get(groupPosition), convertView, isExpanded);
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        return bindChildView(childItems.get(groupPosition).get(childPosition), convertView);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children only display a title and value and cannot be selected.
        return false;
    }

    /**
     * A recycled convertView already carries its GroupViewHolder in the tag, so views are looked
     * up only when a fresh row is inflated.
     */
    private View bindGroupView(String title, View convertView, boolean isExpand) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.devicebaseinfo_itemgroup, null);
            holder = new GroupViewHolder();
            holder.titleView = convertView.findViewById(R.id.devicebaseinfo_itemgroup_tv);
            holder.arrowView = convertView.findViewById(R.id.devicebaseinfo_itemgroup_iv);
            convertView.setTag(holder);
        } else {
            // The cast holds only because every group view this adapter hands out was created by
            // this method with a GroupViewHolder tag.
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(title);
        // Expanded groups show the up arrow and collapsed ones the down arrow, so the icon follows
        // each redraw.
        if (isExpand) {
            holder.arrowView.setImageResource(R.drawable.ic_arrow_up);
        } else {
            holder.arrowView.setImageResource(R.drawable.ic_arrow_down);
        }
        return convertView;
    }

    /**
     * Same recycle pattern as bindGroupView, with the child layout and a ChildViewHolder in the
     * tag.
     */
    private View bindChildView(TitleValueListItemBean bean, View convertView) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.devicebaseinfo_itemgchild, null);
            holder = new ChildViewHolder();
            holder.titleView = convertView.findViewById(R.id.devicebaseinfo_itemchild_tv1);
            holder.valueView = convertView.findViewById(R.id.devicebaseinfo_itemchild_tv2);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.titleView.setText(bean.getTitle());
        holder.valueView.setText(bean.getValue());
        return convertView;
    }

    /**
     * Returns the backing list itself, so edits made through it change what the adapter reports.
     */
    public List<String> getGroupTitles() {
        return groupTitles;
    }

    public List<List<TitleValueListItemBean>> getChildItems() {
        return childItems;
    }

    private class GroupViewHolder {
        TextView titleView;
        ImageView arrowView;
    }

    private class ChildViewHolder {
        TextView titleView;
        TextView valueView;
    }
}
