// Stand-in for the Baidu Map SDK (not rebuilt): reverse geocoding answered by the back-end stand-in's nearest place (GET /baidu/geocoder).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.standin.Place;
import com.baidu.mapapi.standin.StandIn;

import java.io.IOException;

public class GeoCoder {

    private volatile OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the point up on a worker thread; the result comes to the listener on the main thread,
     * unless the coder was destroyed meanwhile. False when there is no point to look up.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final LatLng location = option.location;
        StandIn.background(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = lookUp(location);
                StandIn.onMain(new Runnable() {
                    @Override
                    public void run() {
                        OnGetGeoCoderResultListener l = listener;
                        if (!destroyed && l != null) {
                            l.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult lookUp(LatLng location) {
        try {
            Place place = Place.from(StandIn.get("/baidu/geocoder",
                    "lat", location.latitude, "lng", location.longitude));
            if (place == null) {
                return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
            }
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, place);
        } catch (IOException e) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.NETWORK_ERROR, null);
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
