// Stand-in for the Baidu Trace SDK (not rebuilt): a located moment of an entity.
package com.baidu.trace.model;

public class Point {

    private final LatLng location;
    private final long locTime;

    /**
     * locTime in seconds since the epoch.
     */
    public Point(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * Seconds since the epoch.
     */
    public long getLocTime() {
        return locTime;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [location=" + location + ", locTime=" + locTime + "]";
    }
}
