/*
 * A lazily created singleton that posts Runnables to the main Looper, so work posted from any
 * thread runs later on the main thread in the order it was posted.
 */
package com.minerix.iot_hardware.base.ui;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {
    private Handler handler;
    private MainThreadExecutor(){
        handler = new Handler(Looper.getMainLooper());
    }

    private static MainThreadExecutor instance;

    public static MainThreadExecutor getInstance(){
        if(instance == null)
            instance = new MainThreadExecutor();
        return instance;
    }

    public void post(Runnable r){
        handler.post(r);
    }
}
