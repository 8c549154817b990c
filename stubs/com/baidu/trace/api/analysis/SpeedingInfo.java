// Stand-in for the Baidu Trace SDK (not rebuilt): one stretch driven faster than the limit.
package com.baidu.trace.api.analysis;

import java.util.List;

public class SpeedingInfo {

    private final double distance;
    private final List<SpeedingPoint> points;

    /**
     * distance in metres.
     */
    public SpeedingInfo(double distance, List<SpeedingPoint> points) {
        this.distance = distance;
        this.points = points;
    }

    /**
     * Metres driven over the limit.
     */
    public double getDistance() {
        return distance;
    }

    public List<SpeedingPoint> getPoints() {
        return points;
    }
}
