/*
 * First step of password recovery: the user enters a mobile number, asks VerificationCodeSender
 * for an SMS code and types the code in. The next button validates both fields and hands them to
 * ForgetPasswordSecondActivity as intent extras; the code is not checked with the server on this
 * screen. initView also retitles the top bar and relabels the button.
 */
package com.minerix.iot_hardware.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;
import com.minerix.iot_hardware.base.widget.utils.InputValidator;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 忘记密码第一步
 *
 */

public class ForgetPasswordFirstActivity extends BaseNewActivity {

    /**
     * 点击获取短信按钮后显示的提示
     */
    private View tipView;
    private EditText mobileInput;
    private EditText codeInput;

    private VerificationCodeSender codeSender = new VerificationCodeSender();

    @Override
    protected void initView() {
        tipView = findViewById(R.id.forgetPasswordFirst_tip);
        mobileInput = findViewById(R.id.register_et_mobileno);
        codeInput = findViewById(R.id.register_et_verificationcode);
        EditTextFormatter.format(mobileInput);
        EditTextFormatter.format(codeInput);

        final TextView sendButton = findViewById(R.id.register_tv_verificationcode_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mobileInput.getText().toString().trim();
                // An invalid number returns before anything is sent and the tip stays hidden; the
                // tip only appears after sendCode has been called.
                if (! InputValidator.checkMobile(ForgetPasswordFirstActivity.this, phone)) {
                    return;
                }
                // The send button itself is handed to the sender along with the number.
                codeSender.sendCode(ForgetPasswordFirstActivity.this, phone, sendButton);
                tipView.setVisibility(View.VISIBLE);
            }
        });

        TextView next = (TextView)findViewById(R.id.register_tv_register);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextStep();
            }
        });

        TopBarUtil.initTopBar(this, R.id.register_topbar, "忘记密码");
        next.setText("下一步");
    }

    @Override
    protected void initLogic() {

    }

    private void goToNextStep() {
        String phone = mobileInput.getText().toString().trim();
        String verificationCode = codeInput.getText().toString().trim();

        // The checks short-circuit, so an invalid number shows only the mobile message and the
        // code is not checked.
        if (! InputValidator.checkMobile(this, phone) ||
            ! InputValidator.checkNotEmpty(this, verificationCode, "验证码不能为空")) {
            return;
        }

        Intent intent = new Intent(this, ForgetPasswordSecondActivity.class);
        // These extra keys must match the ones ForgetPasswordSecondActivity reads with
        // getStringExtra.
        intent.putExtra("mobileNumber", phone);
        intent.putExtra("verificationcode", verificationCode);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetfirst;
    }

    @Override
    protected void afterInit() {

    }
}
