// Stand-in for the Baidu Trace SDK (not rebuilt): a point where the heading turned too fast.
package com.baidu.trace.api.analysis;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class HarshSteeringPoint extends Point {

    private final double centripetalAcceleration;
    private final TurnType turnType;
    private final double turnSpeed;

    /**
     * centripetalAcceleration in m/s², turnSpeed in km/h.
     */
    public HarshSteeringPoint(LatLng location, long locTime, double centripetalAcceleration, TurnType turnType, double turnSpeed) {
        super(location, locTime);
        this.centripetalAcceleration = centripetalAcceleration;
        this.turnType = turnType;
        this.turnSpeed = turnSpeed;
    }

    public double getCentripetalAcceleration() {
        return centripetalAcceleration;
    }

    public TurnType getTurnType() {
        return turnType;
    }

    public double getTurnSpeed() {
        return turnSpeed;
    }
}
