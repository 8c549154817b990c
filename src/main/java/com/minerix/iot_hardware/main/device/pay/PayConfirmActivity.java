/*
 * Shows a summary of a plan purchase and runs a ten second countdown that calls retryPay at the
 * start and on some ticks, then reveals retry and cancel buttons. initView builds the list adapter
 * on the summaryItems list, and initLogic then fills that same list from the intent's combo bean
 * and the shared device holder. It also starts the countdown Runnable on a Handler, and onDestroy
 * removes that Runnable so it stops ticking once the screen is gone.
 */
package com.minerix.iot_hardware.main.device.pay;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.iot_hardware.bean.pay.ResultComboBean;
import com.minerix.iot_hardware.bean.pay.ResultPayOrderBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

/**
 * Renders the intent's ResultComboBean and the static device held by MotorcycleActivity as
 * labelled text rows, with the plan price shown separately.
 */
@Deprecated
public class PayConfirmActivity extends BaseNewActivity {

    private List<String> summaryItems;
    private View buttonBar;
    private TextView countdownText;
    private TextView moneyText;
    private Handler handler;
    private int countdown;
    private Runnable countdownRunnable;
    private ResultComboBean combo;

    @Override protected int getLayoutId() {
        return R.layout.activity_pay_confirm;
    }

    @Override protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.purple0), 0);
    }

    @Override protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.topBar, getString(R.string.recharge_confirm));
        // The back arrow is hidden, so the only button here that leaves the screen is cancel,
        // which appears when the countdown ends.
        topBar.getIv_back().setVisibility(View.GONE);
        topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.purple0));

        ListView listView = findViewById(R.id.payConfirmListV);
        summaryItems = new ArrayList<>();
        BaseAdapter listViewAdapter = new CommonAdapter<String>(this, R.layout.item_pay_confirm, summaryItems) {
            @Override protected void convert(ViewHolder holder, String item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, String item, int position) {
                holder.setText(R.id.itemTextV, item);
            }
        };
        listView.setAdapter(listViewAdapter);

        buttonBar = findViewById(R.id.linearLBtn);
        countdownText = findViewById(R.id.payConfirmTextVCountdown);
        moneyText = findViewById(R.id.payConfirmTextVMoney);

        findViewById(R.id.btnTry).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                retryPay();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    @Override protected void initLogic() {
        // Both extras must be present. combo is dereferenced below without a null check, and
        // MotorcycleActivity.deviceHolder must already hold a device.
        combo = (ResultComboBean) getIntent().getSerializableExtra("resultComboBean");
        ResultPayOrderBean orderBean = (ResultPayOrderBean) getIntent().getSerializableExtra("resultPayOrderBean");

        // Adding to summaryItems fills the ListView, because the adapter built in initView wraps
        // this same list.
        summaryItems.add(getString(R.string.deviceNo) + MotorcycleActivity.deviceHolder.getDevice().getDevsn());
        summaryItems.add(getString(R.string.dataPlan) + combo.getIpbii_name());
        summaryItems.add(getString(R.string.rechargeTime) + DateUtils.formatDate(new Date(System.currentTimeMillis())));
        String itemType = "";
        // Type code "10" selects the flow plan label and "20" selects the phone voice label, the
        // same codes PayUtils checks. Any other code leaves the pay type row with an empty value.
        if (TextUtils.equals(combo.getIpbii_type(), "10")) {
            itemType = getString(R.string.flowPlanCombo);
        }
        if (TextUtils.equals(combo.getIpbii_type(), "20")) {
            itemType = getString(R.string.phoneVoice);
        }
        summaryItems.add(getString(R.string.pay_type) + itemType);

        moneyText.setText(combo.getIpbii_money());

        handler = new Handler();
        countdown = 10;
        // The count is turned into a String because TextView.setText(int) would treat the number
        // as a string resource id.
        countdownText.setText(countdown + "");
        // Counts down once per second, retrying every other tick; shows the buttons when it reaches zero
        countdownRunnable = new Runnable() {
            @Override public void run() {
                countdown--;
                countdownText.setText(countdown + "");
                if (countdown == 0) {
                    if (alive) {
                        showButtonBar();
                    }
                    return;
                }
                // Starting from 10, the ticks decrement to 9 through 0, so retryPay runs again at
                // 8, 6, 4 and 2. At 0 the method returns before this check, so the Runnable is not
                // reposted.
                if (countdown % 2 == 0) {
                    retryPay();
                }
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(countdownRunnable, 1000);
        retryPay();
    }

    private void showButtonBar() {
        buttonBar.setVisibility(View.VISIBLE);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Without this, a pending tick could still fire after the activity is destroyed and touch
        // its views.
        handler.removeCallbacks(countdownRunnable);
    }

    private void retryPay() {
    }
}
