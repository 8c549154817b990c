/*
 * Shows the account settings screen as three included rows: account binding, change password and
 * SMS reminders. SettingItemsHolder fills each row's title, tip text and arrow visibility from
 * parallel arrays, and wires the clicks. initLogic then writes a remaining-SMS count into the
 * title of the third row, so the holder must already exist from initView. Only the first two rows
 * open other screens.
 */
package com.minerix.iot_hardware.main.person_center.account_settings;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.login.ChangePasswordActivity;
import com.minerix.iot_hardware.main.person_center.account_settings.account_bind.AccountBindActivity;

import minerix.com.commonmodule.util.TopBarUtil;

public class AccountSettingsActivity extends BaseNewActivity {
    private SettingItemsHolder settingItems;

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.accountSettings_topbar, "账号设置");
        // The row order here fixes what each index means inside the holder, where 0 is binding, 1
        // is password and 2 is SMS.
        settingItems = new SettingItemsHolder(new View[]{
                findViewById(R.id.item_settings_item1),
                findViewById(R.id.item_settings_item2),
                findViewById(R.id.item_settings_item3)
        });
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void initLogic() {
        settingItems.updateSmsHint(99);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountsettings;
    }

    private class SettingItemsHolder {
        private View[] itemViews;

        public SettingItemsHolder(View[] itemViews) {
            this.itemViews = itemViews;
            initItems();
        }

        private TextView smsHintView;

        private void initItems() {
            // The three arrays are indexed by row, so itemViews can hold at most three views; a
            // fourth view would throw ArrayIndexOutOfBoundsException.
            String settingItemNames[] = new String[]{"账号绑定", "修改密码", "短信提醒"};
            String settingTipValues[] = new String[]{"", "", "充值"};
            // The SMS row hides its arrow but shows the tip text "充值" instead.
            int settingTipVisible[] = new int[]{View.VISIBLE, View.VISIBLE, View.INVISIBLE};

            TextView[] settingNameViews = new TextView[itemViews.length];
            TextView[] settingTipViews = new TextView[itemViews.length];
            ImageView[] settingMoreViews = new ImageView[itemViews.length];

            for (int i = 0; i < itemViews.length; i++) {
                settingNameViews[i] = itemViews[i].findViewById(R.id.item_settings_tv_title);
                settingTipViews[i] = itemViews[i].findViewById(R.id.item_settings_tv_value);
                settingMoreViews[i] = itemViews[i].findViewById(R.id.item_settings_iv_more);

                settingNameViews[i].setText(settingItemNames[i]);
                settingTipViews[i].setText(settingTipValues[i]);
                settingMoreViews[i].setVisibility(settingTipVisible[i]);

                bindItemClick(i);
            }

            // smsHintView is the title of row 2, so updateSmsHint replaces "短信提醒" itself; this
            // line also needs at least three rows.
            smsHintView = settingNameViews[2];
        }

        private void bindItemClick(final int index) {
            itemViews[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 2 matches no case, so tapping the SMS row does nothing.
                    switch (index) {
                        case 0:
                            startActivity(new Intent(AccountSettingsActivity.this, AccountBindActivity.class));
                            break;

                        case 1:
                            startActivity(new Intent(AccountSettingsActivity.this, ChangePasswordActivity.class));
                            break;
                    }
                }
            });
        }

        private void updateSmsHint(int count) {
            // With 99 as the count, the title becomes "短信提醒(剩余99条)".
            smsHintView.setText("短信提醒(剩余" + count + "条)");
        }
    }
}
