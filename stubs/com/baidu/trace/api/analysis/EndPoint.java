// Stand-in for the Baidu Trace SDK (not rebuilt): where and when a drive ended, with the address there.
package com.baidu.trace.api.analysis;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class EndPoint extends Point {

    private final String address;

    public EndPoint(LatLng location, long locTime, String address) {
        super(location, locTime);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
