/*
 * Pairs an int value with a SparseArray that maps ints to display text.
 */
package com.minerix.iot_hardware.bean;

import android.util.SparseArray;

public class MyIntegerStrMapDataBean {

    private SparseArray<String> mMap;
    private int value;

    public MyIntegerStrMapDataBean() {
    }

    public MyIntegerStrMapDataBean(int value, SparseArray<String> map) {
        this.value = value;
        this.mMap = map;
    }

    /**
     * Looks up the current value in the map and returns "" when there is no entry. For example,
     * value 2 with the map {2: "On"} gives "On", and value 3 gives "". mMap must be set first, or
     * the lookup throws a NullPointerException.
     */
    public String getTextDesc() {
        String value = mMap.get(this.value);
        return value == null ? "" : value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public SparseArray<String> getMap() {
        return mMap;
    }

    public void setMap(SparseArray<String> map) {
        this.mMap = map;
    }
}
