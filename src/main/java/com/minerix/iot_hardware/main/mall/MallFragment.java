/*
 * Hosts a WebView that loads the mall URL read from AppDataCache and shows a loading dialog from
 * page start until the page finishes or an error is reported. initListener sets up the WebView
 * settings and both clients, exposes an AppJsInterface to page scripts as "appApi", and then
 * starts the load. It depends on initView having already set webView and loadingHelper.
 */
package com.minerix.iot_hardware.main.mall;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.base.ui.LoadingDialog;
import com.minerix.iot_hardware.base.web.AppJsInterface;

public class MallFragment extends BaseFragment {
    private WebView webView;
    private LoadingDialog loadingHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initView(View fragmentRootView) {
        webView = fragmentRootView.findViewById(R.id.webV);
        loadingHelper = new LoadingDialog(getContext());
        loadingHelper.setMessage();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        //优先从本地缓存加载，无缓存时从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown each time a page load starts, so in-page navigation also brings the dialog
                // back.
                loadingHelper.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingHelper.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Dismissed on errors as well as on finish, so a failed load does not leave the
                // dialog on screen.
                loadingHelper.dismiss();
            }
        });

        // Progress updates are received but not used.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        //给js提供一个AppJsInterface类的对象，即java与js之间的接口
        webView.addJavascriptInterface(new AppJsInterface(getContext()), "appApi");
        // The URL is read from the cache each time initListener runs.
        String mallUrl = AppDataCache.getAppBaseInfo().getIndex_mall_url();
        webView.loadUrl(mallUrl);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only calls the base class; hiding the fragment leaves the WebView and its page as they
        // are.
        super.onHiddenChanged(hidden);
    }
}
