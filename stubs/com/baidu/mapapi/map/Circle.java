// Stand-in for the Baidu Map SDK (not rebuilt): a circle of a radius in metres around a point of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {

    volatile LatLng center;
    volatile int radius;
    final int fillColor;
    final Stroke stroke;

    Circle(CircleOptions options) {
        super(options);
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        stroke = options.stroke;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        changed();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        changed();
    }
}
