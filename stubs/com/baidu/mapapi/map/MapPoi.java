// Stand-in for the Baidu Map SDK (not rebuilt): a place label tapped on the map. The stand-in draws no place labels, so none is ever tapped.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
