// Stand-in for the Baidu Trace SDK (not rebuilt): the answer with an entity's track points, earliest first.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HistoryTrackResponse extends BaseResponse {

    private final ArrayList<TrackPoint> trackPoints;

    public HistoryTrackResponse(int tag, int status, String message, List<TrackPoint> trackPoints) {
        super(tag, status, message);
        this.trackPoints = trackPoints == null ? null : new ArrayList<>(trackPoints);
    }

    /**
     * Null unless the status is 0.
     */
    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
