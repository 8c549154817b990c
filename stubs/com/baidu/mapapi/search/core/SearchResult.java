// Stand-in for the Baidu Map SDK (not rebuilt): the outcome shared by all search results.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        /**
         * Start and end of a route too close; the stand-in's routes never give it.
         */
        ST_EN_TOO_NEAR,
        NETWORK_ERROR
    }

    public ERRORNO error;

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
