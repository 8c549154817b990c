// Stand-in for the Baidu Map SDK (not rebuilt): input suggestions answered by the back-end stand-in's places whose name holds the text (GET /baidu/suggestion).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.standin.Place;
import com.baidu.mapapi.standin.StandIn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private volatile OnGetSuggestionResultListener listener;
    private volatile boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * The result comes to the listener on the main thread.
     */
    public boolean requestSuggestion(final SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null) {
            return false;
        }
        StandIn.background(new Runnable() {
            @Override
            public void run() {
                final SuggestionResult result = suggest(option);
                StandIn.onMain(new Runnable() {
                    @Override
                    public void run() {
                        OnGetSuggestionResultListener l = listener;
                        if (!destroyed && l != null) {
                            l.onGetSuggestionResult(result);
                        }
                    }
                });
            }
        });
        return true;
    }

    private static SuggestionResult suggest(SuggestionSearchOption option) {
        List<Place> places;
        try {
            places = Place.listFrom(StandIn.get("/baidu/suggestion", "keyword", option.keyword));
        } catch (IOException e) {
            return new SuggestionResult(SearchResult.ERRORNO.NETWORK_ERROR, null);
        }
        if (places.isEmpty()) {
            return new SuggestionResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        // Places of the preferred city or province first, each group in the back-end's order.
        List<SuggestionResult.SuggestionInfo> preferred = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> others = new ArrayList<>();
        for (Place place : places) {
            boolean inCity = option.city != null
                    && (option.city.equals(place.city) || option.city.equals(place.province));
            (inCity ? preferred : others).add(new SuggestionResult.SuggestionInfo(place));
        }
        preferred.addAll(others);
        return new SuggestionResult(SearchResult.ERRORNO.NO_ERROR, preferred);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
