/*
 * Moves a map marker along a straight line between two points, treating latitude and longitude as
 * plane coordinates. slope, intercept and latStep describe the line and how far latitude moves per
 * step, and bearing sets the marker's rotation. animateMarker walks latitude from start to end on
 * a background thread via CommonUtils.runInBackground, working out each step's longitude from the
 * line.
 */
package com.minerix.common;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.minerix.common.livedata.SingleLiveEvent;

public class MapMarkerUtils {

    public static LatLng toBaiduLatLng(com.baidu.trace.model.LatLng lng) {
        return new LatLng(lng.getLatitude(), lng.getLongitude());
    }

    /**
     * Change in latitude over change in longitude. Equal longitudes return Double.MAX_VALUE to
     * mark a north-south line, which bearing, latStep and animateMarker test for.
     */
    public static double slope(LatLng beginPos, LatLng endPos) {
        if (endPos.longitude == beginPos.longitude) {
            return Double.MAX_VALUE;
        }
        return (endPos.latitude - beginPos.latitude) / (endPos.longitude - beginPos.longitude);
    }

    /**
     * Degrees from the slope angle minus 90, plus 180 when heading west. Example: (0,0) to (1,1)
     * has slope 1, atan 45°, result -45; (0,0) to (1,-1) gives -45 + 180 - 90 = 45. A north-south
     * line gives 0 going north and 180 otherwise.
     */
    public static double bearing(LatLng beginPos, LatLng endPos) {
        double slope = slope(beginPos, endPos);
        if (slope == Double.MAX_VALUE) {
            if (endPos.latitude > beginPos.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        if (endPos.longitude - beginPos.longitude < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        return 180 * (radio / Math.PI) + deltAngle - 90;
    }

    public static double intercept(double slope, LatLng p) {
        // b in lat = slope * lng + b, the latitude where the line meets longitude 0.
        return p.latitude - slope * p.longitude;
    }

    /**
     * Latitude share of a 0.0001-degree step along the line, 0.0001 * |s| / sqrt(s*s + 1); slope 1
     * gives about 0.0000707. Slope 0 gives 0, and animateMarker then skips its loop.
     */
    public static double latStep(double slope) {
        double degreeStep = 0.0001D;
        if (slope == Double.MAX_VALUE) {
            return degreeStep;
        } else {
            return Math.abs(degreeStep * slope / Math.sqrt(slope * slope + 1));
        }
    }

    /**
     * Returns a LiveData that gets true once the marker passes the end latitude. A null marker
     * returns early with nothing posted.
     */
    public static SingleLiveEvent<Boolean> animateMarker(final Marker target, final LatLng beginPos, final LatLng endPos) {
        final SingleLiveEvent<Boolean> liveData = new SingleLiveEvent<>();
        CommonUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                target.setPosition(beginPos);
                target.setRotate((float) bearing(beginPos, endPos));

                boolean isNegativeStep = beginPos.latitude > endPos.latitude ? true : false;
                double slope = slope(beginPos, endPos);
                double intercept = intercept(slope, beginPos);
                double latStep = latStep(slope);
                // The loop subtracts latStep, so it stays positive when heading south and is
                // negated when heading north.
                if (!isNegativeStep) {
                    latStep *= -1;
                }
                // Runs while the latitude stays on the start side of the end latitude. Example:
                // 0.001 degrees due north at slope MAX_VALUE takes about 10 steps of 5 ms.
                for (double latitude = beginPos.latitude; latStep != 0 && (latitude > endPos.latitude) == isNegativeStep; latitude -= latStep) {
                    LatLng pos;
                    if (slope == Double.MAX_VALUE) {
                        pos = new LatLng(latitude, beginPos.longitude);
                    } else {
                        // Longitude from the line equation, lng = (lat - intercept) / slope.
                        pos = new LatLng(latitude, (latitude - intercept) / slope);
                    }
                    target.setPosition(pos);
                    try {
                        //每5ms移动一步
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interruption posts false and the loop carries on; true is still
                        // posted when the loop ends.
                        liveData.postValue(false);
                    }
                }
                liveData.postValue(true);
            }
        });
        return liveData;
    }

    public static boolean isSameLatLng(LatLng first, LatLng second) {
        // Null on either side gives false; otherwise both coordinates must be exactly equal as
        // doubles.
        if (first == null || second == null) {
            return false;
        }
        return first.latitude == second.latitude && first.longitude == second.longitude;
    }
}
