// Stand-in for the Baidu Map SDK (not rebuilt): a long-distance transport route; the stand-in plans biking routes only, so none is ever made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {

    private MassTransitRouteResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }
}
