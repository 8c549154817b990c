// Stand-in for the Baidu Trace SDK (not rebuilt): how the tracked entity moves (used when correcting tracks).
package com.baidu.trace.model;

public enum TransportMode {
    driving
}
