/*
 * Adapts Glide to the image picker's ImageLoader interface so the picker can draw local image
 * files in its grid. Only displayImage does any work; preview display and memory cache clearing
 * are left empty.
 */
package com.minerix.iot_hardware.main.person_center.person_info;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;
import com.minerix.iot_hardware.R;

import java.io.File;

/**
 * Description  : Glide图片加载器.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Width and height arrive in dp and are converted to pixels for the override, so 100 dp
        // requests about 300 px on a 3x-density screen. The same default drawable serves as both
        // placeholder and error image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .override(ConvertUtils.dp2px(width), ConvertUtils.dp2px(height));

        // The path is always treated as a local file and wrapped in a file Uri before loading.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .apply(options)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

    }

    @Override
    public void clearMemoryCache() {
    }
}
