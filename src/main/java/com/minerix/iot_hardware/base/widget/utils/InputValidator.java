/*
 * Input checks for forms, each returning a boolean. Every method except isValidEmail shows a
 * warning through ConfirmDialog.showWarning when the check fails, so callers only need to stop on
 * false. The check* methods delegate to the is* methods with the same arguments.
 */
package com.minerix.iot_hardware.base.widget.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入内容的有效性验证
 */
public class InputValidator {

    public static boolean isValidPhone(Context context, String phone) {
        boolean notEmpty = isNotEmpty(context, phone, "请输入手机号");
        if (notEmpty) {
            // Accepted when the text is exactly 11 characters and starts with '1'; for example, a
            // 10-character input or one starting with '0' fails with a warning.
            boolean ret = phone.length() == 11 && phone.charAt(0) == '1';
            if (!ret) ConfirmDialog.showWarning("手机号输入有误", context);
            return ret;
        }
        // Empty input already showed the "please enter" tip in isNotEmpty, so no second warning
        // appears.
        return false;
    }

    /**
     * @param context
     * @param content
     * @param tipIfEmpty 当content为空时显示
     * @return
     */
    public static boolean isNotEmpty(Context context, String content, String tipIfEmpty) {
        if (TextUtils.isEmpty(content)) {
            ConfirmDialog.showWarning(tipIfEmpty, context);
            return false;
        }
        return true;
    }


    public static boolean isPasswordMatch(Context context, String p1, String p2) {
        // TextUtils.equals treats two nulls as equal, so two empty fields pass this check.
        boolean ret = TextUtils.equals(p1, p2);
        if (!ret) {
            ConfirmDialog.showWarning("两次输入的密码不一致", context);
            return false;
        }
        return true;
    }

    public static boolean isPasswordLengthValid(Context context, String pwd) {
        // pwd must be non-null. Lengths 6 through 32 inclusive pass; 5 warns as too short and 33
        // as too long.
        int length = pwd.length();
        if (length < 6) {
            ConfirmDialog.showWarning("输入密码长度过短", context);
            return false;
        }
        if (length > 32) {
            ConfirmDialog.showWarning("输入密码长度过长", context);
            return false;
        }
        return true;
    }

    public static boolean checkNotEmpty(Context context, String content, String tipIfEmpty) {
        return isNotEmpty(context, content, tipIfEmpty);
    }

    public static boolean checkMobile(Context context, String phone) {
        return isValidPhone(context, phone);
    }

    public static boolean checkPassword(Context context, String pwd) {
        return isPasswordLengthValid(context, pwd);
    }

    public static boolean isValidEmail(String email) {
        String check ="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(check);
        // A null email throws NullPointerException here, and no warning is shown on failure.
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }
}
