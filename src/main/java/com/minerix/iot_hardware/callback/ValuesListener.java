/*
 * Receives a changed minimum, maximum and speed as integers.
 */
package com.minerix.iot_hardware.callback;

public interface ValuesListener {
    public void onValuesChanged(int min, int max, int speed);
}
