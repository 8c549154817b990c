// Stand-in for the Baidu Map SDK (not rebuilt): a route inside a building; the stand-in plans biking routes only, so none is ever made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {

    private IndoorRouteResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }
}
