/*
 * Handles WeChat Pay. startWxPay sends a PayReq built from a server-issued order and packs the
 * chosen plan, including the order id, into extData as JSON. When WeChat returns, onResp restores
 * the plan from extData. On success it lists the order details and starts a ten-second countdown
 * that polls the server for the order's pay state. A paid status closes this screen and opens the
 * payment result screen, and at zero a button bar lets the user query again or leave.
 * showOrderInfo and onDestroy share the Handler and Runnable so that pending ticks can be
 * cancelled.
 */
package minerix.com.iot_hardware.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.iot_hardware.bean.pay.ResultComboBean;
import com.minerix.iot_hardware.bean.pay.ResultPayOrderBean;
import com.minerix.iot_hardware.bean.pay.ResultPayStateBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.pay.PayUtils;
import com.minerix.iot_hardware.main.payment.PaymentResultActivity;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import minerix.com.commonmodule.util.JsonUtil;
import minerix.com.commonmodule.util.Logger;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.iot_hardware.R;

public class WXPayEntryActivity extends BaseNewActivity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	private com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
    private TextView countdownText, moneyText;
    private ResultComboBean comboBean;
    private Handler handler;
    private List<String> payInfoList;
    private View buttonBar;
    private int countdown;
    private Runnable countdownRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object created here is reused when onNewIntent delivers later results to the
        // same instance.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent, and handleIntent then
        // dispatches it to onReq or onResp.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("onResume");
    }

    @Override
    public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq baseReq) {
        boolean ret = baseReq instanceof com.tencent.mm.opensdk.modelpay.PayReq;
        Logger.debug(baseReq.toString());
    }

    /**
     * This needs only a Context. The activity is not involved until WeChat returns the result.
     */
    public static void startWxPay(Context context, ResultPayOrderBean payInfo, ResultComboBean comboBean) {
		com.tencent.mm.opensdk.openapi.IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");

		com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.packageValue = payInfo.getPackageValue();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.sign = payInfo.getSign();

        // The order id is stored on the caller's comboBean before serializing, so it comes back in
        // extData, and queryPayState later reads it from there.
        comboBean.setIpbii_orderid(payInfo.getIpbo_orderid());
        req.extData = JsonUtil.toJson(comboBean);

        api.sendReq(req);
	}

    @Override
    public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp baseResp) {
        if (baseResp.getType() == 5) {
            // Responses of any other type or class are ignored and leave the screen as it is.
            if (baseResp instanceof com.tencent.mm.opensdk.modelpay.PayResp) {
                com.tencent.mm.opensdk.modelpay.PayResp wxPResp = (com.tencent.mm.opensdk.modelpay.PayResp) baseResp;
                // extData is the JSON written by startWxPay. If it yields no plan, the screen
                // simply closes.
                comboBean = JsonUtil.fromJson(wxPResp.extData, ResultComboBean.class);
                // errCode 0 is success. Any other code shows the failure toast and closes the
                // screen.
                if (baseResp.errCode == 0) {
                    if (comboBean != null) {
                        // 微信支付成功回调
                        if (alive) showOrderInfo();
                    } else {
                        finish();
                    }
                } else {
                    ToastUtils.showShort(R.string.payFailedWx);
                    finish();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_confirm;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.purple0), 0);
    }

    @Override
    protected void initView() {
        // The back icon is hidden, so the user leaves through the Cancel button.
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.topBar, getString(R.string.recharge_confirm));
        topBar.getIv_back().setVisibility(View.GONE);
        topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.purple0));

        ListView listV = (ListView) findViewById(R.id.payConfirmListV);
        // The adapter shares this list, and showOrderInfo refills it and then notifies the
        // adapter.
        payInfoList = new ArrayList<>();
        listV.setAdapter(new CommonAdapter<String>(this, R.layout.item_pay_confirm, payInfoList) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                bindItem(viewHolder, item, position);
            }

            protected void bindItem(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.itemTextV, item);
            }
        });

        buttonBar = findViewById(R.id.linearLBtn);
        countdownText = (TextView) findViewById(R.id.payConfirmTextVCountdown);
        moneyText = (TextView) findViewById(R.id.payConfirmTextVMoney);
        // Retry sends one more pay-state query. A paid result closes the screen just as the
        // automatic polling does.
        findViewById(R.id.btnTry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryPayState();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initLogic() {}

    private void showOrderInfo() {
        // This cancels a countdown that is already running, so a repeated success response does
        // not run two countdowns at once.
        if (handler != null && countdownRunnable != null) handler.removeCallbacks(countdownRunnable);
        payInfoList.clear();
        // The device serial comes from the static vehicle store, not from the payment response.
        payInfoList.add(getString(R.string.deviceNo) + MotorcycleActivity.VehicleStore.getDevice().getDevsn());
        payInfoList.add(getString(R.string.dataPlan) + comboBean.getIpbii_name());
        payInfoList.add(getString(R.string.rechargeTime) + DateUtils.formatTime(new Date(System.currentTimeMillis())));
        String typeString = "";
        // Only types "10" and "20" map to a label, and any other value leaves the label after the
        // prefix empty.
        String type = comboBean.getIpbii_type();
        if (TextUtils.equals(type, "10")) typeString = getString(R.string.flowPlanCombo);
        if (TextUtils.equals(type, "20")) typeString = getString(R.string.phoneVoice);
        payInfoList.add(getString(R.string.pay_type) + typeString);
        ((BaseAdapter) ((ListView) findViewById(R.id.payConfirmListV)).getAdapter()).notifyDataSetChanged();

        moneyText.setText(comboBean.getIpbii_money());

        handler = new Handler();
        // Ticks fire at 1s through 10s and take countdown from 9 down to 0. Queries go out at 8,
        // 6, 4 and 2, plus the immediate one below, for five in all. At 0 no further tick is
        // posted.
        countdown = 10;
        countdownText.setText("" + countdown);
        // Counts down ten seconds, polling the pay state every two; at zero the retry buttons are shown
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                countdown--;
                countdownText.setText(countdown + "");
                if (countdown == 0) {
                    if (alive) showButtonBar();
                } else {
                    if (countdown % 2 == 0) queryPayState();
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(countdownRunnable, 1000);
        // Querying at once means a fast server-side confirmation is not held back by the first
        // one-second delay.
        queryPayState();
    }

    private void queryPayState() {
        ServerApi.getPayState(comboBean.getIpbii_orderid(), new ResultCallback<ResultPayStateBean>() {
            @Override
            public void onSuccess(ResponseHandler<ResultPayStateBean> response) {
                ResultPayStateBean payStateBean = response.getParsedData();
                // The alive check keeps a late reply from finishing or navigating after the screen
                // is gone.
                if (alive && PayUtils.isPaidStatus(payStateBean.getIpbo_pay_status())) {
                    finish();
                    PaymentResultActivity.start(WXPayEntryActivity.this, payStateBean);
                }
            }

            @Override
            public void onFailure(ResponseHandler response) {}
        });
    }

    private void showButtonBar() {
        buttonBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown and its polling once the activity is
        // destroyed.
        if (handler != null && countdownRunnable != null) handler.removeCallbacks(countdownRunnable);
    }
}
