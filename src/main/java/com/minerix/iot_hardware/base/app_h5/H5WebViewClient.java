/*
 * Keeps mailto, geo and tel links out of the WebView and logs load errors. Links with those
 * schemes are handed to another app through a view intent, and any other URL is left for the
 * WebView to load. The request-based error callback unpacks its arguments into the older
 * four-argument one, so both report the same way.
 */
package com.minerix.iot_hardware.base.app_h5;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class H5WebViewClient extends WebViewClient {
    private Context context;

    public H5WebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // The context must be able to start activities. If no app handles the scheme, only
                // a warning is logged and the link still counts as handled.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("WEB_VIEW_TEST", "No activity to handle " + url, e);
            }
            return true;
        }
        // Returning false lets the WebView load the URL itself.
        return false;

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.i("WEB_VIEW_TEST", "errorNoNetwork code:" + errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Runs on API 23 and later. Its request and error objects are flattened into plain values
        // so that logging lives in one place.
        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }
}
