/*
 * Runs the splash screen's start-up. It fires the server-time sync and app-info requests, then
 * asks for the phone-state and location permissions through a PermissionRequester, and picks the
 * first screen only from its onGranted. With no saved powerkey it opens the login screen at once.
 * Otherwise it observes an auto-login: success opens the main screen, an unknown error code opens
 * the login screen, and a known one opens nothing from here. The activity finishes itself in every
 * one of these branches, so going back never returns to it.
 */
package com.minerix.iot_hardware.welcome;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import com.minerix.common.cache.AppDataCache;
import com.minerix.common.helper.CommonUiHelper;
import com.minerix.common.livedata.EventObserver;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.PermissionRequester;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.LoginRequest;
import com.minerix.iot_hardware.login.ErrorCodeChecker;
import com.minerix.iot_hardware.login.LoginActivity;
import com.minerix.iot_hardware.main.MainActivity;

/**
 * 启动页：同步服务器时间，获取应用基础信息，申请登录所需的权限，然后自动登录进入主页或打开登录页
 */
public class WelcomeActivity extends BaseNewActivity {
    /**
     * The same array is passed to the first check and to the recheck after the settings page, so
     * both ask for the same set.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Set in initLogic; both result callbacks below dereference it, so they rely on initLogic
     * having run first.
     */
    private PermissionRequester permissionRequester;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initLogic() {
        // Tp of every signed request and the mall/update data of later screens rest on these two
        ServerApi.syncServerTime();
        ServerApi.getAppBaseInfo();
        // 登录请求带IMEI和位置参数
        permissionRequester = new PermissionRequester(this) {
            @Override
            protected void onGranted() {
                openFirstScreen();
            }
        };
        permissionRequester.checkPermissions(PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the app's settings page that the refusal dialog opened
        if (requestCode == 101) {
            permissionRequester.checkPermissions(PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's grant results to the requester that asked for them.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void openFirstScreen() {
        // A null or empty powerkey means no saved session, so there is nothing to log in with
        // automatically.
        if (TextUtils.isEmpty(AppDataCache.getLoginData().getPowerkey())) {
            LoginActivity.start(this);
            finish();
            return;
        }
        // 已保存powerkey: 自动登录
        CommonUiHelper.autoLogin().observe(this, new EventObserver<LoginRequest>() {
            @Override
            public void onChanged(LoginRequest loginRequest) {
                if (loginRequest.isSuccess()) {
                    MainActivity.start(WelcomeActivity.this);
                } else if (!ErrorCodeChecker.isKnownErrorCode(loginRequest.getServerErrorCode())) {
                    // 9001/9002: ErrorActivity already leads to the login screen
                    LoginActivity.start(WelcomeActivity.this);
                }
                // Reached on every answer, so with a known error code the activity closes without
                // starting a screen of its own.
                finish();
            }
        });
    }
}
