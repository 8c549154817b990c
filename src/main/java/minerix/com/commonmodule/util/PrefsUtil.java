/*
 * Reads and writes values in one SharedPreferences file chosen by name. Writes go through the
 * platform editor with commit, while reads go through the utilcode SPUtils wrapper opened with the
 * same name.
 */
package minerix.com.commonmodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

public class PrefsUtil {

    private static SPUtils getSpUtil() {
        return SPUtils.getInstance("motorcycleAppOfMineRix");
    }

    private static SharedPreferences getPrefs() {
        return Utils.getApp().getSharedPreferences("motorcycleAppOfMineRix", Context.MODE_PRIVATE);
    }

    public static boolean putString(String key, String value) {
        // commit writes synchronously and returns whether the write succeeded.
        return getPrefs().edit().putString(key, value).commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        return getPrefs().edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String df) {
        return getSpUtil().getString(key, df);
    }

    public static boolean getBoolean(String key, boolean df) {
        return getSpUtil().getBoolean(key, df);
    }

}
