// Stand-in for the Baidu Map SDK (not rebuilt): places inside a building; the stand-in runs no such search, so none is ever made.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    private PoiIndoorResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }
}
