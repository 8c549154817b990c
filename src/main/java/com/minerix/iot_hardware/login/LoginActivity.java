/*
 * Login screen offering account login with a password or an SMS code, plus QQ and WeChat login. A
 * SegmentControl switches an InputMode between the password and code fields. onClick validates the
 * input and starts the matching CommonUiHelper login call, whose result is observed with
 * loginCallback. The QQ and WeChat helpers call back into this activity with an ID that is checked
 * and passed to their own CommonUiHelper login. Other buttons open password recovery or
 * registration, or send a code.
 */
package com.minerix.iot_hardware.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.minerix.common.livedata.EventObserver;
import com.minerix.common.helper.CommonUiHelper;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.LoginRequest;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;
import com.minerix.iot_hardware.base.widget.utils.InputValidator;
import com.minerix.iot_hardware.login.qq.QqLoginHelper;
import com.minerix.iot_hardware.login.wechat.WxLoginHelper;

import minerix.com.commonmodule.util.Logger;
import minerix.com.commonmodule.ui.StatusBarUtils;

/**
 * 登录
 *
 */

public class LoginActivity extends BaseNewActivity implements View.OnClickListener {

    private SegmentControl segmentControl; // 切换登录方式
    private TextView sendCodeButton; // 发送验证码
    private EditText mobileInput; // 手机号
    private EditText passwordInput; // 密码
    private EditText codeInput; // 验证码

    private KProgressHUD progressHud;

    /**
     * 切换登录方式
     */
    private InputMode loginModeSwitcher;

    /**
     * qq登录助手
     */
    private QqLoginHelper qqLogin = new QqLoginHelper(this) {
        // An empty qqParams stops here with the given hint, and no query is made.
        @Override
        public void onLoginResult(String qqParams) {
            // Inside the anonymous helper, LoginActivity.this is needed for the validator and as
            // the lifecycle owner for observe.
            LoginActivity activity = LoginActivity.this;

            if (! InputValidator.checkNotEmpty(activity, qqParams, "请输入手机号")) {
                return;
            }

            // loginCallback is read when this runs, not when the helper is built, so it is the
            // observer created in initLogic.
            CommonUiHelper.loginWithQq(qqParams, "30")
                          .observe(activity, loginCallback);
        }
    };

    /**
     * 微信登录助手
     */
    private WxLoginHelper wechatLogin = new WxLoginHelper() {
        @Override
        protected void onLoginIdReceived(String loginId) {
            LoginActivity activity = LoginActivity.this;
            // Uses the same empty-value hint text as the mobile check in onClick.
            if (!InputValidator.checkNotEmpty(activity, loginId, "请输入手机号")) {
                return;
            }
            // WeChat uses loginWithWechat here, while QQ uses loginWithQq. Both pass "30".
            CommonUiHelper.loginWithWechat(loginId, "30")
                          .observe(activity, loginCallback);
        }

        @Override
        protected void onLoginFailed(String errorMessage) {
            // A WeChat failure is shown in a message dialog and no login request is made.
            showMessageDialog(errorMessage);
        }
    };

    /**
     * 登录回调
     */
    private EventObserver<LoginRequest> loginCallback;

    /**
     * 登录方式
     */
    private String loginType = "10";

