/*
 * Shows the outcome of a payment. start() stores a ResultPayStateBean in the intent, and initLogic
 * reads it and appends four title/value rows: order number, device serial, status text from
 * PayUtils and pay time. It then refreshes the list. The rows are drawn with a 1dp divider that
 * also appears above the first row. The back icon is hidden, and the confirm button opens
 * MotorcycleActivity for the device and position held in MotorcycleActivity.VehicleStore.
 * initLogic appends to the list that initView handed to the adapter, so initView must run first.
 */
package com.minerix.iot_hardware.main.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.bean.PaymentResultBean;
import com.minerix.iot_hardware.bean.pay.ResultPayStateBean;
import com.minerix.iot_hardware.callback.TitleDescription;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.pay.PayUtils;
import com.minerix.iot_hardware.main.device.pay.RechargeRecordActivity;
import com.minerix.iot_hardware.view.ListDividerDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class PaymentResultActivity extends BaseNewActivity {

    private CommonAdapter<TitleDescription> adapter;
    private RecyclerView recyclerView;
    /**
     * This is the adapter's backing list; initLogic fills it.
     */
    private List<TitleDescription> items = new ArrayList<>();

    private ResultPayStateBean payState;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_result;
    }

    @Override
    protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.topBar, "充值成功");
        // Only the top-bar back icon is hidden; the confirm button is the on-screen way to move
        // on.
        topBar.getIv_back().setVisibility(View.GONE);
        topBar.setBackgroundResource(R.color.bgcolor_7);
        topBar.getTv_right().setText("充值记录");
        topBar.getTv_right().setTextColor(Color.WHITE);
        topBar.getTv_right().setVisibility(View.VISIBLE);
        topBar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeRecordActivity.start(PaymentResultActivity.this);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<TitleDescription>(this, R.layout.payment_result_list_item, items) {

            @Override
            protected void convert(ViewHolder holder, TitleDescription item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, TitleDescription item, int position) {
                // The rows are PaymentResultBean objects, typed as TitleDescription, so title and
                // description come straight from the pairs added in initLogic.
                holder.setText(R.id.tv_Title, item.getTitleStr().toString());
                holder.setText(R.id.tv_Des, item.getDesStr().toString());
            }
        };
        ListDividerDecoration itemDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL,
                ConvertUtils.dp2px(1.0F), Color.parseColor("#e5e5e5"));
        // With this flag, a divider is drawn above the first row as well as between rows.
        itemDecoration.setDrawFirstDivider(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorcycleActivity.start(PaymentResultActivity.this, MotorcycleActivity.VehicleStore.getDevice(), MotorcycleActivity.VehicleStore.getPosition(), false);
            }
        });

    }

    public static void start(Context context, ResultPayStateBean b) {
        Intent intent = new Intent(context, PaymentResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultPayStateBean", b);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initLogic() {
        // The key must match the one written in start(); the bean is used right away, so the
        // activity has to be launched through start().
        payState = (ResultPayStateBean) getIntent().getSerializableExtra("resultPayStateBean");

        items.add(new PaymentResultBean("订单编号", payState.getIpbo_orderid()));
        items.add(new PaymentResultBean("设备编号", payState.getIpbo_devsn()));

        boolean expire = TextUtils.equals(payState.getIpbo_business_status(), "99");

        // The raw pay status code is turned into display text by PayUtils.
        items.add(new PaymentResultBean("订单状态", PayUtils.getPayStatusText(payState.getIpbo_pay_status())));
        items.add(new PaymentResultBean("订单时间", payState.getIpbo_pay_suctime()));

        // A single refresh after all four rows are added draws the whole list at once.
        adapter.notifyDataSetChanged();
    }

}
