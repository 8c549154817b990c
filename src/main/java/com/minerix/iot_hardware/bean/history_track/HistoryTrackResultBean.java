/*
 * Carries the outcome of one track query: a title, start and end dates, a single list of track
 * points, a list of point lists for split tracks, the filter date range, a multi-track flag and an
 * index. Fields start at null, false and 0 until a caller sets them. No setter checks that the
 * flag, the nested lists and the index agree with one another.
 */
package com.minerix.iot_hardware.bean.history_track;

import com.baidu.trace.api.track.TrackPoint;
import com.minerix.iot_hardware.main.device.trace.DateRange;

import java.util.Date;
import java.util.List;

/**
 * 轨迹查询结果
 */

public class HistoryTrackResultBean {

    private String mTrackTitle;
    /**
     * The name suggests a start and end pair, but an array of any length is accepted and stored as
     * is.
     */
    private Date[] mStartEndDates;
    private List<TrackPoint> mLatLngs;
    private List<List<TrackPoint>> mLatLngListList;
    private DateRange mTrackRecommandHistoryUtil;//筛选日期
    /**
     * This flag is set on its own; the size of mLatLngListList is never consulted to derive or
     * confirm it.
     */
    private boolean mHasMultiTrack;//是否有多段轨迹
    /**
     * Defaults to 0, and nothing here bounds it against the size of mLatLngListList.
     */
    private int pathIndex;

    public String getTrackTitle() {
        return mTrackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        mTrackTitle = trackTitle;
    }

    public Date[] getStartEndDates() {
        return mStartEndDates;
    }

    public void setStartEndDates(Date[] startEndDates) {
        mStartEndDates = startEndDates;
    }

    public List<TrackPoint> getLatLngs() {
        return mLatLngs;
    }

    public void setLatLngs(List<TrackPoint> latLngs) {
        mLatLngs = latLngs;
    }

    public List<List<TrackPoint>> getLatLngListList() {
        return mLatLngListList;
    }

    public void setLatLngListList(List<List<TrackPoint>> latLngListList) {
        mLatLngListList = latLngListList;
    }

    public DateRange getTrackRecommandHistoryUtil() {
        return mTrackRecommandHistoryUtil;
    }

    public void setTrackRecommandHistoryUtil(DateRange trackRecommandHistoryUtil) {
        mTrackRecommandHistoryUtil = trackRecommandHistoryUtil;
    }

    public boolean isHasMultiTrack() {
        return mHasMultiTrack;
    }

    public void setHasMultiTrack(boolean hasMultiTrack) {
        mHasMultiTrack = hasMultiTrack;
    }

    public int getPathIndex() {
        return pathIndex;
    }

    public void setPathIndex(int pathIndex) {
        this.pathIndex = pathIndex;
    }
}
