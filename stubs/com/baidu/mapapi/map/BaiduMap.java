// Stand-in for the Baidu Map SDK (not rebuilt): the map of a MapView; keeps what the app puts on it, draws it plainly and calls the app's listeners.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.standin.StandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    /**
     * Reasons given to onMapStatusChangeStart: a finger moved the map, or the app did.
     */
    private static final int REASON_GESTURE = 1;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    /**
     * Taps this close to the location dot (in pixels) count as taps on it.
     */
    private static final float MY_LOCATION_TOUCH_RADIUS = 24f;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    // The map opens on Beijing at zoom 12 until the app moves the camera.
    private volatile MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f, 0f, 0f);
    private volatile int mapType = MAP_TYPE_NORMAL;
    private volatile boolean buildingsEnabled = true;
    private volatile boolean trafficEnabled;
    private volatile boolean myLocationEnabled;
    private volatile MyLocationData myLocationData;
    private volatile MyLocationConfiguration myLocationConfiguration;
    private volatile InfoWindow infoWindow;

    private volatile OnMapClickListener mapClickListener;
    private volatile OnMarkerClickListener markerClickListener;
    private volatile OnMyLocationClickListener myLocationClickListener;
    private volatile OnMapStatusChangeListener statusChangeListener;
    private volatile OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
    }

    // ---- overlays

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    /**
     * Removes every overlay and the info window.
     */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.markRemoved();
        }
        overlays.clear();
        infoWindow = null;
        redraw();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        redraw();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        redraw();
    }

    // ---- layers and flags

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        redraw();
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    /**
     * Only stores the flag. This stub draws no buildings whatever its value, unlike the Baidu Map
     * SDK, where the flag shows or hides building outlines on the map.
     */
    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * Only stores the flag. No traffic layer is ever drawn here, unlike the Baidu Map SDK, which
     * overlays live traffic on the map when this is enabled.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        redraw();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        redraw();
    }

    // ---- listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /**
     * Called once, on the main thread, when the map view is first attached; posted at once when it
     * already is.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (callback != null && loaded) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    fireLoaded();
                }
            });
        }
    }

    void onViewAttached() {
        if (!loaded) {
            loaded = true;
            fireLoaded();
        }
    }

    private void fireLoaded() {
        OnMapLoadedCallback callback = loadedCallback;
        loadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    void onViewDestroyed() {
        clear();
        mapClickListener = null;
        markerClickListener = null;
        myLocationClickListener = null;
        statusChangeListener = null;
        loadedCallback = null;
    }

    // ---- camera

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * Moves at once: the stand-in does not animate.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        final MapStatus before = status;
        status = update.applyTo(before, view.getWidth(), view.getHeight());
        onMain(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(before);
                    listener.onMapStatusChangeStart(before, REASON_DEVELOPER_ANIMATION);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
                view.requestLayout();
                view.invalidate();
            }
        });
    }

    /**
     * Null while the map view has no size yet.
     */
    public Projection getProjection() {
        int width = view.getWidth();
        int height = view.getHeight();
        return width > 0 && height > 0 ? new Projection(status, width, height) : null;
    }

    // ---- gestures (from MapView, on the main thread)

    void gestureStart() {
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
            listener.onMapStatusChangeStart(status, REASON_GESTURE);
        }
    }

    /**
     * The finger moved by (dx, dy) pixels: the map follows it.
     */
    void gesturePan(float dx, float dy) {
        Projection projection = getProjection();
        if (projection == null) {
            return;
        }
        LatLng target = projection.fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy);
        status = new MapStatus(target, status.zoom, status.overlook, status.rotate);
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onMapStatusChange(status);
        }
        view.requestLayout();
        view.invalidate();
    }

    void gestureFinish() {
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeFinish(status);
        }
    }

    /**
     * A tap goes to the info window, else the top marker under it, else the location dot, else
     * the map.
     */
    void tap(float x, float y) {
        Projection projection = getProjection();
        if (projection == null) {
            return;
        }
        InfoWindow window = infoWindow;
        if (window != null && window.listener != null && infoWindowBounds(window, projection).contains(x, y)) {
            window.listener.onInfoWindowClick();
            return;
        }
        List<Overlay> drawOrder = drawOrder();
        for (int i = drawOrder.size() - 1; i >= 0; i--) {
            Overlay overlay = drawOrder.get(i);
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                RectF bounds = markerBounds(marker, projection);
                if (bounds != null && bounds.contains(x, y)) {
                    OnMarkerClickListener listener = markerClickListener;
                    if (listener != null) {
                        listener.onMarkerClick(marker);
                    }
                    return;
                }
            }
        }
        MyLocationData location = myLocationData;
        OnMyLocationClickListener locationListener = myLocationClickListener;
        if (myLocationEnabled && location != null && locationListener != null) {
            PointF dot = projection.toScreen(new LatLng(location.latitude, location.longitude));
            if (Math.hypot(dot.x - x, dot.y - y) <= MY_LOCATION_TOUCH_RADIUS) {
                locationListener.onMyLocationClick();
                return;
            }
        }
        // Only onMapClick is ever reached. This stub has no map POIs, so onMapPoiClick never
        // fires, unlike the Baidu Map SDK, which calls it when a labelled place on the base map is
        // tapped.
        OnMapClickListener listener = mapClickListener;
        if (listener != null) {
            listener.onMapClick(projection.fromScreen(x, y));
        }
    }

    // ---- drawing (from MapView.onDraw)

    void draw(Canvas canvas) {
        // A single flat colour stands in for the whole base map. Unlike the Baidu Map SDK, no map
        // tiles or satellite imagery are drawn, so MAP_TYPE_SATELLITE only switches to a darker
        // background.
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xff2f3d2c : 0xfff2efe9);
        Projection projection = getProjection();
        if (projection == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Overlay overlay : drawOrder()) {
            if (overlay instanceof Polyline) {
                drawPolyline(canvas, paint, (Polyline) overlay, projection);
            } else if (overlay instanceof Circle) {
                drawCircle(canvas, paint, (Circle) overlay, projection);
            } else if (overlay instanceof Marker) {
                drawMarker(canvas, (Marker) overlay, projection);
            }
        }
        drawMyLocation(canvas, paint, projection);
        InfoWindow window = infoWindow;
        if (window != null && window.bitmap != null) {
            RectF bounds = infoWindowBounds(window, projection);
            canvas.drawBitmap(window.bitmap.bitmap, bounds.left, bounds.top, null);
        }
    }

    private void drawPolyline(Canvas canvas, Paint paint, Polyline line, Projection projection) {
        Path path = new Path();
        for (int i = 0; i < line.points.size(); i++) {
            PointF p = projection.toScreen(line.points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.width);
        paint.setColor(line.color);
        canvas.drawPath(path, paint);
    }

    private void drawCircle(Canvas canvas, Paint paint, Circle circle, Projection projection) {
        LatLng center = circle.center;
        PointF p = projection.toScreen(center);
        float radius = circle.radius * projection.pixelsPerMetre(center.latitude);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circle.fillColor);
        canvas.drawCircle(p.x, p.y, radius, paint);
        if (circle.stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.stroke.strokeWidth);
            paint.setColor(circle.stroke.color);
            canvas.drawCircle(p.x, p.y, radius, paint);
        }
    }

    private void drawMarker(Canvas canvas, Marker marker, Projection projection) {
        RectF bounds = markerBounds(marker, projection);
        if (bounds == null) {
            return;
        }
        PointF anchor = projection.toScreen(marker.position);
        canvas.save();
        // The marker's rotation is counter-clockwise, the canvas's clockwise.
        canvas.rotate(-marker.rotate, anchor.x, anchor.y);
        canvas.drawBitmap(marker.icon.bitmap, bounds.left, bounds.top, null);
        canvas.restore();
    }

    private void drawMyLocation(Canvas canvas, Paint paint, Projection projection) {
        MyLocationData location = myLocationData;
        if (!myLocationEnabled || location == null) {
            return;
        }
        LatLng latLng = new LatLng(location.latitude, location.longitude);
        PointF p = projection.toScreen(latLng);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x332f7bff);
        canvas.drawCircle(p.x, p.y, location.accuracy * projection.pixelsPerMetre(latLng.latitude), paint);
        MyLocationConfiguration configuration = myLocationConfiguration;
        if (configuration != null && configuration.customMarker != null) {
            Bitmap icon = configuration.customMarker.bitmap;
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
        } else {
            paint.setColor(0xff2f7bff);
            canvas.drawCircle(p.x, p.y, 8f, paint);
        }
    }

    private RectF markerBounds(Marker marker, Projection projection) {
        BitmapDescriptor icon = marker.icon;
        LatLng position = marker.position;
        if (icon == null || icon.bitmap == null || position == null) {
            return null;
        }
        PointF p = projection.toScreen(position);
        float width = icon.bitmap.getWidth();
        float height = icon.bitmap.getHeight();
        float left = p.x - marker.anchorX * width;
        float top = p.y - marker.anchorY * height;
        return new RectF(left, top, left + width, top + height);
    }

    private RectF infoWindowBounds(InfoWindow window, Projection projection) {
        PointF p = projection.toScreen(window.position);
        float width = window.bitmap.bitmap.getWidth();
        float height = window.bitmap.bitmap.getHeight();
        float bottom = p.y + window.yOffset;
        return new RectF(p.x - width / 2, bottom - height, p.x + width / 2, bottom);
    }

    /**
     * Overlays by z-index, in the order added within one z-index.
     */
    private List<Overlay> drawOrder() {
        List<Overlay> ordered = new ArrayList<>(overlays);
        Collections.sort(ordered, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return ordered;
    }

    // ---- helpers

    void redraw() {
        view.postInvalidate();
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            StandIn.onMain(task);
        }
    }
}
