/*
 * Keeps in preferences, per logged-in user, the last day a chat row was marked to show its time,
 * and supplies today's date for comparison with it.
 */
package com.minerix.iot_hardware.main.message;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.minerix.common.cache.AppDataCache;

import minerix.com.commonmodule.util.PrefsUtil;

public class ChatShowTimeUtil {
    public static String getShowTimeDate() {
        String userid = AppDataCache.getLoginData().getUserid();
        // The key includes the user id, so each account tracks its own day. Before any save it
        // returns "", which never equals a real date.
        return PrefsUtil.getString("key_chatShowTimeDate_" + userid, "");
    }

    public static void saveShowTimeDate() {
        String userid = AppDataCache.getLoginData().getUserid();
        PrefsUtil.putString("key_chatShowTimeDate_" + userid, getToday());
    }

    public static String getToday() {
        // The yyyy-MM-dd string is in the device's default time zone, so the day changes at local
        // midnight.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
