// Replacement for com.blankj.utilcode (EncodeUtils, called under the name d): Base64 (NO_WRAP) and UTF-8 URL encoding.
package com.blankj.utilcode.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class d {
    private d() {
    }

    /** Base64 text of bytes, on one line. */
    public static String a(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /** URL-encodes text as UTF-8. */
    public static String a(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** URL-decodes UTF-8 text. */
    public static String b(String input) {
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
