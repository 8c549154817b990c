// Stand-in for the Baidu Map SDK (not rebuilt): the place nearest to a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.standin.Place;

public class ReverseGeoCodeResult extends SearchResult {

    private final Place place;

    ReverseGeoCodeResult(ERRORNO error, Place place) {
        super(error);
        this.place = place;
    }

    /**
     * The nearest place's address, null without a result.
     */
    public String getAddress() {
        return place == null ? null : place.address;
    }
}
