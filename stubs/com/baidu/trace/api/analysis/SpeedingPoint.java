// Stand-in for the Baidu Trace SDK (not rebuilt): a point driven faster than the limit.
package com.baidu.trace.api.analysis;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class SpeedingPoint extends Point {

    private final double actualSpeed;
    private final double limitSpeed;

    /**
     * Speeds in km/h.
     */
    public SpeedingPoint(LatLng location, long locTime, double actualSpeed, double limitSpeed) {
        super(location, locTime);
        this.actualSpeed = actualSpeed;
        this.limitSpeed = limitSpeed;
    }

    public double getActualSpeed() {
        return actualSpeed;
    }

    public double getLimitSpeed() {
        return limitSpeed;
    }
}
