/*
 * Fills a GridView with the text options from getOptions and forwards the tapped position to
 * onOptionSelected. The grid is set up inside the constructor, so subclasses must be able to
 * supply their options before their own fields are initialized.
 */
package com.minerix.iot_hardware.main.device;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.minerix.iot_hardware.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectorGrid {
    private GridView gridView;

    protected abstract List<? extends String> getOptions();

    public abstract void onOptionSelected(int position);

    /**
     * The options are copied into a new list, so the adapter does not keep the list getOptions
     * returned. Each option is written into the item_recommend_history text view.
     */
    private void setupGrid() {
        List<String> options = new ArrayList<>();
        options.addAll(getOptions());
        gridView.setAdapter(new CommonAdapter<String>(gridView.getContext(),
                R.layout.item_recommend_history, options) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                convertText(holder, item, position);
            }

            protected void convertText(ViewHolder holder, String item, int position) {
                holder.setText(R.id.item_recommend_history_tv, item);
            }
        });
        // The tapped position is passed unchanged and matches the index in the options list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onOptionSelected(position);
            }
        });
    }

    /**
     * setupGrid calls the abstract getOptions from here, before any subclass constructor has run,
     * so getOptions must not depend on subclass fields.
     */
    public SelectorGrid(GridView gridView) {
        this.gridView = gridView;
        setupGrid();
    }
}
