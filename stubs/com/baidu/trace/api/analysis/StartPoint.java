// Stand-in for the Baidu Trace SDK (not rebuilt): where and when a drive began, with the address there.
package com.baidu.trace.api.analysis;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class StartPoint extends Point {

    private final String address;

    public StartPoint(LatLng location, long locTime, String address) {
        super(location, locTime);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
