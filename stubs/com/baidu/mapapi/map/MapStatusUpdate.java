// Stand-in for the Baidu Map SDK (not rebuilt): a change of the map's camera that BaiduMap applies.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /**
     * The status after this update, for a map of the given size in pixels. Bounds are centred and
     * get the largest zoom at which they fit; while the map has no size only the centre moves.
     */
    MapStatus applyTo(MapStatus current, int width, int height) {
        if (status != null) {
            return current.merge(status);
        }
        if (bounds == null) {
            return current;
        }
        float zoom = current.zoom;
        if (width > 0 && height > 0) {
            double spanX = Math.abs(Projection.mercatorX(bounds.northeast.longitude)
                    - Projection.mercatorX(bounds.southwest.longitude));
            double spanY = Math.abs(Projection.mercatorY(bounds.northeast.latitude)
                    - Projection.mercatorY(bounds.southwest.latitude));
            double fit = Math.min(width / (spanX * Projection.TILE), height / (spanY * Projection.TILE));
            zoom = MapStatus.clampZoom((float) (Math.log(fit) / Math.log(2)));
        }
        return new MapStatus(bounds.getCenter(), zoom, current.overlook, current.rotate);
    }
}
