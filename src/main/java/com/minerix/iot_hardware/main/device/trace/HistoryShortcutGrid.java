/*
 * Shows a grid of seven preset time windows whose positions match the indexes of DateRange.
 * selectRange turns a tapped position into start and end dates, and subclasses decide what to do
 * with a selection.
 */
package com.minerix.iot_hardware.main.device.trace;

import android.widget.GridView;

import com.minerix.iot_hardware.main.device.SelectorGrid;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class HistoryShortcutGrid extends SelectorGrid {
    private DateRange range = new DateRange();

    public HistoryShortcutGrid(GridView gridView) {
        super(gridView);
    }

    /**
     * Writes the position into the single shared DateRange before computing the range, so
     * getDateRange afterwards reports the last selection.
     */
    public Date[] selectRange(int position) {
        range.setIndex(position);
        return range.computeRange();
    }


    @Override
    protected List<? extends String> getOptions() {
        // The order here must match the branches in DateRange.computeRange. Positions 0–3 are hour
        // windows, 4 is today, 5 is yesterday and 6 is the day before.
        List<String> titles = new ArrayList<>();
        titles.add("最近1小时");
        titles.add("最近2小时");
        titles.add("最近6小时");
        titles.add("最近24小时");
        titles.add("今天");
        titles.add("昨天");
        titles.add("前天");
        return titles;
    }

    public DateRange getDateRange() {
        return range;
    }
}
