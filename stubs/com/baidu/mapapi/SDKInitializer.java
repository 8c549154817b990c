// Stand-in for the Baidu Map SDK (not rebuilt): initialisation only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.standin.StandIn;

public class SDKInitializer {

    public static void initialize(Context context) {
        StandIn.setContext(context);
    }
}
