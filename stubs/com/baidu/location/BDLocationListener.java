// Stand-in for the Baidu Location SDK (not rebuilt): receives locations, on the main thread.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
