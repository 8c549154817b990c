/*
 * Turns a BikingRouteLine into map overlays for MapOverlayManager. createOverlayOptions emits a
 * start marker, an end marker and one polyline through the start, each step's way points and the
 * end. onMarkerClick compares the tapped marker with overlays 0 and 1 and calls showStartInfo or
 * showEndInfo. Both are empty here, so a subclass overrides them to react. setRouteLine has to be
 * called before the options are built, because the route is read only at that point.
 */
package com.minerix.iot_hardware.test;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.minerix.iot_hardware.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线覆盖物：起点、终点标记和沿途路线。点击起点或终点标记时调用showStartInfo/showEndInfo
 */
public class BikingRouteOverlay extends MapOverlayManager {

    private BikingRouteLine routeLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setRouteLine(BikingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public BikingRouteLine getRouteLine() {
        return routeLine;
    }

    public BitmapDescriptor getStartIcon() {
        // Creates a new descriptor on each call; a subclass can override this to use another icon.
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
    }

    public BitmapDescriptor getEndIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
    }

    protected void showStartInfo() {
    }

    protected void showEndInfo() {
    }

    /**
     * Start marker first, then the end marker, then the route, so overlays 0 and 1 are the two
     * markers.
     */
    @Override
    public List<OverlayOptions> createOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        // Without a route or either endpoint, nothing is drawn, and marker taps then fall through
        // to false.
        if (routeLine == null || routeLine.getStarting() == null || routeLine.getTerminal() == null) {
            return options;
        }
        options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartIcon()));
        options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getEndIcon()));

        // The line runs from the start, through each step's way points in order, to the end; with
        // no steps it is a straight two-point line.
        List<LatLng> points = new ArrayList<>();
        points.add(routeLine.getStarting().getLocation());
        if (routeLine.getAllStep() != null) {
            for (BikingRouteLine.BikingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        points.add(routeLine.getTerminal().getLocation());
        options.add(new PolylineOptions().points(points));
        return options;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Guards the get calls below when fewer than two overlays exist, for example after an
        // empty route.
        if (overlays.size() >= 2) {
            // A reference comparison that relies on overlays keeping the order of
            // createOverlayOptions.
            if (marker == overlays.get(0)) {
                showStartInfo();
                // Returning true consumes the tap; false lets other listeners handle it.
                return true;
            }
            if (marker == overlays.get(1)) {
                showEndInfo();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        // Polyline taps are never handled.
        return false;
    }
}
