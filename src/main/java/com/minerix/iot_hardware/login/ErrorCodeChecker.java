/*
 * Reports whether an error code string is exactly "9001" or "9002"; null or any other value gives
 * false.
 */
package com.minerix.iot_hardware.login;

import android.text.TextUtils;

/**
 * 错误码检查
 */

public class ErrorCodeChecker {
    /**
     * 判断错误码是否为9001或9002
     */
    public static boolean isKnownErrorCode(String errorCode) {
        return TextUtils.equals(errorCode, "9001") || TextUtils.equals(errorCode, "9002");
    }
}
