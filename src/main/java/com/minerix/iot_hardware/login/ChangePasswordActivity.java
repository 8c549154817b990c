/*
 * Lets a user set a new password. initView wires the two password fields and the confirm button,
 * and a click runs submitNewPassword, which checks both fields locally before calling
 * ServerApi.changePowerkey. A successful call shows a toast and closes the screen; a failed one
 * shows the server's error message and leaves the screen open for another try.
 */
package com.minerix.iot_hardware.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends BaseNewActivity {

    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private View confirmButton;

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.changepassword_topbar, "修改密码");

        newPasswordInput = (EditText) findViewById(R.id.newPwd);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmPwd);
        EditTextFormatter.format(newPasswordInput);
        EditTextFormatter.format(confirmPasswordInput);

        confirmButton = findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewPassword();
            }
        });
    }

    @Override
    protected void initLogic() {

    }

    private void submitNewPassword() {
        // Both values are trimmed, so leading and trailing spaces are neither compared nor sent:
        // "abc " and "abc" count as a match.
        String newPassword = newPasswordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        // If either field is empty, the method stops here before the comparison and no request is
        // made.
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showLong("请输入密码");
            return;
        }
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.showLong("两次输入的密码不一致");
            return;
        }
        // The request carries only the new password string.
        ServerApi.changePowerkey(newPassword, new ResultCallback<Object>() {
            @Override
            public void onSuccess(ResponseHandler<Object> response) {
                ToastUtils.showLong("修改密码成功");
                // finish runs only on success; on failure the typed values stay in place.
                finish();
            }

            @Override
            public void onFailure(ResponseHandler response) {
                ToastUtils.showLong(response.getErrorMessage());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepassword;
    }

    @Override
    protected void afterInit() {

    }
}
