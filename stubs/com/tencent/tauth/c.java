// Stand-in for the Tencent QQ SDK's Tencent entry under the obfuscated name the code calls (sign-in/share service, not rebuilt).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No QQ app is asked: login answers at once (on the main thread) with the QQ identity the system
 * properties standin.qq.openid and standin.qq.token give, or a fixed stand-in identity.
 */
public class c {

    private final QQToken token = new QQToken();

    /** createInstance */
    public static c a(String appId, Context context) {
        return new c();
    }

    /** login: the listener gets {ret, openid, access_token, expires_in} */
    public void a(Activity activity, String scope, final b listener) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", System.getProperty("standin.qq.openid", "STANDIN_QQ_OPENID"));
            answer.put("access_token", System.getProperty("standin.qq.token", "STANDIN_QQ_TOKEN"));
            answer.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(answer);
            }
        });
    }

    /** setOpenId */
    public void a(String openId) {
        token.setOpenId(openId);
    }

    /** setAccessToken */
    public void a(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** getAccessToken */
    public String b() {
        return token.getAccessToken();
    }

    /** getOpenId */
    public String c() {
        return token.getOpenId();
    }

    /** getQQToken */
    public QQToken d() {
        return token;
    }

    /**
     * onActivityResultData: login starts no QQ screen, so no result of it comes back here.
     *
     * @return whether the result was a login result
     */
    public static boolean a(int requestCode, int resultCode, Intent data, b listener) {
        return false;
    }
}
