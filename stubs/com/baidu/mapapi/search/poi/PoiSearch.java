// Stand-in for the Baidu Map SDK (not rebuilt): place search answered by the back-end stand-in's places whose name holds the keyword (GET /baidu/poi).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.standin.Place;
import com.baidu.mapapi.standin.StandIn;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /**
     * The city name that means the whole country.
     */
    private static final String WHOLE_COUNTRY = "全国";

    private volatile OnGetPoiSearchResultListener listener;
    private volatile boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Places within the radius of the point (no radius: anywhere), one page of them.
     */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null || option.keyword == null) {
            return false;
        }
        StandIn.background(new Runnable() {
            @Override
            public void run() {
                PoiResult result;
                try {
                    final LatLng center = option.location;
                    List<Place> places = Place.listFrom(StandIn.get("/baidu/poi", "keyword", option.keyword,
                            "lat", center.latitude, "lng", center.longitude,
                            "radius", option.radius > 0 ? option.radius : null));
                    if (option.sortType == PoiSortType.distance_from_near_to_far) {
                        Collections.sort(places, new Comparator<Place>() {
                            @Override
                            public int compare(Place a, Place b) {
                                return Double.compare(DistanceUtil.getDistance(center, a.location),
                                        DistanceUtil.getDistance(center, b.location));
                            }
                        });
                    }
                    result = page(places, option.pageNum, option.pageCapacity);
                } catch (IOException e) {
                    result = new PoiResult(SearchResult.ERRORNO.NETWORK_ERROR, null);
                }
                deliver(result);
            }
        });
        return true;
    }

    /**
     * Places in the city, one page of them.
     */
    public boolean searchInCity(final PoiCitySearchOption option) {
        if (destroyed || option == null || option.keyword == null) {
            return false;
        }
        StandIn.background(new Runnable() {
            @Override
            public void run() {
                PoiResult result;
                try {
                    String city = WHOLE_COUNTRY.equals(option.city) ? null : option.city;
                    List<Place> places = Place.listFrom(StandIn.get("/baidu/poi",
                            "keyword", option.keyword, "city", city));
                    result = page(places, option.pageNum, option.pageCapacity);
                } catch (IOException e) {
                    result = new PoiResult(SearchResult.ERRORNO.NETWORK_ERROR, null);
                }
                deliver(result);
            }
        });
        return true;
    }

    private static PoiResult page(List<Place> places, int pageNum, int pageCapacity) {
        int from = Math.max(0, pageNum) * pageCapacity;
        int to = Math.min(places.size(), from + pageCapacity);
        if (from >= to) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        List<PoiInfo> pois = new ArrayList<>();
        for (Place place : places.subList(from, to)) {
            pois.add(new PoiInfo(place));
        }
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, pois);
    }

    private void deliver(final PoiResult result) {
        StandIn.onMain(new Runnable() {
            @Override
            public void run() {
                OnGetPoiSearchResultListener l = listener;
                if (!destroyed && l != null) {
                    l.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
