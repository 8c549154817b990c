/*
 * Turns numeric codes from message logs into display values: alarm dt codes become alarm names,
 * and message types become the row layout index used by MessageListAdapter.
 */
package com.minerix.iot_hardware.main.message;

import android.text.TextUtils;

/**
 * 消息类型分类
 */

public class MessageTypes {

    public static String getAlarmName(String dt) {
        // An unmatched or null code leaves the name empty; for example "1208" gives "ACC报警".
        String name = "";
        if (TextUtils.equals(dt, "1201")) name = "震动报警";
        if (TextUtils.equals(dt, "1205")) name = "围栏报警";
        if (TextUtils.equals(dt, "1206")) name = "断电报警";
        if (TextUtils.equals(dt, "1207")) name = "低压报警";
        if (TextUtils.equals(dt, "1208")) name = "ACC报警";
        if (TextUtils.equals(dt, "1209")) name = "围栏中心报警";
        return name;
    }

    // Maps a message type to the adapter's view type (-1 for unknown types)
    public static int getMessageViewType(int msgtype) {
        switch (msgtype) {
            case 10:
                return 0;
            case 90:
                return 1;
            case 91:
                return 2;
        }
        return -1;
    }

}
