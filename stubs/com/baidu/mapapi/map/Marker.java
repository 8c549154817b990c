// Stand-in for the Baidu Map SDK (not rebuilt): an icon at a point of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    // Position and rotation may be moved from a background thread (marker animation).
    volatile LatLng position;
    volatile float rotate;
    volatile BitmapDescriptor icon;
    final float anchorX;
    final float anchorY;

    Marker(MarkerOptions options) {
        super(options);
        position = options.position;
        icon = options.icon;
        rotate = options.rotate;
        anchorX = options.anchorX;
        anchorY = options.anchorY;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Degrees, counter-clockwise.
     */
    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }
}
