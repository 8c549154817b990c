/*
 * Plans a cycling route between two points with Baidu's route search, draws it on a map the
 * subclass supplies, and shows a floating panel with the start and end addresses. planBikingRoute
 * hides the panel and starts a search. The biking result callback waits routeDelay milliseconds,
 * checks the result, draws and zooms to the first route line, then reverse geocodes both ends into
 * the panel. The panel is pinned to a map coordinate, moves to the start or end when the overlay
 * shows that node's info, and hides on a map tap. Its guide icon opens a navigation dialog to the
 * terminal once the end address is known.
 */
package com.minerix.iot_hardware.main.device.home_page;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.blankj.utilcode.util.ToastUtils;
import com.minerix.common.CommonUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ui.geocode.ReverseGeocoder;
import com.minerix.iot_hardware.controller.drive.MapNavigationDialog;
import com.minerix.iot_hardware.test.BikingRouteOverlay;
import com.xt.common.AppCommonContextUtils;

import java.util.List;

public abstract class RoutePlanPanel implements OnGetRoutePlanResultListener {

    /**
     * A single search instance serves every request, and its results come back to this object
     * through the listener set in the constructor.
     */
    private final RoutePlanSearch routeSearch = RoutePlanSearch.newInstance();
    private BikingRouteOverlay overlay;
    /**
     * Delay in milliseconds from the latest planBikingRoute call, applied before any pending
     * biking result is drawn.
     */
    private long routeDelay;
    private final View infoWindow;
    private final TextView startText;
    private final TextView endText;

