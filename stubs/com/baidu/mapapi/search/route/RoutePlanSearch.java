// Stand-in for the Baidu Map SDK (not rebuilt): biking routes answered by the back-end stand-in's route line (GET /baidu/route/biking); place-name nodes are found among its places (GET /baidu/poi).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.standin.Place;
import com.baidu.mapapi.standin.StandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private volatile OnGetRoutePlanResultListener listener;
    private volatile boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Plans on a worker thread; the result comes to the listener on the main thread.
     */
    public boolean bikingSearch(final BikingRoutePlanOption option) {
        if (destroyed || option == null || option.from == null || option.to == null) {
            return false;
        }
        StandIn.background(new Runnable() {
            @Override
            public void run() {
                final BikingRouteResult result = plan(option);
                StandIn.onMain(new Runnable() {
                    @Override
                    public void run() {
                        OnGetRoutePlanResultListener l = listener;
                        if (!destroyed && l != null) {
                            l.onGetBikingRouteResult(result);
                        }
                    }
                });
            }
        });
        return true;
    }

    private static BikingRouteResult plan(BikingRoutePlanOption option) {
        try {
            LatLng from = locate(option.from);
            LatLng to = locate(option.to);
            if (from == null || to == null) {
                return new BikingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
            }
            JsonObject answer = StandIn.get("/baidu/route/biking", "from_lat", from.latitude, "from_lng", from.longitude,
                    "to_lat", to.latitude, "to_lng", to.longitude);
            JsonArray array = answer == null ? null : answer.getAsJsonArray("points");
            List<LatLng> points = new ArrayList<>();
            if (array != null) {
                for (JsonElement element : array) {
                    JsonArray pair = element.getAsJsonArray();
                    points.add(new LatLng(pair.get(0).getAsDouble(), pair.get(1).getAsDouble()));
                }
            }
            if (points.size() < 2) {
                return new BikingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
            }
            return new BikingRouteResult(SearchResult.ERRORNO.NO_ERROR,
                    Collections.singletonList(new BikingRouteLine(points)));
        } catch (IOException e) {
            return new BikingRouteResult(SearchResult.ERRORNO.NETWORK_ERROR, null);
        }
    }

    /**
     * A node's point; a named node is the first of the city's places whose name holds the name.
     */
    private static LatLng locate(PlanNode node) throws IOException {
        if (node.location != null) {
            return node.location;
        }
        if (node.name == null) {
            return null;
        }
        List<Place> places = Place.listFrom(StandIn.get("/baidu/poi", "keyword", node.name, "city", node.city));
        return places.isEmpty() ? null : places.get(0).location;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
