/*
 * Shows the user agreement: initView titles the top bar and finds the WebView, and initLogic loads
 * license.html from the app's bundled assets.
 */
package com.minerix.iot_hardware.login;

import android.webkit.WebView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 用户协议
 */

public class LicenseContentActivity extends BaseNewActivity {
    private WebView webView;

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.licenseContent_topbar, "用户协议");
        webView = (WebView)findViewById(R.id.licenseContent_wv);
    }

    @Override
    protected void initLogic() {
        // JavaScript is switched on before loadUrl, so scripts in the page run from the first
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/license.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_licensecontent;
    }

    @Override
    protected void afterInit() {

    }
}
