/*
 * Shows the account binding screen with four rows: WeChat, QQ, phone and e-mail. BindItemsHolder
 * sets up the rows and sends each tap to actionListener.onItemClick with the row index. The
 * AccountBindHelper hooks then write row values, show an already-bound message, or start the
 * WeChat or QQ helpers or the e-mail dialog. The WeChat and QQ results are observed with
 * resultHandle, which is created in afterInit. The e-mail dialog validates the address before
 * asking ServerApi to send a code.
 */
package com.minerix.iot_hardware.main.person_center.account_settings.account_bind;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.common.livedata.EventObserver;
import com.minerix.common.helper.CommonUiHelper;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ResponseCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.LoginRequest;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.widget.dialog.EditDialog;
import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.base.widget.utils.InputValidator;
import com.minerix.iot_hardware.login.AccountBindHelper;
import com.minerix.iot_hardware.login.qq.QqLoginHelper;
import com.minerix.iot_hardware.login.wechat.WxLoginHelper;

import minerix.com.commonmodule.util.TopBarUtil;

public class AccountBindActivity extends BaseNewActivity {
    private BindItemsHolder bindItems;
    private EventObserver<LoginRequest> resultHandle;

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.accountBind_topbar, "账号绑定");
        // The four views must line up with the four-entry hints and name arrays in initItems.
        bindItems = new BindItemsHolder(this, new View[]{
                findViewById(R.id.item_settings_item1),
                findViewById(R.id.item_settings_item2),
                findViewById(R.id.item_settings_item3),
                findViewById(R.id.item_settings_item4)
        });
    }

    @Override
    protected void afterInit() {
        // wechatBind and qqBind hand this observer to observe; it stays null until this method
        // runs.
        resultHandle = CommonUiHelper.createLoginCallback(this);
    }

    @Override
    protected void initLogic() {
        // The callback passes the response only to handleError; any values shown on the rows
        // arrive through the setBindText hook.
        bindItems.actionListener.loadBindInfo(new ResponseCallback() {
            @Override
            public void onResponse(ResponseHandler response) {
                if (handleError(response)) { return; }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ flow gets its result through this activity, so every activity result is also
        // passed to qqBind after the base class handles it.
        qqBind.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountbind;
    }

    private class BindItemsHolder {
        private AccountBindActivity activity;
        private View[] itemViews;

        /**
         * The hooks take a row index from 0 to 3, which indexes valueViews and hints directly.
         */
        AccountBindHelper actionListener = new AccountBindHelper() {
            @Override
            protected void setBindText(int index, String str) {
                valueViews[index].setText(str);
            }

            @Override
            protected void unbind(int index) {
                // The message shown is the one for the tapped row; for example, index 1 shows the
                // QQ message.
                ToastUtils.showLong(hints[index]);
            }

            @Override
            protected void bindWeibo() {
                // opens the e-mail binding input dialog
                emailInput.show(activity);
            }

            @Override
            protected void bindQq() {
                // qqBind, wechatBind and emailInput are outer fields set when the activity is
                // constructed, so they already exist when this holder is created in initView.
                qqBind.login();
            }

            @Override
            protected void bindPhone() {
                wechatBind.login(activity);
            }
        };

        private String hints[];
        private TextView[] valueViews;

        BindItemsHolder(AccountBindActivity activity, View[] itemViews) {
            this.activity = activity;
            this.itemViews = itemViews;
            initItems();
        }

        private void initItems() {
            hints = new String[]{"您已经绑定过微信了",
                    "您已经绑定过QQ了",
                    "您已经绑定过手机号了",
                    "您已经绑定过邮箱了"};

            String settingItemNames[] = new String[]{"微信绑定", "QQ绑定", "手机号绑定", "邮箱绑定"};

            TextView[] settingNameViews = new TextView[itemViews.length];
            valueViews = new TextView[itemViews.length];

            for (int i = 0; i < itemViews.length; i++) {
                settingNameViews[i] = itemViews[i].findViewById(R.id.item_settings_tv_title);
                valueViews[i] = itemViews[i].findViewById(R.id.item_settings_tv_value);
                // Each row's title and value colors are set in code instead of the shared row
                // layout.
                settingNameViews[i].setTextColor(ContextCompat.getColor(activity, R.color.textcolor_13));
                valueViews[i].setTextColor(ContextCompat.getColor(activity, R.color.textcolor_12));
                // setTextSize(float) interprets 12 as scaled pixels (sp).
                valueViews[i].setTextSize(12);

                settingNameViews[i].setText(settingItemNames[i]);
                bindItemClick(i);
            }
        }

        private void bindItemClick(final int index) {
            itemViews[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onItemClick(index);
                }
            });
        }
    }

    private WxLoginHelper wechatBind = new WxLoginHelper() {
        @Override
        protected void onLoginIdReceived(String accountName) {
            // An empty account name shows the prompt and stops before any request is made.
            if (!InputValidator.isNotEmpty(AccountBindActivity.this, accountName, "请输入手机号")) { return; }
            // Observing with the activity as lifecycle owner delivers results to resultHandle only
            // while the activity is active, and resultHandle must already have been set in
            // afterInit.
            CommonUiHelper.loginWithWechat(accountName,"40").observe(AccountBindActivity.this, resultHandle);
       }

        @Override
        protected void onLoginFailed(String message) {
            ConfirmDialog.showTip(AccountBindActivity.this, message);
        }
    };

    private QqLoginHelper qqBind = new QqLoginHelper(AccountBindActivity.this) {
        @Override
        public void onLoginResult(String qqParams) {
            // This uses the same empty-input check as the WeChat path before the QQ parameters are
            // sent.
            if (!InputValidator.isNotEmpty(AccountBindActivity.this, qqParams, "请输入手机号")) { return; }
            CommonUiHelper.loginWithQq(qqParams,"40").observe(AccountBindActivity.this, resultHandle);
        }
    };

    private EditDialog emailInput = new EditDialog() {
        @Override
        public boolean validate(String input) {
            // A malformed address shows a message and returns false instead of going on with the
            // input.
            if (!InputValidator.isValidEmail(input)) {
                showMessageDialog("请输入正确的邮箱地址");
                return false;
            }
            return true;
        }

        @Override
        public void onConfirm(String email) {
            ServerApi.sendEmailCode(email, new ResultCallback<String>() {
                @Override
                public void onSuccess(ResponseHandler<String> response) {
                    // On success, the server's message text is shown through getErrorMessage.
                    ToastUtils.showLong(response.getErrorMessage());
                }

                @Override
                public void onFailure(ResponseHandler response) {
                    // Errors that handleError does not consume fall through to ToastUtils.showLong
                    // with the response's error message.
                    if (handleError(response)) { return; }
                    ToastUtils.showLong(response.getErrorMessage());
                }
            });
        }

        @Override
        protected String getTitle() {
            return "邮箱绑定";
        }

        @Override
        public String getHint() {
            return "请输入邮箱账号";
        }
    };
}
