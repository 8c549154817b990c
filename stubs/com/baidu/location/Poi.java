// Stand-in for the Baidu Location SDK (not rebuilt): a place near a location; the back-end stand-in's location answer names none, so none is ever made.
package com.baidu.location;

public class Poi {

    private Poi() {
    }
}
