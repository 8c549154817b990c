package com.minerix.iot_hardware.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d.b;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.request.a.f;
import com.bumptech.glide.request.e;
import com.minerix.common.CommonUtils;
import com.minerix.iot_hardware.base.BaseNewActivity;

/**
 * Subclasses receive the load result through the two callbacks. Neither one is called if the load
 * is skipped.
 */
public abstract class BitmapTarget {

    protected abstract void onBitmapLoaded(Bitmap bitmap);
    protected abstract void onDrawableLoaded(Drawable drawable);


    public void loadBitmap(final Context context, final String url, final int placeholder){
       CommonUtils.runInBackground(new Runnable() {
           @Override
           public void run() {
               // Hashing runs in the background. The request is started through
               // MainThreadExecutor, so loadBitmap can be called from any thread.
               final long cacheKey = UrlHasher.hash(url);
               MainThreadExecutor.getInstance().post(new Runnable() {
                   @Override
                   public void run() {
                       // If the context is not a live BaseNewActivity, the load is skipped and
                       // neither callback fires.
                       if(context instanceof BaseNewActivity) {
                           if(ActivityChecker.isActivityAlive(context)) {
                               e option = new e()
                                       .b(new b(cacheKey+""))
                                       .b(placeholder)
                                       .b(h.d);
                               c_2.b(context)
                                       .f()
                                       .a(url)
                                       .a(option)
                                       .a(new f<Bitmap>() {
                                           @Override
                                           public void a(Bitmap resource, com.bumptech.glide.request.b.b<? super Bitmap> transition) {
                                               onBitmapLoaded(resource);
                                           }

                                           @Override
                                           public void c(Drawable errorDrawable) {
                                               super.c(errorDrawable);
                                               onDrawableLoaded(errorDrawable);
                                           }
                                       });
                           }
                       }
                   }
               });
           }
       });

    }
}
