/*
 * Turns a ReverseGeocoder lookup into LiveData. fetchAddress returns a new MutableLiveData that
 * starts a lookup each time it becomes active and calls destroy() when it loses its observers.
 * Success and failure both post the result, so observers must inspect the ReverseGeoCodeResult to
 * tell them apart. postValue lets the callbacks arrive from any thread.
 */
package com.minerix.iot_hardware.base.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.minerix.iot_hardware.base.ui.geocode.ReverseGeocoder;

public class ReverseGeocodeLiveData extends ReverseGeocoder {
    MutableLiveData<ReverseGeoCodeResult> resultData;
    @Override
    protected final void onReverseGeocodeFailed(ReverseGeoCodeResult result) {
        // resultData is null until fetchAddress has been called, so results that arrive before
        // then are dropped.
        if(resultData != null)
            resultData.postValue(result);
    }

    @Override
    protected final void onReverseGeocodeSuccess(ReverseGeoCodeResult result) {
        if(resultData != null)
            resultData.postValue(result);
    }


    /**
     * Each call replaces resultData, so callbacks from any earlier lookup go to the newest
     * instance. reverseGeocode starts from onActive() and destroy() runs from onInactive().
     */
    public LiveData<ReverseGeoCodeResult> fetchAddress(String lat, String lng){
        resultData = new MutableLiveData<ReverseGeoCodeResult>(){
            @Override
            protected void onActive() {
                super.onActive();
                reverseGeocode(lat, lng);
            }

            @Override
            protected void onInactive() {
                super.onInactive();
                destroy();
            }
        };
        return resultData;
    }
}
