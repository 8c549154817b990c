/*
 * Fills a container with one clickable row per track segment, below a header row that opens the
 * whole day's track. Each row reports back through the abstract callbacks. setPeriod must be
 * called before showTracks, because the header row reads the period's text. The lists passed to
 * showTracks are kept and handed back when a row is clicked.
 */
package com.minerix.iot_hardware.main.device.trace;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.trace.api.track.TrackPoint;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.iot_hardware.bean.history_track.HistoryPeriodBean;

import java.util.Date;
import java.util.List;

public abstract class TrackListPanel {
    private LinearLayout container;
    private List<TrackPoint> points;
    private List<List<TrackPoint>> segments;
    private HistoryPeriodBean period;

    public TrackListPanel(LinearLayout container) {
        this.container = container;
    }

    /**
     * A null or empty segment list clears the panel instead of building rows. Every segment must
     * hold at least one point, because its first and last points are read.
     */
    public void showTracks(Context context, List<TrackPoint> points, List<List<TrackPoint>> segments) {
        if (segments == null || segments.size() == 0) {
            clearTracks();
            return;
        }
        // The lists are kept in fields so the header row's click can pass them on later.
        this.points = points;
        this.segments = segments;
        container.removeAllViews();
        View[] views = new View[segments.size()];
        TextView[] titleTvs = new TextView[segments.size()];
        TextView[] starteEndTvs = new TextView[segments.size()];
        // The header row is added before the loop, so it always sits above the segment rows.
        addFullTrackItem(context);
        for (int i = 0; i < views.length; i++) {
            // The loop index is copied into a per-iteration local so each click listener keeps its
            // own segment number.
            int index = i;
            views[i] = View.inflate(context, R.layout.item0, null);
            titleTvs[i] = views[i].findViewById(R.id.tv_title);
            starteEndTvs[i] = views[i].findViewById(R.id.tv_value);
            // Row titles count from 1, while the index passed to onSegmentClick counts from 0.
            titleTvs[i].setText(((i + 1)) + ".行程");
            List<TrackPoint> trackPoints = segments.get(i);
            // location times are in seconds
            String starttime = DateUtils.formatTime(new Date(trackPoints.get(0).getLocTime() * 1000L));
            // Multiplying by 1000L forces long arithmetic, so converting seconds to milliseconds
            // cannot overflow int.
            String stopTime = DateUtils.formatTime(new Date(trackPoints.get(trackPoints.size() - 1).getLocTime() * 1000L));
            starteEndTvs[i].setText(starttime + "-" + stopTime);
            container.addView(views[i]);
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSegmentClick(trackPoints, index);
                }
            });
        }
    }

    /**
     * segments.clear() empties the same list object that was passed to showTracks, so the caller's
     * list is emptied too.
     */
    public void clearTracks() {
        container.removeAllViews();
        if (segments != null) {
            segments.clear();
        }
    }

    /**
     * Reads period without a null check, so setPeriod must have been called before this runs.
     */
    private void addFullTrackItem(Context context) {
        View view = View.inflate(context, R.layout.item0, null);
        TextView titleTv = view.findViewById(R.id.tv_title);
        titleTv.setText("查看" + period.getFirstRowText() + "全天行程");
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time, so the click passes whatever data the most
                // recent showTracks call stored.
                onFullTrackClick(points, segments);
            }
        });
    }


    protected abstract void onSegmentClick(List<TrackPoint> segmentPoints, int index);

    protected abstract void onFullTrackClick(List<TrackPoint> points, List<List<TrackPoint>> segments);

    public void setPeriod(HistoryPeriodBean period) {
        this.period = period;
    }

    public HistoryPeriodBean getPeriod() {
        return period;
    }
}