    public RoutePlanPanel() {
        routeSearch.setOnGetRoutePlanResultListener(this);
        // The overlay draws routes on this map and is also registered as the map's marker click
        // handler.
        overlay = new BikingOverlay(getMapView().getMap());
        getMapView().getMap().setOnMarkerClickListener(overlay);
        Application application = AppCommonContextUtils.getApplication();
        infoWindow = View.inflate(application, R.layout.layout_info_window_path_planning_start_end, null);
        Drawable drawable = ContextCompat.getDrawable(application, R.drawable.icon_dialog_white);
        if (drawable != null) {
            // Alpha becomes 153 + 51 = 204 out of 255, so the white background is about 80%
            // opaque; if the drawable is missing, the panel keeps its layout background.
            drawable.setAlpha(0x99 + 0x99 / 3);
            infoWindow.setBackground(drawable);
        }

        // The panel is attached at latitude 0, longitude 0 and stays hidden until showInfoWindowAt
        // moves it to a route node.
        final LatLng latLng = new LatLng(0.0, 0.0);
        getMapView().addView(infoWindow, buildLayoutParams(latLng));
        final View guideView = infoWindow.findViewById(R.id.imageViewGuide);
        // Setting a listener makes the panel clickable, so taps on it are taken by the panel
        // rather than passed to the map, whose click handler would hide it.
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        getMapView().getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A plain map tap hides the panel; tapping a POI leaves it as it is.
                infoWindow.setVisibility(View.GONE);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a route line with a terminal has been drawn.
                if (overlay == null || overlay.getRouteLine() == null || overlay.getRouteLine().getTerminal() == null)
                    return;
                RouteNode routeNode = overlay.getRouteLine().getTerminal();
                final CharSequence title = endText.getText();
                // updateAddresses clears the end label and fills it only when the reverse geocode
                // succeeds, so the dialog opens only after the end address has arrived.
                if (!TextUtils.isEmpty(title)) {
                    MapNavigationDialog dialog = MapNavigationDialog.showWithColor(getMapView().getContext(), routeNode.getLocation(), title.toString(), R.color.gray8);
                    if (dialog != null) dialog.setColors(0xff333333, 0xffcccccc);
                }
            }
        });
        // The labels are looked up after the listeners are set, which is fine because the guide
        // listener reads endText only when clicked.
        startText = infoWindow.findViewById(R.id.textViewStart);
        endText = infoWindow.findViewById(R.id.textViewEnd);
        infoWindow.setVisibility(View.GONE);
    }

    /**
     * Map mode pins the view to the given coordinate so it follows panning and zooming, and
     * yOffset shifts it by -35 dp from that point.
     */
    private MapViewLayoutParams buildLayoutParams(LatLng latLng) {
        return new MapViewLayoutParams.Builder()
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).position(latLng)
                .width(MapViewLayoutParams.WRAP_CONTENT)
                .height(MapViewLayoutParams.WRAP_CONTENT)
                .yOffset(CommonUtils.dpToPx(-35.0F)).build();
    }

    /**
     * Hides any panel left from an earlier route. If searches overlap, every result still pending
     * uses the delay from the latest call.
     */
    public void planBikingRoute(LatLng start, LatLng end, long delay) {
        infoWindow.setVisibility(View.GONE);
        routeDelay = delay;
        final PlanNode nodeStart = PlanNode.withLocation(start);
        final PlanNode nodeEnd = PlanNode.withLocation(end);
        routeSearch.bikingSearch(new BikingRoutePlanOption().from(nodeStart).to(nodeEnd));
    }

    @Override
    public void onGetBikingRouteResult(final BikingRouteResult routeResult) {
        // The result is handled after routeDelay milliseconds on a Handler created for the calling
        // thread's Looper; the map context is checked first because the screen may have closed
        // during the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AppCommonContextUtils.isContextAlive(getMapView().getContext())) return;
                if (routeResult == null) {
                    ToastUtils.showShort(R.string.pathPlanError3);
                    return;
                }
                // Not found, start and end too close, and network failure each show their own
                // message; every other error shows the generic message also used for a null or
                // empty result.
                if (routeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    if (routeResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                        ToastUtils.showShort(R.string.pathPlanError0);
                    } else if (routeResult.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
                        ToastUtils.showShort(R.string.pathPlanError1);
                    } else if (routeResult.error == SearchResult.ERRORNO.NETWORK_ERROR) {
                        ToastUtils.showShort(R.string.pathPlanError2);
                    } else {
                        ToastUtils.showShort(R.string.pathPlanError3);
                    }
                    return;
                }
                final List<BikingRouteLine> routeLines = routeResult.getRouteLines();
                // Drawing and the address lookup read the first line's start and terminal nodes
                // without further checks, so all of them must be present here; any other lines are
                // ignored.
                if (routeLines == null || routeLines.isEmpty() || routeLines.get(0) == null
                        || routeLines.get(0).getStarting() == null
                        || routeLines.get(0).getTerminal() == null
                        ) {
                    ToastUtils.showShort(R.string.pathPlanError3);
                    return;
                }
                final List<BikingRouteLine> routeLineList = routeResult.getRouteLines();
                overlay.setRouteLine(routeLineList.get(0));
                overlay.drawOverlays();
                overlay.zoomToOverlays();
                updateAddresses();
            }
        }, routeDelay);
    }

    /**
     * Both labels are cleared and the panel is shown at the terminal at once. Two independent
     * reverse geocode requests then fill the start and end labels on the main thread as each one
     * arrives, but only while the map context is alive. A failed lookup leaves its label empty,
     * and the two may finish in either order.
     */
    private void updateAddresses() {
        final RouteNode startNode = overlay.getRouteLine().getStarting();
        final RouteNode endNode = overlay.getRouteLine().getTerminal();
        startText.setText("");
        endText.setText("");
        showInfoWindowAt(overlay.getRouteLine().getTerminal().getLocation());
        new ReverseGeocoder() {
            @Override
            protected void onReverseGeocodeSuccess(ReverseGeoCodeResult result) {
                final String address = result.getAddress();
                CommonUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppCommonContextUtils.isContextAlive(getMapView().getContext()))
                            return;
                        startText.setText(address);
                    }
                });
            }

            @Override
            protected void onReverseGeocodeFailed(ReverseGeoCodeResult result) {

            }
        }.reverseGeocode("" + startNode.getLocation().latitude, "" + startNode.getLocation().longitude);
        new ReverseGeocoder() {
            @Override
            protected void onReverseGeocodeSuccess(ReverseGeoCodeResult result) {
                final String address = result.getAddress();
                CommonUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppCommonContextUtils.isContextAlive(getMapView().getContext()))
                            return;
                        endText.setText(address);
                    }
                });
            }

            @Override
            protected void onReverseGeocodeFailed(ReverseGeoCodeResult result) {

            }
        }.reverseGeocode("" + endNode.getLocation().latitude, "" + endNode.getLocation().longitude);
    }

    /**
     * The panel moves by receiving new layout params anchored at latLng, and is then made visible.
     */
    private void showInfoWindowAt(LatLng latLng) {
        infoWindow.setLayoutParams(buildLayoutParams(latLng));
        infoWindow.setVisibility(View.VISIBLE);
    }

    /**
     * Subclasses must return a usable map view even during construction, because the constructor
     * adds the overlay, the listeners and the panel to it.
     */
    protected abstract TextureMapView getMapView();

    /**
     * Only biking searches are sent, so the other route result callbacks do nothing.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    /**
     * Supplies resource icons for the start and end markers. Showing start or end info also moves
     * the panel to that node of the current route line.
     */
    private class BikingOverlay extends BikingRouteOverlay {
        public BikingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_people_purple);
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_car_purple);
        }

        @Override
        protected void showStartInfo() {
            super.showStartInfo();
            showInfoWindowAt(overlay.getRouteLine().getStarting().getLocation());
        }

        @Override
        protected void showEndInfo() {
            super.showEndInfo();
            showInfoWindowAt(overlay.getRouteLine().getTerminal().getLocation());
        }
    }
}
