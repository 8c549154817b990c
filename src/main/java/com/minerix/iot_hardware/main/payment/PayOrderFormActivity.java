/*
 * Confirms one chosen plan and starts payment for it. start() puts a ResultComboBean into the
 * intent, and initLogic reads it back and shows the plan's name and amount. The confirm button
 * then asks the server to create a pay order for the current device using the plan's name, id and
 * money. On success, the returned order and the plan go to WXPayEntryActivity.startWxPay; on
 * failure, PayFailedActivity opens with the plan's money. combo is assigned only in initLogic, so
 * the click path depends on initLogic having run first.
 */
package com.minerix.iot_hardware.main.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.bean.pay.ResultComboBean;
import com.minerix.iot_hardware.bean.pay.ResultPayOrderBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.pay.PayFailedActivity;
import com.minerix.iot_hardware.main.device.pay.RechargeRecordActivity;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.iot_hardware.wxapi.WXPayEntryActivity;

public class PayOrderFormActivity extends BaseNewActivity implements View.OnClickListener {

    private TextView descView;
    private TextView amountView;
    private View confirmButton;

    private ResultComboBean combo;
    private ResultPayOrderBean payOrder;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order_form;
    }

    @Override
    protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.topBar, "支付订单");
        topBar.setBackgroundResource(R.color.bgcolor_7);
        topBar.getTv_right().setText("充值记录");
        topBar.getTv_right().setTextColor(Color.WHITE);
        // The recharge record link is wired here but hidden, so it can't be tapped on this screen.
        topBar.getTv_right().setVisibility(View.GONE);
        topBar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeRecordActivity.start(PayOrderFormActivity.this);
            }
        });

        descView = (TextView) findViewById(R.id.tv_PayDes);
        amountView = (TextView) findViewById(R.id.tv_PayAmount);
        confirmButton = findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
    }

    /**
     * The extra key must match the one read in initLogic; launching this activity any other way
     * leaves combo without a value.
     */
    public static void start(Context context, ResultComboBean b) {
        Intent intent = new Intent(context, PayOrderFormActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultComboBean", b);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initLogic() {
        // combo is dereferenced right after this read, so the activity has to be started through
        // start().
        combo = (ResultComboBean) getIntent().getSerializableExtra("resultComboBean");

        descView.setText(String.format("订单详情：%s", combo.getIpbii_name()));
        amountView.setText(String.format("订单金额：%s元", combo.getIpbii_money()));
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button registers this listener, so the clicked view is not checked.
        ServerApi.createPayOrder(MotorcycleActivity.VehicleStore.getDevice(),
                combo.getIpbii_name(),
                combo.getIpbii_id(),
                combo.getIpbii_money(),
                new ResultCallback<ResultPayOrderBean>() {
                    @Override
                    public void onFailure(ResponseHandler response) {
                        PayFailedActivity.start(PayOrderFormActivity.this, combo.getIpbii_money());
                    }

                    @Override
                    public void onSuccess(ResponseHandler<ResultPayOrderBean> response) {
                        payOrder = response.getParsedData();
                        // A null parsed order ends the flow without opening either the payment
                        // screen or the failure screen.
                        if (payOrder != null) {
                            WXPayEntryActivity.startWxPay(PayOrderFormActivity.this, payOrder, combo);
                        }
                    }
                });

    }

}
