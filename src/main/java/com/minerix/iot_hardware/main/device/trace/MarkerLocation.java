/*
 * Pairs a map marker with the location record it was drawn for, so the data behind a marker can be
 * looked up later. Both values are set once in the constructor.
 */
package com.minerix.iot_hardware.main.device.trace;

import com.baidu.mapapi.map.Marker;
import com.minerix.iot_hardware.bean.MLocationBean;

public class MarkerLocation {
    private Marker marker;
    private MLocationBean location;
    public MarkerLocation(Marker marker,MLocationBean location){
        this.marker = marker;
        this.location = location;
    }

    public Marker getMarker() {
        return marker;
    }

    public MLocationBean getLocation() {
        return location;
    }
}
