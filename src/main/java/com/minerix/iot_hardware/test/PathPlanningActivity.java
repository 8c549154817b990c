/*
 * Shows a biking route between two fixed named places on a Baidu map. initView takes the map view
 * and its BaiduMap. initLogic creates a RoutePlanSearch, registers this activity as its result
 * listener and starts a biking search. The answer comes back in onGetBikingRouteResult, which
 * draws the first route line through an overlay with custom start and end icons. The other route
 * callbacks stay empty because only a biking search is issued, and onDestroy releases the search
 * and the map view before the superclass runs.
 */
package com.minerix.iot_hardware.test;

import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.SearchResult;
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
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;

public class PathPlanningActivity extends BaseNewActivity implements OnGetRoutePlanResultListener {

    private MapView mapView;
    private BaiduMap baiduMap;
    private RoutePlanSearch routePlanSearch;

    @Override
    protected void initView() {
        mapView = (MapView) findViewById(R.id.pathPlanning_map);
        // The BaiduMap kept here is the one the overlay draws on when the biking result arrives,
        // so it has to be set before that callback runs.
        baiduMap = mapView.getMap();
    }

    @Override
    protected void initLogic() {
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        // Both nodes are given by city name and place name, so the search service resolves them to
        // coordinates itself.
        PlanNode beginNode = PlanNode.withCityNameAndPlaceName("北京", "西二旗地铁站");
        PlanNode endNode = PlanNode.withCityNameAndPlaceName("北京", "百度科技园");
        routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(beginNode)
                .to(endNode));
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
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        // A null result and any error code other than NO_ERROR are handled alike: a short toast is
        // shown and nothing is drawn.
        if (bikingRouteResult == null || bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        BikingRouteIconOverlay overlay = new BikingRouteIconOverlay(baiduMap);
        // Marker taps on the map go to the overlay from now on, replacing any earlier marker
        // listener.
        baiduMap.setOnMarkerClickListener(overlay);
        // Only the first of the returned route lines is drawn; any others are ignored.
        overlay.setRouteLine(bikingRouteResult.getRouteLines().get(0));
        overlay.drawOverlays();
        // Zooming comes after drawing so the camera fits the overlays just added.
        overlay.zoomToOverlays();
    }

    /**
     * Overlay that only changes the start and end marker images; all route drawing is inherited.
     */
    private class BikingRouteIconOverlay extends BikingRouteOverlay {

        public BikingRouteIconOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            return BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_en);
        }
    }

    @Override
    protected void onDestroy() {
        // Each field is checked for null so that teardown still works if initView or initLogic
        // never assigned it.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_path_planning;
    }
}
