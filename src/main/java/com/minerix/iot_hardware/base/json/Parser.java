/*
 * Turns the decoded data JSON into a result of type T.
 */
package com.minerix.iot_hardware.base.json;

public interface Parser<T> {
    T parse(String data);
}
