/*
 * Loads an image URL as a Bitmap with Glide and hands the result to a subclass through two
 * callbacks. loadBitmap hashes the URL on a background thread, then posts to the main thread. The
 * load starts there only if the Context is a live BaseNewActivity; otherwise neither callback is
 * ever called. A successful load goes to onBitmapLoaded, and a failed one goes to onDrawableLoaded
 * with the drawable Glide passes to onLoadFailed.
 */
package com.minerix.iot_hardware.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.minerix.common.CommonUtils;
import com.minerix.iot_hardware.base.BaseNewActivity;

public abstract class BitmapTarget {

    protected abstract void onBitmapLoaded(Bitmap bitmap);
    protected abstract void onDrawableLoaded(Drawable drawable);


    public void loadBitmap(final Context context, final String url, final int placeholder){
       CommonUtils.runInBackground(new Runnable() {
           @Override
           public void run() {
               // The hash becomes the Glide signature, so one URL always maps to the same cache
               // key and different URLs get different keys unless their hashes collide.
               final long cacheKey = UrlHasher.hash(url);
               MainThreadExecutor.getInstance().post(new Runnable() {
                   @Override
                   public void run() {
                       // The alive check runs on the main thread right before Glide.with, because
                       // the activity may have finished while the hash was being computed.
                       if(context instanceof BaseNewActivity) {
                           if(ActivityChecker.isActivityAlive(context)) {
                               RequestOptions option = new RequestOptions()
                                       .signature(new ObjectKey(cacheKey+""))
                                       .placeholder(placeholder)
                                       .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                               Glide.with(context)
                                       .asBitmap()
                                       .load(url)
                                       .apply(option)
                                       .into(new SimpleTarget<Bitmap>() {
                                           @Override
                                           public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                               onBitmapLoaded(resource);
                                           }

                                           @Override
                                           public void onLoadFailed(Drawable errorDrawable) {
                                               super.onLoadFailed(errorDrawable);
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
