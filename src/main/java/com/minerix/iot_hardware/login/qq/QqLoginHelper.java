/*
 * Runs QQ login and turns the result into a parameter string for the subclass. login creates the
 * Tencent client and opens the login UI, and the host activity must forward its onActivityResult
 * here so the result reaches loginListener. That listener stores the open id and access token,
 * then requests the user profile; the profile listener maps gender to a code, builds the
 * parameters with ParamsBuilder and hands them to onLoginResult. login must run first because it
 * sets tencent, which every later step reads.
 */
package com.minerix.iot_hardware.login.qq;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.minerix.iot_hardware.base.ParamsBuilder;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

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

    /**
     * Null until login is called.
     */
    Tencent tencent;

    private IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {

            try {
                JSONObject jo = (JSONObject) response;
                int ret = jo.getInt("ret");
                // The token and open id are stored only when ret is 0; a nonzero ret or a JSON
                // error leaves the client as it was, and fetchUserInfo still runs after the try
                // block.
                if (ret == 0) {
                    String accessToken = jo.getString("access_token");
                    String expires = jo.getString("expires_in");
                    String openID = jo.getString("openid");
                    tencent.setOpenId(openID);
                    tencent.setAccessToken(accessToken, expires);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fetchUserInfo();
        }

        @Override
        public void onError(UiError uiError) {
            Logger.debug("uiError.errorMessage---------------->" + uiError.errorMessage);
            Logger.debug("uiError.errorDetail---------------->" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            Logger.debug("--------onCancel-------->");
        }

    };

    /**
     * QQ登录
     */
    public void login() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        tencent.login(activity, "all", loginListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 with RESULT_OK is forwarded; other codes and cancelled results
        // are ignored here.
        if (requestCode == 11101) {
            if (resultCode == Activity.RESULT_OK) {
                Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
            }
        }
    }

    private void fetchUserInfo() {
        UserInfo userInfo = new UserInfo(activity, tencent.getQQToken());
        userInfo.getUserInfo(userInfoListener);
    }

    private IUiListener userInfoListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            try {
                JSONObject responseJson = (JSONObject) response;
                Logger.infoWithTag("qq用户信息",responseJson.toString());
                String genderText = responseJson.getString("gender");
                String genderCode;
                // "男" maps to "1", "女" to "2", and any other text, including an empty value, to
                // "0".
                if (TextUtils.equals("男", genderText)) {
                    genderCode = "1";
                } else if (TextUtils.equals("女", genderText)) {
                    genderCode = "2";
                } else {
                    genderCode = "0";
                }
                // getString throws JSONException when a field is missing, and the catch below
                // absorbs it, so onLoginResult is not called for an incomplete profile.
                String params = new ParamsBuilder()
                        .put("openid", tencent.getOpenId())
                        .put("token", tencent.getAccessToken())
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
        public void onError(UiError uiError) {
            Logger.debug("uiError.errorMessage---------------->" + uiError.errorMessage);
            Logger.debug("uiError.errorDetail---------------->" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            Logger.debug("------onCancel---------->");
        }
    };

    public abstract void onLoginResult(String params);

}
