/*
 * Handles a broadcast that wraps an activity intent under the "realIntent" extra. When a user id
 * is cached, it clears activities down to MainActivity, checks that the wrapped intent resolves to
 * an activity in this package, hands its "deviceInfo" extra to MotorcycleActivity.VehicleStore and
 * starts it.
 */
package com.minerix.iot_hardware.base.notification_manage;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.main.MainActivity;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;

public class ClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Opens the wrapped intent only while a user is logged in.
        String userid = AppDataCache.getLoginData().getUserid();
        if (!TextUtils.isEmpty(userid)) {
            MyApplication.finishActivitiesExcept(MainActivity.class);
            Intent realIntent = intent.getParcelableExtra("realIntent");
            ComponentName target = realIntent.resolveActivity(context.getPackageManager());
            // The wrapped intent is started only if it resolves inside this package. Otherwise the
            // broadcast is dropped, even though the activity stack has already been cleared.
            if (target == null || !TextUtils.equals(target.getPackageName(), context.getPackageName())) {
                return;
            }
            realIntent.setComponent(target);
            DeviceInfo deviceInfo = (DeviceInfo) realIntent.getSerializableExtra("deviceInfo");
            MotorcycleActivity.VehicleStore.setDevice(deviceInfo);
            // A receiver's context is not an activity, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(realIntent);
        }
    }

}
