// Stand-in for the Baidu Trace SDK (not rebuilt): a point where the speed rose too fast.
package com.baidu.trace.api.analysis;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class HarshAccelerationPoint extends Point {

    private final double acceleration;
    private final double initialSpeed;
    private final double endSpeed;

    /**
     * acceleration in m/s², speeds in km/h.
     */
    public HarshAccelerationPoint(LatLng location, long locTime, double acceleration, double initialSpeed, double endSpeed) {
        super(location, locTime);
        this.acceleration = acceleration;
        this.initialSpeed = initialSpeed;
        this.endSpeed = endSpeed;
    }

    public double getAcceleration() {
        return acceleration;
    }

    public double getInitialSpeed() {
        return initialSpeed;
    }

    public double getEndSpeed() {
        return endSpeed;
    }
}
