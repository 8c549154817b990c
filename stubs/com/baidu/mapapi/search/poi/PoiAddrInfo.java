// Stand-in for the Baidu Map SDK (not rebuilt): an address (not a place) matching a search; the back-end stand-in holds places only, so none is ever made.
package com.baidu.mapapi.search.poi;

public class PoiAddrInfo {

    private PoiAddrInfo() {
    }
}
