// Stand-in for the Tencent QQ SDK's UserInfo (sign-in/share service, not rebuilt).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing is fetched: the profile of the signed-in stand-in identity is answered on the main
 * thread, its nickname from the system property standin.qq.nickname.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** The listener gets {ret, nickname, figureurl_qq_1, gender}, or an error without a signed-in identity */
    public void getUserInfo(final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        final boolean signedIn = token.getOpenId() != null && token.getAccessToken() != null;
        if (signedIn) {
            try {
                answer.put("ret", 0);
                answer.put("nickname", System.getProperty("standin.qq.nickname", "QQ用户"));
                answer.put("figureurl_qq_1", "");
                answer.put("gender", "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    listener.onComplete(answer);
                } else {
                    listener.onError(new UiError(-1, "not signed in", "no openid or access token"));
                }
            }
        });
    }
}
