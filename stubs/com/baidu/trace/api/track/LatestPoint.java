// Stand-in for the Baidu Trace SDK (not rebuilt): an entity's latest reported point.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class LatestPoint extends Point {

    private final double speed;

    /**
     * speed in km/h.
     */
    public LatestPoint(LatLng location, long locTime, double speed) {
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
