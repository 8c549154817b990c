// Stand-in for ShareSDK's WechatHandlerActivity (sign-in/share service, not rebuilt): WeChat never calls back here, so it closes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** a message from WeChat asking for content of this app */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** a message from WeChat to show in this app */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
