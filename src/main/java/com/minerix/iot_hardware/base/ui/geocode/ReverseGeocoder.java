/*
 * Runs a Baidu reverse geocode for a latitude and longitude given as strings and routes the
 * outcome to one of two abstract callbacks. A single GeoCoder is created on first use and kept
 * until destroy, and each request sets a new listener on it. A null result, an error code, or an
 * exception while starting the request all lead to the failure callback, so subclasses must accept
 * a null result there.
 */
package com.minerix.iot_hardware.base.ui.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 *反向GEO的查询
 */
public abstract class ReverseGeocoder {
    /**
     * Created on the first reverseGeocode call and reused until destroy releases it.
     */
    private GeoCoder coder;

    public void reverseGeocode(String lat, String lng) {
        // Creating the coder lazily means destroy followed by another reverseGeocode builds a
        // fresh one.
        if (coder == null) {
            coder = GeoCoder.newInstance();
        }
        // The listener is replaced on every call, but it always forwards to this object's
        // callbacks.
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Success is reported only when a result exists and its error code is NO_ERROR;
                // failure is called with the result as is, which may be null.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    onReverseGeocodeFailed(result);
                } else {
                    onReverseGeocodeSuccess(result);
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                result.getAddress();
            }
        });

        // Parse errors and SDK exceptions are printed and reported to the failure callback with null.
        try {
            coder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Here the failure callback runs at once on the calling thread, before reverseGeocode
            // returns.
            onReverseGeocodeFailed(null);
        }
    }

    /***
     * 反向GEO的成功
     */
    protected abstract void onReverseGeocodeSuccess(ReverseGeoCodeResult result);

    /**
     * 反向GEO的失败
     */
    protected abstract void onReverseGeocodeFailed(ReverseGeoCodeResult result);

    /**
     * Releases the SDK geocoder and clears the field; calling it twice, or before any request,
     * does nothing.
     */
    public void destroy() {
        if (coder != null) {
            coder.destroy();
            coder = null;
        }
    }
}
