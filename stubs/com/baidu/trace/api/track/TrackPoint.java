// Stand-in for the Baidu Trace SDK (not rebuilt): a point of an entity's history track.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class TrackPoint extends Point {

    private final double speed;

    /**
     * speed in km/h.
     */
    public TrackPoint(LatLng location, long locTime, double speed) {
        super(location, locTime);
        this.speed = speed;
    }

    /**
     * km/h.
     */
    public double getSpeed() {
        return speed;
    }
}
