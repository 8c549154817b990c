// Stand-in for the Baidu Map SDK (not rebuilt): the places suggested for typed text.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.standin.Place;

import java.util.List;

public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;

        SuggestionInfo(Place place) {
            key = place.name;
            city = place.city;
            district = place.district;
            pt = place.location;
        }
    }

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(ERRORNO error, List<SuggestionInfo> suggestions) {
        super(error);
        this.suggestions = suggestions;
    }

    /**
     * Null unless places were found.
     */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
