// Stand-in for the Baidu Map SDK (not rebuilt): the biking routes planned between two nodes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BikingRouteResult extends SearchResult {

    private final List<BikingRouteLine> routeLines;

    BikingRouteResult(ERRORNO error, List<BikingRouteLine> routeLines) {
        super(error);
        this.routeLines = routeLines;
    }

    /**
     * Null unless a route was found.
     */
    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
