/*
 * Loads a URL into an ImageView with Glide, centre-cropped and sized in dp, with the given
 * placeholder and error drawables. The URL is checked and hashed on a background thread. The
 * request is then posted back through a Handler created on the calling thread, so loadImage must
 * be called from a thread that has a Looper.
 */
package com.minerix.iot_hardware.base.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.minerix.common.CommonUtils;
import com.minerix.iot_hardware.base.BaseNewActivity;

public class ImageLoader2 {

    public static void loadImage(final Context context, final String url, final ImageView view, final float width, final float height, final int placeholder, final int error){
        final Handler handler = new Handler();
        CommonUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // An empty or null URL shows a short toast and stops, so no request is made and
                // the view keeps its current image.
                if(TextUtils.isEmpty(url)){
                    com.blankj.utilcode.util.ToastUtils.showShort("图片url无效");
                    return;
                }
                final long imageId = UrlHasher.hash(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(context instanceof BaseNewActivity) {
                            if(ActivityChecker.isActivityAlive(context)) {
                                RequestOptions option = new RequestOptions()
                                        .signature(new ObjectKey(imageId+""))
                                        .centerCrop()
                                        .error(error)
                                        .placeholder(placeholder)
                                        .override(com.blankj.utilcode.util.ConvertUtils.dp2px(width), com.blankj.utilcode.util.ConvertUtils.dp2px(height));
                                Glide.with(context).load(url)
                                        .apply(option)
                                        .into(view);
                            }
                        }
                    }
                });
            }
        });

    }
}
