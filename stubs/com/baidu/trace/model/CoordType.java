// Stand-in for the Baidu Trace SDK (not rebuilt): coordinate systems; the back-end stand-in keeps BD-09 (bd09ll), the one the app asks for.
package com.baidu.trace.model;

public enum CoordType {
    bd09ll
}
