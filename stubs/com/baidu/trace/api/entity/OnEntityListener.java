// Stand-in for the Baidu Trace SDK (not rebuilt): receives entity answers, on the main thread; override the ones wanted.
package com.baidu.trace.api.entity;

public abstract class OnEntityListener {

    public void onEntityListCallback(EntityListResponse response) {
    }
}
