// Stand-in for the Baidu SDKs (not rebuilt): a place as the back-end stand-in's /baidu endpoints give it; not an SDK class.
package com.baidu.mapapi.standin;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Place {

    public final String name;
    public final String address;
    public final String province;
    public final String city;
    public final String district;
    public final LatLng location;

    private Place(JsonObject json) {
        name = StandIn.string(json, "name");
        address = StandIn.string(json, "address");
        province = StandIn.string(json, "province");
        city = StandIn.string(json, "city");
        district = StandIn.string(json, "district");
        location = new LatLng(StandIn.number(json, "lat"), StandIn.number(json, "lng"));
    }

    public static Place from(JsonObject json) {
        return json == null ? null : new Place(json);
    }

    /**
     * The "places" array of an answer; empty for a null answer.
     */
    public static List<Place> listFrom(JsonObject json) {
        List<Place> places = new ArrayList<>();
        JsonArray array = json == null ? null : json.getAsJsonArray("places");
        if (array != null) {
            for (JsonElement element : array) {
                places.add(new Place(element.getAsJsonObject()));
            }
        }
        return places;
    }
}
