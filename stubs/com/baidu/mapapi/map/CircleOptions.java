// Stand-in for the Baidu Map SDK (not rebuilt): the settings of a Circle to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {

    LatLng center;
    int radius;
    int fillColor = 0xff000000;
    Stroke stroke = new Stroke(5, 0xff000000);

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /**
     * Metres.
     */
    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (center == null) {
            throw new IllegalStateException("circle's center can not be null");
        }
        return new Circle(this);
    }
}
