/*
 * Maps alarm type codes to the display data used for them and sorts codes into fence or shock
 * alarms. The table is filled once in the static initialiser and only read afterwards.
 * getAlarmInfo returns the stored array itself, so a caller that changes it changes it for all
 * later lookups. isFenceAlarm and isShockAlarm test their own literal lists, not the table, so
 * adding a fence code to the table does not change isFenceAlarm.
 */
package com.minerix.iot_hardware.base.ui;

import android.text.TextUtils;

import com.minerix.iot_hardware.R;

import java.util.HashMap;
import java.util.Map;

public class AlarmTypes {

    /**
     * Each value is an untyped array of six entries in a fixed order: two label strings, two
     * drawable ids, a colour id and one more drawable id. Anyone reading an entry needs that
     * order, so it must stay the same for every key.
     */
    private static Map<String, Object[]> table = new HashMap<>();


    static {
        table.put("1060", new Object[]{ //震动报警
                "历史震动报警信息", "震动报警",
                R.drawable.hongsezhendong,
                R.drawable.zhendongxinxi,
                R.color.orange0,
                R.drawable.zhendongshock
        });

        // Codes 30100, 1010 and 1011 hold identical values, while 30102, 1020 and 1021 share the
        // same labels, colour and last drawable but use a different first pair of drawables.
        table.put("30100", new Object[]{ //围栏报警
                "历史围栏报警信息",
                "围栏报警",
                R.drawable.huangseleilan,
                R.drawable.weilanxinxi,
                R.color.orange1,
                R.drawable.ziseweilan
        });


        table.put("1010", new Object[]{
                "历史围栏报警信息",
                "围栏报警",
                R.drawable.huangseleilan,
                R.drawable.weilanxinxi,
                R.color.orange1,
                R.drawable.ziseweilan
        });

        table.put("1011", new Object[]{
                "历史围栏报警信息",
                "围栏报警",
                R.drawable.huangseleilan,
                R.drawable.weilanxinxi,
                R.color.orange1,
                R.drawable.ziseweilan
        });

        table.put("30102", new Object[]{
                "历史围栏报警信息",
                "围栏报警",
                R.drawable.huangsezhongxiweilan,
                R.drawable.zhongxinweilanxinxi,
                R.color.orange1,
                R.drawable.ziseweilan
        });


        table.put("1020", new Object[]{
                "历史围栏报警信息",
                "围栏报警",
                R.drawable.huangsezhongxiweilan,
                R.drawable.zhongxinweilanxinxi,
                R.color.orange1,
                R.drawable.ziseweilan
        });

        table.put("1021", new Object[]{
                "历史围栏报警信息",
                "围栏报警",
                R.drawable.huangsezhongxiweilan,
                R.drawable.zhongxinweilanxinxi,
                R.color.orange1,
                R.drawable.ziseweilan
        });

        // 1030 and 1040 share labels, colour and the last drawable but differ in the first two
        // drawables.
        table.put("1030", new Object[]{ //断电报警
                "历史断电报警信息",
                "断电报警",
                R.drawable.acc_duandianbaojing,
                R.drawable.acc_duandianxinxi,
                R.color.orange3,
                R.drawable.ziseduandian
        });

        table.put("1040", new Object[]{
                "历史断电报警信息",
                "断电报警",
                R.drawable.duandianbaojing,
                R.drawable.duandianxinxi,
                R.color.orange3,
                R.drawable.ziseduandian
        });

        table.put("1050", new Object[]{ //低压报警
                "历史低压报警信息",
                "低压报警",
                R.drawable.diyabaojing,
                R.drawable.diyaxinxi,
                R.color.orange2,
                R.drawable.zisediya
        });




    }

    /**
     * Returns null for any code that is not in the table, including a null key.
     */
    public static Object[] getAlarmInfo(String key) {
        return table.get(key);
    }

    /**
     * TextUtils.equals treats two nulls as equal, but no literal here is null, so a null key gives
     * false.
     */
    public static boolean isFenceAlarm(String key) {
        return TextUtils.equals(key, "30100") ||
                TextUtils.equals(key, "1010") ||
                TextUtils.equals(key, "1011") ||
                TextUtils.equals(key, "30102") ||
                TextUtils.equals(key, "1020") ||
                TextUtils.equals(key, "1021");
    }

    public static boolean isShockAlarm(String key) {
        return TextUtils.equals(key, "1060");
    }

}
