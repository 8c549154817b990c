// Stand-in for the Baidu Map SDK (not rebuilt): a line through points of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {

    final List<LatLng> points;
    final int color;
    final int width;

    Polyline(PolylineOptions options) {
        super(options);
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
    }
}
