// Stand-in for the Baidu Trace SDK (not rebuilt): the order of track points by time.
package com.baidu.trace.model;

public enum SortType {
    asc, desc
}
