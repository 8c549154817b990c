/*
 * Validates a mobile number, requests an SMS code from the server, and on success starts a
 * 60-second countdown on the send button; failures are logged and toasted with the server message.
 */
package com.minerix.iot_hardware.login;

import android.content.Context;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.widget.utils.InputValidator;

import minerix.com.commonmodule.util.Logger;

public class VerificationCodeSender {

    public void sendCode(Context context, String mobileNumber, TextView sendButton) {
        if (!InputValidator.checkMobile(context, mobileNumber)) {
            return;
        }

        // 60000 ms in 1000 ms steps gives about 60 ticks. The timer is built before the request so
        // it captures the button's idle text, but it starts only on success, which leaves the
        // button clickable after a failed send.
        final CodeCountDownTimer countDownTimer = new CodeCountDownTimer(sendButton, 60000, 1000);

        ServerApi.sendSmsCode(mobileNumber, new ResultCallback<String>() {
            @Override
            public void onSuccess(ResponseHandler<String> resultInfo) {
                Logger.debug("发送验证码成功");
                countDownTimer.start();
                com.blankj.utilcode.util.ToastUtils.showShort(R.string.auth_code_success);
            }

            @Override
            public void onFailure(ResponseHandler resultInfo) {
                Logger.debug(resultInfo.getErrorMessage());
                com.blankj.utilcode.util.ToastUtils.showShort(resultInfo.getErrorMessage());
            }
        });
    }

}
