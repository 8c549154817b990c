/*
 * Registration screen: the user enters a mobile number, password and SMS code, asks
 * VerificationCodeSender for a code, and submits. Submit runs the validators, requires the
 * agreement checkbox, then calls registerOrResetPassword with code "15" and the return field taken
 * from the launching intent. On success all activities are finished and MainActivity is opened; on
 * failure the server message is shown in a dialog.
 */
package com.minerix.iot_hardware.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;
import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.base.widget.utils.InputValidator;
import com.minerix.iot_hardware.bean.LoginResponseInfo;
import com.minerix.iot_hardware.main.MainActivity;

import minerix.com.commonmodule.util.Logger;
import minerix.com.commonmodule.util.TopBarUtil;

public class RegisterActivity extends BaseNewActivity {

    private EditText verificationCodeEditText;
    private EditText mobileEditText;
    private EditText passwordEditText;
    private TextView registerButton;
    private String returnField;
    private String key;
    private VerificationCodeSender verificationCodeSender;

    /**
     * Starts the screen with no extras, so returnField is null in that case.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterActivity.class);
        context.startActivity(starter);
    }

    public RegisterActivity() {
        verificationCodeSender = new VerificationCodeSender();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
    @Override
    protected void initLogic() {

    }

    @Override
    protected void initView() {
        // getIntent is the launching intent here; later intents arrive through onNewIntent.
        readIntentExtras(getIntent());
        TopBarUtil.initTopBar(this, R.id.register_topbar, "注册");
         key = getIntent().getStringExtra("key");
        mobileEditText = (EditText) findViewById(R.id.register_et_mobileno);
        passwordEditText = (EditText) findViewById(R.id.register_et_password);
        verificationCodeEditText = (EditText) findViewById(R.id.register_et_verificationcode);

        EditTextFormatter.format(mobileEditText);
        EditTextFormatter.format(passwordEditText);
        EditTextFormatter.format(verificationCodeEditText);

        // Declared final so the click listener can hand the view to the sender, which runs its
        // countdown on it.
        final TextView sendButton = (TextView) findViewById(R.id.register_tv_verificationcode_send);

        final RegisterActivity activity=this;
        findViewById(R.id.ll_license);

        CheckBox cb = (CheckBox) findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNumber = mobileEditText.getText().toString().trim();
                if (InputValidator.checkMobile(activity, mobileNumber)) {
                    // The sender checks the number again and starts the countdown only after the
                    // server accepts the request.
                    verificationCodeSender.sendCode(activity, mobileNumber, sendButton);
                }
            }
        });

        registerButton = (TextView) findViewById(R.id.register_tv_register);

        registerButton.setText("注册");

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks short-circuit in this order, so only the first failing rule is
                // reported; the password is checked for emptiness before its format.
                if (InputValidator.checkMobile(activity, getMobile())
                        && InputValidator.checkNotEmpty(activity, getPassword(), "请输入新密码")
                        && InputValidator.checkNotEmpty(activity, getVerificationCode(), "请输入验证码")
                        && InputValidator.checkPassword(activity, getPassword())) {
                    // The agreement box is checked only after every input rule passes, so an
                    // unchecked box is reported last.
                    if (!cb.isChecked()) {
                        ConfirmDialog.showWarning("请先同意用户协议", activity);
                        return;
                    }
                    ServerApi.registerOrResetPassword("15", getVerificationCode(), getMobile(),getPassword(), returnField, new ResultCallback<LoginResponseInfo>() {
                        @Override
                        public void onSuccess(ResponseHandler<LoginResponseInfo> resultInfo) {
                            Logger.debug("注册成功");
                            // The toast shows the server's message field from the success
                            // response.
                            com.blankj.utilcode.util.ToastUtils.showLong(resultInfo.getErrorMessage());
                            // Other activities are finished first, and MainActivity is then
                            // launched using this activity as the context.
                            MyApplication.finishAllActivities();
                            MainActivity.start(activity);

                        }

                        @Override
                        public void onFailure(ResponseHandler resultInfo) {
                            Logger.debug("注册失败");
                            showMessageDialog(resultInfo.getErrorMessage());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void afterInit() {
        findViewById(R.id.register_tv_license).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, LicenseContentActivity.class));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent keeps returning the original intent after onNewIntent unless setIntent is
        // called, so the extra is read from the new intent directly.
        readIntentExtras(intent);
        super.onNewIntent(intent);
    }

    /**
     * The getters trim, so whitespace-only input reaches checkNotEmpty as an empty string.
     */
    private String getMobile() {
        return mobileEditText.getText().toString().trim();
    }

    private String getPassword() {
        return passwordEditText.getText().toString().trim();
    }

    private String getVerificationCode() {
        return verificationCodeEditText.getText().toString().trim();
    }

    private void readIntentExtras(Intent intent) {
        returnField = intent.getStringExtra("EXTRA_RETURN_FIED");
    }
}
