// Stand-in for the Tencent QQ SDK's UserInfo under the obfuscated name the code calls (sign-in/share service, not rebuilt).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing is fetched: the profile of the signed-in stand-in identity is answered on the main
 * thread, its nickname from the system property standin.qq.nickname.
 */
public class a_2 {

    private final QQToken token;

    public a_2(Context context, QQToken token) {
        this.token = token;
    }

    /** getUserInfo: the listener gets {ret, nickname, figureurl_qq_1, gender}, or an error without a signed-in identity */
    public void a(final b listener) {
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
                    listener.a(answer);
                } else {
                    listener.a(new d(-1, "not signed in", "no openid or access token"));
                }
            }
        });
    }
}
