/*
 * Keeps the overlay options a subclass supplies, plus the overlays added to a Baidu map from them,
 * so the group can be redrawn, removed or framed together. drawOverlays first clears the previous
 * group. It then asks createOverlayOptions for new options, adds each one to the map and records
 * the overlay returned. clearOverlays removes those overlays and empties both lists, while
 * zoomToOverlays animates the camera to the bounds of the stored marker and polyline options.
 * Being abstract, the class leaves the marker and polyline click callbacks to subclasses.
 */
package com.minerix.iot_hardware.test;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class MapOverlayManager implements
        BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    BaiduMap map = null;
    /**
     * 覆盖物选项集合
     */
    private List<OverlayOptions> overlayOptions = null;
    /**
     * 覆盖物集合
     */
    List<Overlay> overlays = null;

    public MapOverlayManager(BaiduMap baiduMap) {
        map = baiduMap;
        if (overlayOptions == null) {
            overlayOptions = new ArrayList<>();
        }
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
    }

    /**
     * 添加覆盖物
     */
    public final void drawOverlays() {
        if (map == null) {
            return;
        }
        // Clearing first means repeated calls replace the previous group instead of stacking
        // duplicates on the map.
        clearOverlays();
        if (createOverlayOptions() != null) {
            // A null result leaves the option list empty, so nothing is drawn.
            overlayOptions.addAll(createOverlayOptions());
        }
        for (OverlayOptions option : overlayOptions) {
            overlays.add(map.addOverlay(option));
        }
    }

    /**
     * 清除覆盖物
     */
    public final void clearOverlays() {
        if (map == null) {
            return;
        }
        for (Overlay marker : overlays) {
            marker.remove();
        }
        // Both lists are emptied together so options and overlays stay in step.
        overlayOptions.clear();
        overlays.clear();
    }
    /**
     * 生成要添加的覆盖物
     * 复写该方法返回你想要添加的覆盖物内容
     * 会自动画入地图中
     * @return 返回要添加的覆盖物
     */
    public abstract List<OverlayOptions> createOverlayOptions();

    /**
     * 缩放地图
     * zoom to fill all overlays
     */
    public void zoomToOverlays() {
        if (map == null) {
            return;
        }
        if (overlayOptions.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Only marker positions and polyline points widen the bounds; other overlay types add
            // nothing.
            for (OverlayOptions option : overlayOptions) {
                if (option instanceof MarkerOptions) {
                    builder.include(((MarkerOptions)
                            option).getPosition());
                }
                if (option instanceof PolylineOptions) {
                    builder.include(((PolylineOptions)
                            option).getPoints());
                }
            }
            LatLngBounds bounds = builder.build();
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newLatLngBounds(bounds);
            map.animateMapStatus(update);
        }
    }
}
