package com.minerix.iot_hardware.base.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.j;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.minerix.iot_hardware.base.ui.geocode.ReverseGeocoder;

/**
 * Success and failure both deliver the raw result, so observers have to inspect it themselves.
 */
public class ReverseGeocodeLiveData extends ReverseGeocoder {
    j<ReverseGeoCodeResult> resultData;
    @Override
    protected final void onReverseGeocodeFailed(ReverseGeoCodeResult result) {
        if(resultData != null)
            resultData.a(result);
    }

    @Override
    protected final void onReverseGeocodeSuccess(ReverseGeoCodeResult result) {
        if(resultData != null)
            resultData.a(result);
    }


    /**
     * Each call replaces resultData, so callbacks from any earlier lookup go to the newest
     * instance. reverseGeocode starts from b() and destroy() runs from c().
     */
    public LiveData<ReverseGeoCodeResult> fetchAddress(String lat, String lng){
        resultData = new j<ReverseGeoCodeResult>(){
            @Override
            protected void b() {
                super.b();
                reverseGeocode(lat, lng);
            }

            @Override
            protected void c() {
                super.c();
                destroy();
            }
        };
        return resultData;
    }
}
