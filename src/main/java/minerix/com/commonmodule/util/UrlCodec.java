/*
 * String replacements for carrying Base64 or JSON text in URLs. One pair swaps the Base64
 * characters +, = and / with their percent codes and back; the other handles double quotes and
 * backslashes. Null or empty input is returned unchanged.
 */
package minerix.com.commonmodule.util;

import android.text.TextUtils;

public class UrlCodec {

    /**
     * 对Url中的特殊字符进行替换
     */
    public static String encodeBase64Chars(String srcStr) {
        if (TextUtils.isEmpty(srcStr)) {
            return srcStr;
        }
        // No code contains a character replaced later, so the order does not matter; for example,
        // "a+b=" becomes "a%2Bb%3D".
        String str1 = srcStr.replace("+", "%2B");
        String str2 = str1.replace("=", "%3D");
        return str2.replace("/", "%2F");
    }

    /**
     * 对Url中的特殊字符进行解码
     */
    public static String decodeBase64Chars(String srcStr) {
        if (TextUtils.isEmpty(srcStr)) {
            return srcStr;
        }
        String str1 = srcStr.replace("%2B", "+");
        String str2 = str1.replace("%3D", "=");
        return str2.replace("%2F", "/");
    }

    /**
     * 对Json字符串进行编码
     */
    public static String encodeJsonString(String srcStr) {
        if (TextUtils.isEmpty(srcStr)) {
            return srcStr;
        }
        String str1 = srcStr.replace("\"", "%22");
        // Quotes become %22 first, and then each backslash is doubled; for example, "x\y" with its
        // quotes becomes %22x\\y%22.
        return escapeBackslash(str1);
    }

    /**
     * 对Json字符串进行解码
     */
    public static String decodeJsonString(String srcStr) {
        if (TextUtils.isEmpty(srcStr)) {
            return srcStr;
        }
        // Backslashes are doubled here as well, and %22 becomes a backslash followed by a quote,
        // so %22x%22 decodes to \"x\".
        String str1 = escapeBackslash(srcStr);
        return str1.replace("%22", "\\\"");
    }

    private static String escapeBackslash(String str) {
        return str.replace("\\", "\\\\");
    }

}
