/*
 * Carries the result of a track query in two forms: every returned TrackPoint in one list, and a
 * list of segments where each inner list is one path. Setters keep the given lists by reference,
 * and nothing here keeps the two forms consistent.
 */
package com.minerix.common.bean.baidu_map;

import com.baidu.trace.api.track.TrackPoint;

import java.io.Serializable;
import java.util.List;

public class HistoryTrackBean implements Serializable {

    /**
     * 查询回来的所有点
     */
    private List<TrackPoint> allTrackPoints;

    /**
     * 分段后的轨迹, 每组为一段路径
     */
    private List<List<TrackPoint>> paths;

    public List<TrackPoint> getAllTrackPoints() {
        return allTrackPoints;
    }

    public void setAllTrackPoints(List<TrackPoint> allTrackPoints) {
        this.allTrackPoints = allTrackPoints;
    }

    public List<List<TrackPoint>> getPaths() {
        return paths;
    }

    public void setPaths(List<List<TrackPoint>> paths) {
        this.paths = paths;
    }
}
