/*
 * Shows the details of one recharge record that was passed in through the intent. start puts the
 * RechargeRecordBean under the key "rechargeRecordBean", and initLogic reads it back from that
 * key. initLogic fills the amount and payment status views and builds a list of label/value rows
 * for the adapter that initView created.
 */
package com.minerix.iot_hardware.main.device.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.bean.pay.RechargeRecordBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class PayDetailActivity extends BaseNewActivity {

    private TextView moneyText;
    private TextView payStateText;
    private ListView listView;
    private CommonAdapter<String[]> adapter;
    /**
     * Each row is a two-element array: index 0 is the label and index 1 is the value. The adapter
     * is built on this same list.
     */
    private List<String[]> detailRows = new ArrayList<>();

    @Override protected int getLayoutId() {
        return R.layout.activity_pay_detail;
    }

    @Override protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.topBar, getString(R.string.pay_detail1));
        topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.purple0));
        moneyText = findViewById(R.id.textVMoney);
        payStateText = findViewById(R.id.textVPayState);
        listView = findViewById(R.id.lv_pay_success);
        adapter = new CommonAdapter<String[]>(this, R.layout.item_pay_success, detailRows) {
            @Override protected void convert(ViewHolder holder, String[] item, int position) {
                bindRow(holder, item, position);
            }

            protected void bindRow(ViewHolder holder, String[] item, int position) {
                holder.setText(R.id.tv_name, item[0]);
                holder.setText(R.id.tv_value, item[1]);
            }
        };
        listView.setAdapter(adapter);
    }

    public static void start(Context context, RechargeRecordBean rechargeRecordBean) {
        Intent intent = new Intent(context, PayDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("rechargeRecordBean", rechargeRecordBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override protected void initLogic() {
        // The record must have been passed with the key used in start. A missing extra makes this
        // null, and the next line then throws.
        RechargeRecordBean recordBean = (RechargeRecordBean) getIntent().getSerializableExtra("rechargeRecordBean");
        moneyText.setText(recordBean.getIpbo_pay_money());
        payStateText.setText(PayUtils.getPayStatusText(recordBean.getIpbo_pay_status()));

        // The channel comes from the record's pay type, as in the record list.
        detailRows.add(new String[] { "交易说明", PayUtils.getPayChannelName(recordBean.getIpbo_pay_type()) });
        detailRows.add(new String[] { "设备编号", recordBean.getIpbo_devsn() });
        // The label of this row is the plan type name, which is empty for type codes other than
        // "10" and "20". Its value is the order body.
        detailRows.add(new String[] { PayUtils.getPlanTypeName(recordBean.getIpbii_type()), recordBean.getIpbo_order_body() });
        // The time shown is the payment success time when the status is paid ("99"), and the
        // creation time otherwise.
        detailRows.add(new String[] { "交易时间", PayUtils.getPayTime(recordBean) });
        detailRows.add(new String[] { "订单编号", recordBean.getIpbo_orderid() });
        // The rows are added after the adapter was attached in initView, so the list has to be
        // told to refresh.
        adapter.notifyDataSetChanged();
    }

}
