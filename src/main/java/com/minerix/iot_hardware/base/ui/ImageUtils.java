/*
 * Shows images in an ImageView through Glide and converts bitmaps. Both load methods start a
 * request only when the Context is a live BaseNewActivity, and both use R.drawable.pictures_no as
 * the placeholder. URL loads skip the memory and disk caches, so the image is fetched again each
 * time. Byte loads keep Glide's default caching.
 */
package com.minerix.iot_hardware.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;

public class ImageUtils {



    private static void loadWithPlaceholder(Context context, final ImageView view, String url, int placeholder){
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(placeholder))
                .into(view);
    }

    public static void loadImage(Context context, final ImageView view, String url){
        if(context instanceof BaseNewActivity) {
            if(((BaseNewActivity) context).isAlive()) {
                loadWithPlaceholder(context, view, url, R.drawable.pictures_no);
            }
        }
    }

    public static void loadBytes(Context context, final ImageView view, byte[] bytes){
        if(context instanceof BaseNewActivity) {
            if(((BaseNewActivity) context).isAlive()) {
                Glide.with(context)
                        .load(bytes)
                        .apply(new RequestOptions().placeholder(R.drawable.pictures_no))
                        .into(view);
            }
        }
    }

    public static String toBase64Jpeg(String filePath){
        // The bitmap read from filePath is compressed as JPEG before it is Base64-encoded.
        return com.blankj.utilcode.util.EncodeUtils.base64Encode2String(com.blankj.utilcode.util.ImageUtils.bitmap2Bytes(com.blankj.utilcode.util.ImageUtils.getBitmap(filePath), Bitmap.CompressFormat.JPEG)) ;
    }

    /**
     * Draws the source through a colour matrix with saturation 0 onto a new RGB_565 bitmap of the
     * same size, which turns colour into grey. RGB_565 has no alpha, so transparent areas come out
     * black. The input is left unchanged and a new bitmap is returned.
     */
    public static Bitmap toGrayscale(Bitmap bitmapRGBA) {
        int height = bitmapRGBA.getHeight();
        int width = bitmapRGBA.getWidth();
        Bitmap bitmapGray = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmapGray);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(
                colorMatrix);
        paint.setColorFilter(colorMatrixFilter);
        canvas.drawBitmap(bitmapRGBA, 0, 0, paint);
        return bitmapGray;
    }
}
