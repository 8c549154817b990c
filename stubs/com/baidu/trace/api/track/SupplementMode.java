// Stand-in for the Baidu Trace SDK (not rebuilt): how gaps of a track are filled; the stand-in returns the points as stored.
package com.baidu.trace.api.track;

public enum SupplementMode {
    driving
}
