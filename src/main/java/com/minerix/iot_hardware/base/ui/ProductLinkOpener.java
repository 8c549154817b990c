/*
 * Opens a product link in a specific installed app or, failing that, as a web URL through
 * ACTION_VIEW. Every path starts an activity only when the Context is a live BaseNewActivity. It
 * then casts the Context to Activity and applies ActivityTransitions.applyNoTransition.
 */
package com.minerix.iot_hardware.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.minerix.iot_hardware.base.ActivityTransitions;

public class ProductLinkOpener {

    public static void openUrl(Context context, String uri){
        Uri webpage = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if(ActivityChecker.isActivityAlive(context)) {
            context.startActivity(intent);
            ActivityTransitions.applyNoTransition((Activity) context);
        }
    }


    /**
     * Returns true only when the app is installed and the activity was started. openTaobao falls
     * back to openUrl on false, which includes a dead context, where openUrl then does nothing.
     */
    private static boolean openApp(Context context, String uri, String packageName, String className){
        if(com.blankj.utilcode.util.AppUtils.isAppInstalled(packageName)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri url = Uri.parse(uri);
            intent.setData(url);
            intent.setClassName(packageName, className);
            if(ActivityChecker.isActivityAlive(context)) {
                context.startActivity(intent);
                ActivityTransitions.applyNoTransition((Activity) context);
                return true;
            }
        }
        return false;
    }


    public static void openTaobao(Context context, String uri){
        if(!openApp(context, uri, "com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity")){
            openUrl(context, uri);
        }
    }

    public static void openJd(Context context, String uri){
        // The SKU is all digits in the link joined in order, so ".../100012345.html" gives
        // "100012345". It is placed into the URL-encoded JSON params of the app's deep link.
        String sku = uri.replaceAll("[^0-9]", "");
        String newJd = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22" + sku +"%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
        if(com.blankj.utilcode.util.AppUtils.isAppInstalled("com.jingdong.app.mall")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(newJd);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(content_url);
            if(ActivityChecker.isActivityAlive(context)) {
                context.startActivity(intent);
                ActivityTransitions.applyNoTransition((Activity) context);
            }
        }else
            openUrl(context, uri);
    }
}
