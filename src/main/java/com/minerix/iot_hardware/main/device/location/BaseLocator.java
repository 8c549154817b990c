/*
 * Gets a single location fix at a time for subclasses. startLocation checks both location
 * permissions, registers the listener and starts the client on a new thread. The first result
 * stops the client and unregisters the listener, is cached when it has a city, and is then passed
 * to onLocationReceived. A new fix needs another call to startLocation.
 */
package com.minerix.iot_hardware.main.device.location;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.base.PermissionRequester;
import com.minerix.iot_hardware.base.location.LocationCache;

import minerix.com.baidumaplib.location.LocationHelper;

/**
 * 定位服务，收到带城市信息的定位结果时写入缓存
 */
public abstract class BaseLocator {

    private LocationHelper locationClient;
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Stopping first means later fixes do not reach this listener until startLocation
            // registers it again.
            stopLocation();
            if(!TextUtils.isEmpty(bdLocation.getCity())) {
                LocationCache.getInstance().save(bdLocation);
            }

            onLocationReceived(bdLocation);
        }
    };

    protected BaseLocator(Context context) {
        // Only the application context is kept, not the context passed in.
        locationClient = new LocationHelper(context.getApplicationContext());
        initClient();
    }

    private void initClient() {
    }

    public void startLocation(Context context) {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (PermissionRequester.hasPermissions(context, permissions)) {
            locationClient.registerListener(locationListener);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The client is started off the calling thread, so startLocation returns at
                    // once and the result arrives later through the listener.
                    locationClient.start();
                }
            }).start();
        } else {
            // Without both permissions, nothing is registered or started, so onLocationReceived is
            // never called for this attempt.
            ToastUtils.showShort("您还没有获取定位的权限");
        }
    }

    public void stopLocation() {
        locationClient.stop();
        locationClient.unregisterListener(locationListener);
    }

    protected abstract void onLocationReceived(BDLocation bdLocation);
}
