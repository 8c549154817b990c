// Stand-in for the Baidu Trace SDK (not rebuilt): receives track answers, on the main thread; override the ones wanted.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {

    public void onLatestPointCallback(LatestPointResponse response) {
    }

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }
}
