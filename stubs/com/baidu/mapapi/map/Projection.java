// Stand-in for the Baidu Map SDK (not rebuilt): a plain Web Mercator projection of the map's current status onto the view (tilt and rotation are not drawn).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    /**
     * At zoom z the whole world is TILE * 2^z pixels wide.
     */
    static final double TILE = 256;
    private static final double MAX_LATITUDE = 85.05112878;
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = toScreen(latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    PointF toScreen(LatLng latLng) {
        double scale = scale();
        double x = width / 2.0 + (mercatorX(latLng.longitude) - mercatorX(status.target.longitude)) * scale;
        double y = height / 2.0 + (mercatorY(latLng.latitude) - mercatorY(status.target.latitude)) * scale;
        return new PointF((float) x, (float) y);
    }

    LatLng fromScreen(float x, float y) {
        double scale = scale();
        double mx = mercatorX(status.target.longitude) + (x - width / 2.0) / scale;
        double my = mercatorY(status.target.latitude) + (y - height / 2.0) / scale;
        double longitude = mx * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, longitude);
    }

    /**
     * Pixels per metre on the ground at the given latitude.
     */
    float pixelsPerMetre(double latitude) {
        return (float) (scale() / (EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(latitude))));
    }

    private double scale() {
        return TILE * Math.pow(2, status.zoom);
    }

    /**
     * 0 at 180 degrees west, 1 at 180 degrees east.
     */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /**
     * 0 at the northern edge of the map, 1 at the southern edge.
     */
    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
