// Stand-in for the Baidu Map SDK (not rebuilt): how the map's location layer shows the phone's location.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    /**
     * NORMAL: the layer shows the location and leaves the camera alone.
     */
    public enum LocationMode {
        NORMAL
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    /**
     * Null draws the default blue dot.
     */
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = locationMode == null ? LocationMode.NORMAL : locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
