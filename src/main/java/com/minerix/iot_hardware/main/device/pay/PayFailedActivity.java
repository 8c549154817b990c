/*
 * Shows a failed-payment screen with the amount that was being paid. start passes the amount as a
 * plain string under the key "money", and initLogic puts it into the money text view unchanged.
 */
package com.minerix.iot_hardware.main.device.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class PayFailedActivity extends BaseNewActivity {

    private TextView moneyText;

    @Override protected int getLayoutId() {
        return R.layout.activity_pay_failed;
    }

    @Override protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.topBar, getString(R.string.pay_detail));
        topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.purple0));

        moneyText = findViewById(R.id.tv_money);
    }

    /**
     * The caller formats the money string. This screen does no formatting or unit handling of its
     * own.
     */
    public static void start(Context context, String money) {
        Intent intent = new Intent(context, PayFailedActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override protected void initLogic() {
        String money = getIntent().getStringExtra("money");
        moneyText.setText(money);
    }
}
