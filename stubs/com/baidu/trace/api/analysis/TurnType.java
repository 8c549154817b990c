// Stand-in for the Baidu Trace SDK (not rebuilt): the side of a harsh turn.
package com.baidu.trace.api.analysis;

public enum TurnType {
    left, right, unknown
}
