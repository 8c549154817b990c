/*
 * Sets up the shared picker singleton for a single image with a rectangular crop and opens its
 * grid screen. The result returns to the calling activity's onActivityResult under request code 2,
 * the code PersonInfoActivity checks.
 */
package com.minerix.iot_hardware.main.person_center.person_info;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

/**
 * 图片选择器.
 */
class PhotoPickerLauncher {
    static void startPicker(Activity activity) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //设置样式
        imagePicker.setMultiMode(false);
        // The 280 dp crop box becomes 560 px on a 2x-density screen, while the output stays fixed
        // at 800 by 800.
        int cropSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, activity.getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(cropSize);
        imagePicker.setFocusHeight(cropSize);
        imagePicker.setOutPutX(800);
        imagePicker.setOutPutY(800);

        Intent intent = new Intent(activity, ImageGridActivity.class);
        // An empty list is passed, so the grid opens with no image pre-selected.
        intent.putExtra("IMAGES", new ArrayList<>());  //传入默认选中的图片列表
        activity.startActivityForResult(intent, 2);
    }
}
