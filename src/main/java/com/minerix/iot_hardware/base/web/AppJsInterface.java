/*
 * Connects JavaScript on the mall page to native link opening. Each of the three methods posts a
 * task to MainThreadExecutor, and that task calls the matching ProductLinkOpener method with the
 * stored context and the given url.
 */
package com.minerix.iot_hardware.base.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.minerix.iot_hardware.base.ui.MainThreadExecutor;
import com.minerix.iot_hardware.base.ui.ProductLinkOpener;

/**
 * 商城页面的js接口(window.appApi)：在淘宝、京东客户端或浏览器中打开商品链接
 */
public class AppJsInterface {

    /**
     * The stored context is used by every posted task to start the target.
     */
    private Context context;

    public AppJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openTaobao(final String url) {
        // JavaScript calls arrive on a WebView thread; activities are started from the main thread.
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ProductLinkOpener.openTaobao(context, url);
            }
        });
    }

    @JavascriptInterface
    public void openJd(final String url) {
        // The url parameter is final so that the posted task can still read it after this method
        // returns.
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ProductLinkOpener.openJd(context, url);
            }
        });
    }

    @JavascriptInterface
    public void openUrl(final String url) {
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ProductLinkOpener.openUrl(context, url);
            }
        });
    }
}