    /**
     * Drives the send-code button; the same class also drives the code button on the recovery
     * screen.
     */
    private VerificationCodeSender codeSender = new VerificationCodeSender();

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setup(this);
    }

    /**
     * Starts this screen from the given context with no extras.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs at error level on every resume.
        Logger.error("LoginActivity--------onResume");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the QQ helper without filtering by request code,
        // so the helper can handle the result of its login flow.
        qqLogin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // skipTransition runs right after super.finish, each time this activity finishes.
        skipTransition();
    }

    @Override
    protected void initView() {
        progressHud = KProgressHUD.create(this);
        segmentControl = (SegmentControl) findViewById(R.id.login_segment_control);
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The tapped segment index becomes the input mode.
                loginModeSwitcher.setMode(index);
            }
        });

        // These six views and sendCodeButton all route to onClick below, which branches on the
        // view id.
        this.findViewById(R.id.login_tv_findbackthepassword).setOnClickListener(this);
        this.findViewById(R.id.login_btn_login).setOnClickListener(this);
        this.findViewById(R.id.login_tv_register).setOnClickListener(this);
        this.findViewById(R.id.login_btn_gesturelogin).setOnClickListener(this);
        this.findViewById(R.id.login_btn_qq).setOnClickListener(this);
        this.findViewById(R.id.login_btn_wechatlogin).setOnClickListener(this);

        mobileInput = (EditText) findViewById(R.id.login_et_mobileno);
        passwordInput = (EditText)findViewById(R.id.et_password);
        codeInput = (EditText) findViewById(R.id.et_verificationcode);
        sendCodeButton = (TextView) findViewById(R.id.login_tv_verificationcode_send);
        sendCodeButton.setOnClickListener(this);

        // Must come after the three inputs and sendCodeButton are found, because
        // setupLoginModeSwitcher calls setMode(0) at once and the mode callbacks change their
        // visibility.
        setupLoginModeSwitcher();

        EditTextFormatter.format(mobileInput);
        EditTextFormatter.format(passwordInput);
        EditTextFormatter.format(codeInput);
    }

    @Override
    protected void initLogic() {
        // Built here and observed by every login path: account, QQ and WeChat.
        loginCallback = CommonUiHelper.createLoginCallback(this);
    }

    private void setupLoginModeSwitcher() {

        // The inputs array lists the password field before the code field. onPhoneMode shows the
        // password field and hides the code field and send button; onCodeMode does the reverse.
        loginModeSwitcher = new InputMode(new EditText[] {
                passwordInput, codeInput
        }) {
            @Override
            public void onPhoneMode() {
                passwordInput.setVisibility(View.VISIBLE);
                codeInput.setVisibility(View.GONE);

                sendCodeButton.setVisibility(View.GONE);
            }

            @Override
            public void onCodeMode() {
                passwordInput.setVisibility(View.GONE);
                codeInput.setVisibility(View.VISIBLE);

                sendCodeButton.setVisibility(View.VISIBLE);
            }
        };

        // Index 0 is applied at setup, the same value a tap on the first segment passes.
        loginModeSwitcher.setMode(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_login: {
                String mobile = mobileInput.getText().toString().trim();
                // currentInput is the field the active mode uses, so codeOrPwd holds either the
                // password or the SMS code.
                String codeOrPwd = loginModeSwitcher.currentInput().getText().toString().trim();
                String emptyHint = loginModeSwitcher.currentEmptyHint();
                // The checks short-circuit: an empty number shows its hint and the second field is
                // not checked. The second hint comes from the active mode.
                if (! InputValidator.checkNotEmpty(this, mobile, "请输入手机号") ||
                    ! InputValidator.checkNotEmpty(this, codeOrPwd, emptyHint)) {
                    return;
                }
                // currentCode and emptyHint go with the credential into loginWithAccount, whose
                // result is observed with loginCallback.
                CommonUiHelper.loginWithAccount(mobile, codeOrPwd, loginModeSwitcher.currentCode(), emptyHint)
                              .observe(this, loginCallback);
                break;
            }
            case R.id.login_tv_findbackthepassword: { // 找回密码
                Intent intent = new Intent(this, ForgetPasswordFirstActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.login_tv_register: {
                RegisterActivity.start(this);
                break;
            }
            case R.id.login_btn_qq: { // qq登录
                qqLogin.login();
                break;
            }
            // 微信登录
            case R.id.login_btn_wechatlogin: {
                wechatLogin.login(this);
                break;
            }
            case R.id.login_tv_verificationcode_send: { // 发送验证码
                String phone = mobileInput.getText().toString().trim();
                // The trimmed number and the button go to VerificationCodeSender; this branch
                // makes no InputValidator call.
                codeSender.sendCode(this, phone, sendCodeButton);
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void afterInit() {

    }
}
