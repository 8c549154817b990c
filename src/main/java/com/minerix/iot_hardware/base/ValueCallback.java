/*
 * A generic one-method callback that delivers a single value of type T.
 */
package com.minerix.iot_hardware.base;

public interface ValueCallback<T> {
    void onValue(T value);
}
