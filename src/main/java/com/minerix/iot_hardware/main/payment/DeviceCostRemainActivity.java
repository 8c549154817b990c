/*
 * Shows how much data and how many messages remain for the current vehicle's device, each as a
 * semicircular gauge with a value line and the same expiry date. initView binds both panels, hides
 * both low-balance tips and wires the top-bar right text to the recharge record screen. initLogic
 * then requests the surplus balance for the device held in MotorcycleActivity.VehicleStore, and
 * the callback fills both panels. Because the callback writes into the views that initView binds,
 * those fields must be set before the response is handled. Both pay buttons open the same payment
 * center.
 */
package com.minerix.iot_hardware.main.payment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.bean.pay.ResultSurplusBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.pay.RechargeRecordActivity;
import com.minerix.iot_hardware.view.SemiCircleProgressbar;

import minerix.com.commonmodule.util.NumberUtil;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class DeviceCostRemainActivity extends BaseNewActivity implements View.OnClickListener {

    private TextView flowExpireView;
    private SemiCircleProgressbar flowProgress;
    private TextView flowValueView;
    private TextView flowTipView;
    private View confirmButton;

    private TextView voiceExpireView;
    private SemiCircleProgressbar voiceProgress;
    private TextView voiceValueView;
    private TextView voiceTipView;
    private View voicePayButton;

    private Handler handler = new Handler();

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_cost_remain;
    }

    @Override
    protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.topBar, "设备有效期");
        topBar.setBackgroundResource(R.color.bgcolor_7);
        topBar.getTv_right().setText("充值记录");
        topBar.getTv_right().setTextColor(Color.WHITE);
        topBar.getTv_right().setVisibility(View.VISIBLE);
        // The right-hand top-bar text acts as a link to the recharge history.
        topBar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeRecordActivity.start(DeviceCostRemainActivity.this);
            }
        });

        flowExpireView = (TextView) findViewById(R.id.tv_FlowTimeOut);
        flowProgress = (SemiCircleProgressbar) findViewById(R.id.semiCircleProgress);
        flowValueView = (TextView) findViewById(R.id.tv_FlowValue);
        flowTipView = (TextView) findViewById(R.id.tv_FlowTip);
        confirmButton = findViewById(R.id.btnConfirm);

        voiceExpireView = (TextView) findViewById(R.id.tv_VoiceTimeOut);
        voiceProgress = (SemiCircleProgressbar) findViewById(R.id.semiCircleProgress2);
        voiceValueView = (TextView) findViewById(R.id.tv_VoiceValue);
        voiceTipView = (TextView) findViewById(R.id.tv_VoiceTip);
        voicePayButton = findViewById(R.id.btnVoicePay);

        confirmButton.setOnClickListener(this);
        voicePayButton.setOnClickListener(this);

        // The tips start hidden, and the callback shows a tip only when its gauge value comes out
        // below 25.
        flowTipView.setVisibility(View.GONE);
        voiceTipView.setVisibility(View.GONE);

    }

    @Override
    protected void initLogic() {
        ServerApi.getSurplusBalance(MotorcycleActivity.VehicleStore.getDevice(),
                new ResultCallback<ResultSurplusBean>() {
                    @Override
                    public void onSuccess(ResponseHandler<ResultSurplusBean> response) {
                        ResultSurplusBean data = response.getParsedData();
                        // If data is null or a field is not numeric, the exception jumps straight
                        // to the catch. Every step after the failing one is then skipped, so a
                        // gauge can already be set while its text stays empty.
                        try {
                            //到期时间
                            String expire = String.format("%s 到期", data.getIhdb_sim_effective_date());
                            // The value from getIhscs_dayrefresh_volume is subtracted from
                            // getIhscs_volume, and the difference f is what the screen reports as
                            // remaining.
                            float flow = Float.parseFloat(data.getIhscs_dayrefresh_volume());
                            float flow2 = Float.parseFloat(data.getIhscs_volume());
                            // The gauge is set to 100 first, and the computed value is then
                            // applied with the true flag, so every load starts from a full gauge.
                            flowProgress.setProgress(100);
                            float f = flow2 - flow;
                            // This is the remaining share as a truncated percent. For example, a
                            // total of 1000 with 800 refreshed gives f = 200, and 200 / 1000 * 100
                            // = 20. That is below 25, so the flow tip is shown.
                            int newProgress = (int) (((float) f / (float) flow2) * 100);
                            flowProgress.setProgress(newProgress, true);
                            if (newProgress < 25) {
                                flowTipView.setVisibility(View.VISIBLE);
                            }

                            // Dividing by 100 and multiplying by 100 maps the message count onto
                            // the gauge as if 100 messages were full. For example, 30 messages
                            // gives 30, so the voice tip stays hidden.
                            int voice = (int) (Integer.parseInt(data.getAum_sms_number()) / 100.0f * 100);
                            voiceProgress.setProgress(100);
                            voiceProgress.setProgress(voice, true);
                            if (voice < 25) {
                                voiceTipView.setVisibility(View.VISIBLE);
                            }

                            // The text uses the same f that drives the gauge, so the number shown
                            // and the gauge agree.
                            flowValueView.setText("剩余流量 " + NumberUtil.formatDecimal(f) + "M");
                            voiceValueView.setText("剩余消息 " + data.getAum_sms_number() + "条");
                            // Both panels show the single expiry string built from the SIM
                            // effective date.
                            flowExpireView.setText(expire);
                            voiceExpireView.setText(expire);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFailure(ResponseHandler response) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The two buttons share one path: each opens PaymentCenterActivity with no extras.
        switch (v.getId()) {
            case R.id.btnConfirm:
            case R.id.btnVoicePay:
                Intent intent = new Intent(this, PaymentCenterActivity.class);
                startActivity(intent);
                break;
        }
    }
}
