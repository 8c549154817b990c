// Stand-in for the Baidu Map SDK (not rebuilt): something drawn on a BaiduMap (marker, line, circle).
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    int zIndex;
    private volatile boolean removed;
    private Bundle extraInfo;

    Overlay(OverlayOptions options) {
        zIndex = options.zIndex;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (map != null) {
                map.removeOverlay(this);
            }
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    void markRemoved() {
        removed = true;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /**
     * Asks the map to draw again; safe from any thread.
     */
    void changed() {
        if (map != null && !removed) {
            map.redraw();
        }
    }
}
