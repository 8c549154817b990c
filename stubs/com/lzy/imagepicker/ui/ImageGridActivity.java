// Stand-in for ImagePicker's ImageGridActivity (the phone's gallery is a device): returns the newest image in the pictures folder.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Answers at once: the newest image file under the public pictures folder comes back with result
 * code 1004 and the extra "extra_result_items" (an ArrayList of ImageItem); with no image there,
 * the result is RESULT_CANCELED.
 */
public class ImageGridActivity extends Activity {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File newest = newestImage(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), null);
        if (newest == null) {
            setResult(RESULT_CANCELED);
        } else {
            ImageItem item = new ImageItem();
            item.path = newest.getAbsolutePath();
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT_ITEMS, items);
            setResult(RESULT_CODE_ITEMS, data);
        }
        finish();
    }

    private static File newestImage(File dir, File newest) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return newest;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                newest = newestImage(file, newest);
            } else if (isImage(file.getName()) && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }
}
