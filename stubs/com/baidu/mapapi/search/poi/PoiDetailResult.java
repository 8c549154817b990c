// Stand-in for the Baidu Map SDK (not rebuilt): the details of one place; the stand-in runs no such search, so none is ever made.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private PoiDetailResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }
}
