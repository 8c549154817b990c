/*
 * Second step of password recovery: it reads the mobile number and SMS code passed by
 * ForgetPasswordFirstActivity, collects the new password twice, validates it and calls
 * ServerApi.registerOrResetPassword. On success it finishes all tracked activities and starts
 * MainActivity; on failure it shows the server's error in a message dialog and stays open.
 */
package com.minerix.iot_hardware.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;
import com.minerix.iot_hardware.base.widget.utils.InputValidator;
import com.minerix.iot_hardware.bean.LoginResponseInfo;
import com.minerix.iot_hardware.main.MainActivity;

import minerix.com.commonmodule.util.Logger;
import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 忘记密码第二步
 * 设置新密码
 */

public class ForgetPasswordSecondActivity extends BaseNewActivity {

    private String verificationCode;
    private String mobileNumber;
    private EditText passwordInput;
    private EditText confirmInput;

    @Override
    protected void initView() {
        // getStringExtra gives null when the activity is started without these extras; both values
        // are forwarded to the server as they are.
        verificationCode = getIntent().getStringExtra("verificationcode");
        mobileNumber = getIntent().getStringExtra("mobileNumber");

        passwordInput = findViewById(R.id.register_et_password);
        confirmInput = findViewById(R.id.register_et_password_again);
        EditTextFormatter.format(passwordInput);
        EditTextFormatter.format(confirmInput);

        TextView submit = (TextView)findViewById(R.id.register_tv_register);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewPassword();
            }
        });

        TopBarUtil.initTopBar(this, R.id.register_topbar, "忘记密码");
        submit.setText("确定");
    }

    @Override
    protected void initLogic() {

    }

    private void submitNewPassword() {
        String password = passwordInput.getText().toString().trim();
        String passwordAgain = confirmInput.getText().toString().trim();
        // Checks run in the order empty, match, strength, and each stops at the first failure:
        // with "abc123" and "abc124" only the mismatch message shows and checkPassword never runs.
        if (! InputValidator.checkNotEmpty(this, password, "请输入新密码") ||
            ! InputValidator.checkNotEmpty(this, passwordAgain, "请再次输入新密码")) {
            return;
        }
        if (! InputValidator.isPasswordMatch(this, password, passwordAgain)) {
            return;
        }
        if (! InputValidator.checkPassword(this, password)) {
            return;
        }

        // Inside the anonymous callback, this refers to the callback, so the activity is captured
        // here for MainActivity.start.
        final ForgetPasswordSecondActivity activity = this;
        // The literal "25" and the null fifth argument are passed as they stand; onSuccess reads
        // only getErrorMessage from the response.
        ServerApi.registerOrResetPassword("25", verificationCode, mobileNumber, password, null, new ResultCallback<LoginResponseInfo>() {
            @Override
            public void onSuccess(ResponseHandler<LoginResponseInfo> response) {
                Logger.debug("设置新密码成功");
                // The success toast shows whatever text getErrorMessage holds in the response.
                ToastUtils.showLong(response.getErrorMessage());
                // Other activities are finished before MainActivity.start runs, with this
                // activity passed as its context.
                MyApplication.finishAllActivities();
                MainActivity.start(activity);
            }

            @Override
            public void onFailure(ResponseHandler response) {
                onResetFailed(response);
            }
        });
    }

    /**
     * Failures are shown with the base class's showMessageDialog rather than a toast, and the
     * screen stays open.
     */
    private void onResetFailed(ResponseHandler response) {
        Logger.debug("设置新密码失败");
        showMessageDialog(response.getErrorMessage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetsecond;
    }

    @Override
    protected void afterInit() {

    }
}
