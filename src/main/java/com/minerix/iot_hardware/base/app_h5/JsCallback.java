/*
 * Holds what is needed to reach one page callback: its queue index, the bridge's injected name,
 * and a weakly held WebView.
 */
package com.minerix.iot_hardware.base.app_h5;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class JsCallback {
    private WeakReference<WebView> webViewRef;
    private String injectedName;
    private int callbackId;
    private boolean enabled = true;

    public JsCallback(WebView webView, String injectedName, int callbackId) {
        this.webViewRef = new WeakReference<>(webView);
        this.injectedName = injectedName;
        this.callbackId = callbackId;
    }
}
