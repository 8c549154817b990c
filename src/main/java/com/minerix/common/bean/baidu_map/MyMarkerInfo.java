/*
 * Pairs a map Marker with the device location bean it displays, so code holding one can reach the
 * other; both references are set in the constructor and can be replaced independently.
 */
package com.minerix.common.bean.baidu_map;

import com.baidu.mapapi.map.Marker;

public class MyMarkerInfo {
    private Marker marker;
    private MyDeviceLocationBean mLocationBean;

    public MyMarkerInfo(Marker marker, MyDeviceLocationBean mLocationBean) {
        this.marker = marker;
        this.mLocationBean = mLocationBean;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public MyDeviceLocationBean getLocationBean() {
        return mLocationBean;
    }

    public void setLocationBean(MyDeviceLocationBean mLocationBean) {
        this.mLocationBean = mLocationBean;
    }
}
