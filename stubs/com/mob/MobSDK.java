// Stand-in for MobSDK (sign-in/share service, not rebuilt): init only records that it ran.
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
        Log.i("MobSDK", "stand-in init, app key " + appKey);
    }
}
