// Stand-in for the Baidu Trace SDK (not rebuilt): receives track analyses, on the main thread.
package com.baidu.trace.api.analysis;

public interface OnAnalysisListener {

    void onStayPointCallback(StayPointResponse response);

    void onDrivingBehaviorCallback(DrivingBehaviorResponse response);
}
