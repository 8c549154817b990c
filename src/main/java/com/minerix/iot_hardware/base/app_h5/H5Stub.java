/*
 * Declares an empty public class with no fields or methods.
 */
package com.minerix.iot_hardware.base.app_h5;

public class H5Stub {

}
