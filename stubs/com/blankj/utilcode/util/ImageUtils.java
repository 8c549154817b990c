// Replacement for com.blankj.utilcode (ImageUtils): read a bitmap file, compress a bitmap to bytes.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** The bitmap in the file, or null when it can't be decoded. */
    public static Bitmap getBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /** The bitmap compressed in format at full quality. */
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }
}
