// Stand-in for the Baidu Location SDK (not rebuilt): start() reports the phone's location that the back-end stand-in gives (GET /baidu/location); without the iot.server setting or an answer, a location without a fix.
package com.baidu.location;

import android.content.Context;

import com.baidu.mapapi.standin.StandIn;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        StandIn.setContext(context);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Locates on a worker thread (start may be called from any thread); the fix comes to the
     * listeners on the main thread while the client is still started. With a scan span of a
     * second or more it then locates again after that span, until stop().
     */
    public void start() {
        if (!started) {
            started = true;
            locate();
        }
    }

    public void stop() {
        started = false;
    }

    private void locate() {
        StandIn.background(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = fetch();
                StandIn.onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        for (BDLocationListener listener : listeners) {
                            listener.onReceiveLocation(location);
                        }
                        int span = option.scanSpan;
                        if (started && span >= 1000) {
                            StandIn.onMainDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (started) {
                                        locate();
                                    }
                                }
                            }, span);
                        }
                    }
                });
            }
        });
    }

    private static BDLocation fetch() {
        try {
            JsonObject json = StandIn.get("/baidu/location");
            if (json == null) {
                return new BDLocation();
            }
            return new BDLocation(StandIn.number(json, "lat"), StandIn.number(json, "lng"),
                    (float) StandIn.number(json, "radius"), StandIn.string(json, "address"),
                    StandIn.string(json, "province"), StandIn.string(json, "city"),
                    StandIn.string(json, "describe"));
        } catch (IOException e) {
            return new BDLocation();
        }
    }
}
