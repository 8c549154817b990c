// Stand-in for the Baidu Map SDK (not rebuilt): a window shown above a point of the map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final BitmapDescriptor bitmap;
    final LatLng position;
    /**
     * Pixels from the point to the bottom of the window; negative moves the window up.
     */
    final int yOffset;
    final OnInfoWindowClickListener listener;

    /**
     * The view is shown as it looks when the window is made.
     */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this(BitmapDescriptorFactory.fromView(view), position, yOffset, null);
    }

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmap = bitmap;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }
}
