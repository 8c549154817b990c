// Replacement for com.zhy base-adapter (recyclerview.CommonAdapter): a RecyclerView adapter with one item layout, bound by convert.
package com.zhy.adapter.recyclerview;

import android.content.Context;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int layoutId;

    /** The adapter reads datas itself, so changes to that list show after notifyDataSetChanged. */
    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layoutId;
    }
}
