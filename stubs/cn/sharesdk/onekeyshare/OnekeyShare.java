// Stand-in for ShareSDK's OnekeyShare (sign-in/share service, not rebuilt): show() only logs what would be shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {

    private String platform;
    private String text;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setSilent(boolean silent) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "stand-in share to " + (platform == null ? "any platform" : platform) + ": " + text);
    }
}
