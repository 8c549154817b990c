// Stand-in for the Baidu Map SDK (not rebuilt): a place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.standin.Place;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;

    public PoiInfo(Place place) {
        name = place.name;
        address = place.address;
        location = place.location;
    }
}
