/*
 * Parses digit-only strings to int or long. It returns 0 for null, for empty text and for any
 * string holding a sign, space or other non-digit, so "-5" gives 0 and "42" gives 42.
 */
package com.minerix.iot_hardware.base.ui;

import android.text.TextUtils;

public class NumberParser {

    public static int parseIntSafe(String s){
        if(!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)){
            return Integer.parseInt(s);
        }
        return 0;
    }

    public static long parseLongSafe(String s){
        if(!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)){
            return Long.parseLong(s);
        }
        return 0;
    }
}
