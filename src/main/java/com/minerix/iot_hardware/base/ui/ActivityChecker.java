/*
 * Reports whether a Context is a BaseNewActivity that says it is alive; null or any other kind of
 * Context counts as not alive.
 */
package com.minerix.iot_hardware.base.ui;

import android.content.Context;

import com.minerix.iot_hardware.base.BaseNewActivity;

public class ActivityChecker {
    public static boolean isActivityAlive(Context context){
        if(context != null) {
            if (context instanceof BaseNewActivity) {
                return ((BaseNewActivity) context).isAlive();
            }
        }
        return false;
    }
}
