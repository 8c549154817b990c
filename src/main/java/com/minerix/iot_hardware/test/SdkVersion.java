/*
 * Returns the API level of the running Android system from Build.VERSION.SDK_INT.
 */
package com.minerix.iot_hardware.test;

import android.os.Build;

public class SdkVersion {

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

}
