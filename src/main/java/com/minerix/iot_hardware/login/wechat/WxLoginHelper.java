/*
 * Wraps the login flow of WXEntryActivity: a subclass receives either the login id taken from the
 * success event or the failure reason, through the two abstract hooks.
 */
package com.minerix.iot_hardware.login.wechat;

import android.content.Context;

import com.minerix.iot_hardware.bean.WeixinEvent;

import minerix.com.iot_hardware.wxapi.WXEntryActivity;

public abstract class WxLoginHelper {

    public void login(Context activity) {
        WXEntryActivity.startLogin(new WXEntryActivity.LoginCallback() {
            @Override
            public void onFailure(String errorReason) {
                onLoginFailed(errorReason);

            }

            @Override
            public void onSuccess(WeixinEvent event) {
                // Only the login id is passed on; other fields of the event are dropped here.
                onLoginIdReceived(event.getLogin_id());
            }
        }, activity);
    }

    protected abstract void onLoginIdReceived(String mLoginId);

    protected abstract void onLoginFailed(String failedReason);
}
