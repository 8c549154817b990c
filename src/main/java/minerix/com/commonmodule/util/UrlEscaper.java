/*
 * Escapes a string for URLs: letters and digits are copied, and every other char becomes %xx below
 * 256 or %uxxxx from 256 up, in lowercase hex. Null or empty input returns an empty string.
 */
package minerix.com.commonmodule.util;

import android.text.TextUtils;

public class UrlEscaper {

    /**
     * 将字母和数字以外的字符转义为%xx或%uxxxx形式
     * 例如: "中国" ==> "%u4e2d%u56fd"
     */
    public static String escape(String srcString) {
        if (TextUtils.isEmpty(srcString)) {
            return "";
        }
        StringBuffer tmp = new StringBuffer();
        // Reserves six chars per input char, the length of the longest output form %uxxxx.
        tmp.ensureCapacity(srcString.length() * 6);
        for (int i = 0; i < srcString.length(); i++) {
            char j = srcString.charAt(i);
            // isLowerCase and isUpperCase accept letters beyond ASCII, so é is copied rather than
            // escaped; Chinese characters have no case and are escaped. A character outside the
            // BMP is two chars, each escaped separately.
            if (!Character.isDigit(j) && !Character.isLowerCase(j) && !Character.isUpperCase(j)) {
                if (j < 256) {
                    tmp.append("%");
                    // Example: a space (32) gives %20, and a tab (9) needs the zero pad to give
                    // %09.
                    if (j < 16)
                        tmp.append("0");
                    tmp.append(Integer.toString(j, 16));
                } else {
                    tmp.append("%u");
                    // Example: 0x4e2d gives %u4e2d, and 0x100 is padded to %u0100; one zero is
                    // enough because every char from 256 up has at least three hex digits.
                    if (j < 4096)
                        tmp.append("0");
                    tmp.append(Integer.toString(j, 16));
                }
            } else {
                tmp.append(j);
            }
        }
        return tmp.toString();
    }

}
