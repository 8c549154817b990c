// Replacement for com.blankj.utilcode (ConvertUtils): dp to px and hex/byte conversions.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ConvertUtils {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private ConvertUtils() {
    }

    /** dp to px, rounded. */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Bytes as upper-case hex, two digits a byte. */
    public static String bytes2HexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /** Hex text (either case) to bytes; an odd length is read with a leading 0. */
    public static byte[] hexString2Bytes(String hex) {
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    /** Each byte, read unsigned, as one char. */
    public static char[] bytes2Chars(byte[] bytes) {
        char[] out = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (char) (bytes[i] & 0xFF);
        }
        return out;
    }
}
