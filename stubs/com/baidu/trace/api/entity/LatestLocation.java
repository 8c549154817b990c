// Stand-in for the Baidu Trace SDK (not rebuilt): the latest location of an entity in an entity list.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class LatestLocation extends Point {

    public LatestLocation(LatLng location, long locTime) {
        super(location, locTime);
    }
}
