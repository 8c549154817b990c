package com.minerix.iot_hardware.login.qq;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.minerix.iot_hardware.base.ParamsBuilder;
import com.tencent.tauth.b;
import com.tencent.tauth.c;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

import minerix.com.commonmodule.util.Logger;

/**
 * QQ登录相关辅助
 */

public abstract class QqLoginHelper {

    Activity activity;

    public QqLoginHelper(Activity activity) {
        this.activity = activity;
    }

    c tencent;

    /**
     * Login callbacks. access_token, expires_in and openid are read and passed to tencent only
     * when ret is 0. fetchUserInfo runs afterwards in every case, including after a JSONException.
     */
    private b loginListener = new b() {
        @Override
        public void a(Object response) {

            try {
                JSONObject jo = (JSONObject) response;
                int ret = jo.getInt("ret");
                if (ret == 0) {
                    String accessToken = jo.getString("access_token");
                    String expires = jo.getString("expires_in");
                    String openID = jo.getString("openid");
                    tencent.a(openID);
                    tencent.a(accessToken, expires);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fetchUserInfo();
        }

        @Override
        public void a(d uiError) {
            Logger.debug("uiError.errorMessage---------------->" + uiError.b);
            Logger.debug("uiError.errorDetail---------------->" + uiError.c);
        }

        @Override
        public void a() {
            Logger.debug("--------onCancel-------->");
        }

    };

    /**
     * QQ登录
     */
    public void login() {
        // tencent is created on each login and is null before the first call. fetchUserInfo and
        // userInfoListener depend on it.
        tencent = c.a("YOUR_QQ_APP_ID", activity.getApplicationContext());
        tencent.a(activity, "all", loginListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 with RESULT_OK is forwarded to loginListener. All other results
        // are ignored.
        if (requestCode == 11101) {
            if (resultCode == Activity.RESULT_OK) {
                c.a(requestCode, resultCode, data, loginListener);
            }
        }
    }

    private void fetchUserInfo() {
        com.tencent.connect.a_2 userInfo = new com.tencent.connect.a_2(activity, tencent.d());
        userInfo.a(userInfoListener);
    }

    private b userInfoListener = new b() {

        @Override
        public void a(Object response) {
            try {
                JSONObject responseJson = (JSONObject) response;
                Logger.infoWithTag("qq用户信息",responseJson.toString());
                // "男" maps to "1", "女" to "2", and any other value to "0".
                String genderText = responseJson.getString("gender");
                String genderCode;
                if (TextUtils.equals("男", genderText)) {
                    genderCode = "1";
                } else if (TextUtils.equals("女", genderText)) {
                    genderCode = "2";
                } else {
                    genderCode = "0";
                }
                // A missing gender, nickname or figureurl_qq_1 throws, the exception is caught
                // below, and onLoginResult is not called.
                String params = new ParamsBuilder()
                        .put("openid", tencent.c())
                        .put("token", tencent.b())
                        .put("nickname", responseJson.getString("nickname"))
                        .put("icon", responseJson.getString("figureurl_qq_1"))
                        .put("gender", genderCode)
                        .build();
                onLoginResult(params);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void a(d uiError) {
            Logger.debug("uiError.errorMessage---------------->" + uiError.b);
            Logger.debug("uiError.errorDetail---------------->" + uiError.c);
        }

        @Override
        public void a() {
            Logger.debug("------onCancel---------->");
        }
    };

    /**
     * Called only when the profile response parsed fully. Receives the string built by
     * ParamsBuilder.
     */
    public abstract void onLoginResult(String params);

}
