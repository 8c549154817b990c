// Stand-in for the Baidu Map SDK (not rebuilt): one page of places found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> pois;

    PoiResult(ERRORNO error, List<PoiInfo> pois) {
        super(error);
        this.pois = pois;
    }

    /**
     * Null unless places were found.
     */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    /**
     * Addresses matching the keyword: the back-end stand-in holds places only, so none.
     */
    public List<PoiAddrInfo> getAllAddr() {
        return Collections.emptyList();
    }
}
