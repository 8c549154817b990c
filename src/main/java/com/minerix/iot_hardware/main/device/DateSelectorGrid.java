/*
 * A selector grid offering three day choices, today, yesterday and the day before yesterday, whose
 * grid position getDates turns into a date range.
 */
package com.minerix.iot_hardware.main.device;

import android.widget.GridView;

import com.minerix.iot_hardware.base.ui.DateRanges;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class DateSelectorGrid extends SelectorGrid {
    public DateSelectorGrid(GridView gridView) {
        super(gridView);
    }

    @Override
    protected List<? extends String> getOptions() {
        List<String> options = new ArrayList<>();
        options.add("当天");
        options.add("昨天");
        options.add("前天");
        return options;
    }

    /**
     * Positions 0, 1 and 2 map to the DateRanges default range, yesterday and the day before
     * yesterday; any other position returns an empty array.
     */
    public Date[] getDates(int position) {
        Date[] date = new Date[0];
        switch (position) {
            case 0:
                date = DateRanges.getDefaultRange();
                break;
            case 1:
                date = DateRanges.getYesterday();
                break;
            case 2:
                date = DateRanges.getDayBeforeYesterday();
                break;
        }
        return date;
    }
}
