/*
 * Robolectric tests that follow a vehicle's data-plan purchase from the balance page, through the
 * order form, to the WeChat pay callback. balancePage and orderForm each return the screen the
 * next test step needs. weChatAnswers builds a PayResp and sends it through the SDK's channel, so
 * WXPayEntryActivity opens as it would after a payment. settled waits for OkHttp to go idle and
 * then drains the main looper. The second test changes the back-end's last order through
 * reflection before answering, and then stops the back-end to reach the failure page.
 */
package com.minerix.iot_hardware.main.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.pay.ResultComboBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.pay.PayDetailActivity;
import com.minerix.iot_hardware.main.device.pay.PayFailedActivity;
import com.minerix.iot_hardware.main.device.pay.RechargeRecordActivity;
import com.minerix.iot_hardware.main.person_center.Screens;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import minerix.com.commonmodule.util.JsonUtil;
import minerix.com.iot_hardware.wxapi.WXPayEntryActivity;
import standin.backend.Main;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() throws Exception {
        // Every helper below logs in, launches or waits through StandIns, so this start has to run
        // before each test.
        StandIns.start();
    }

    /** Device 861234560000011's page, its settings tab, 支付设置: the balance page. */
    private static DeviceCostRemainActivity balancePage() throws Exception {
        // Logging in before Launcher.launch lets the launch auto-login, as Screens.personCenter
        // also relies on.
        StandIns.logIn("13800138000", "123456");
        Activity main = Launcher.launch();
        // The device list fills only after launch, so the wait has to come first; an empty list
        // would make the loop below start no vehicle page.
        assertTrue(StandIns.waitFor(() -> !DeviceInfoUtils.getAllSupportedDevices().isEmpty()));
        // Only the device with this serial is opened; each device that matched would start its own
        // page.
        for (DeviceInfo device : DeviceInfoUtils.getAllSupportedDevices()) {
            if (device.getDevsn().equals("861234560000011")) {
                MotorcycleActivity.start(main, device, null, false);
            }
        }
        // StandIns.next yields the vehicle page the loop started; index 4 of its bottom bar is the
        // tab listing 支付设置, which shows only after the switch, hence the wait.
        MotorcycleActivity vehicle = StandIns.next(main);
        ((BottomNavigationBar) vehicle.findViewById(R.id.motorcycle_bottom_navigation_bar)).selectTab(4);
        assertTrue(StandIns.waitFor(() -> Screens.shows(vehicle, "支付设置")));
        Screens.tap(vehicle, "支付设置");
        return StandIns.next(vehicle);
    }

    /** From the balance page: 充值, the 3GB plan, 确定: the order form. */
    private static PayOrderFormActivity orderForm(DeviceCostRemainActivity balance) throws Exception {
        // btnConfirm on the balance page is its 充值 button, which opens the payment center.
        balance.findViewById(R.id.btnConfirm).performClick();
        PaymentCenterActivity center = StandIns.next(balance);
        assertTrue(StandIns.waitFor(() -> Screens.shows(center, "流量套餐 3GB/季")));
        // Confirming with no plan chosen must only toast 请选择套餐; the plan is picked after that, and
        // the second 确定 opens the order form.
        Screens.tap(center, "确定");
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
        Screens.tap(center, "流量套餐 3GB/季");
        Screens.tap(center, "确定");
        return StandIns.next(center);
    }

    /** WeChat calls the app back with the result of its pay request (as its app would, through the SDK's channel). */
    private static WXPayEntryActivity weChatAnswers(PayOrderFormActivity form, String orderId, int errCode) throws Exception {
        // The form carries the chosen plan as the serializable extra resultComboBean; it gets the
        // order id under test and travels back as the response's extData JSON, so the answer names
        // both the plan and the order.
        ResultComboBean combo = (ResultComboBean) form.getIntent().getSerializableExtra("resultComboBean");
        combo.setIpbii_orderid(orderId);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = JsonUtil.toJson(combo);
        Bundle bundle = new Bundle();
        // toBundle writes errCode and extData as response fields, and the token key is added to
        // the same bundle the SDK message carries.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        // The target is the app's own wxapi.WXPayEntryActivity under its package name, which is
        // where the SDK delivers pay results.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send only asks for an activity start, which Robolectric records instead of running, so
        // the intent is taken from the shadow application and opened through StandIns.open.
        MMessageActV2.send(app, args);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        return StandIns.open(intent);
    }

    /** Runs the main looper until no request is on its way and its answer was handled. */
    private static void settled() throws Exception {
        // The requests have to finish first; idling the looper afterwards runs the callbacks they
        // posted. The result of waitFor is ignored here.
        StandIns.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Finds the label, moves to its direct parent row and reads that row's tv_value, so the label
     * and value must share one parent.
     */
    private static String rowValue(Activity activity, String name) {
        return ((TextView) ((View) Screens.find(activity.getWindow().getDecorView(), name).getParent())
                .findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void dataPlanOrderedAndLeftUnpaid() throws Exception {
        DeviceCostRemainActivity balance = balancePage();
        // These figures come from the back-end's data for this device and show only after its
        // answer, hence the wait on the first one.
        assertTrue(StandIns.waitFor(() -> Screens.shows(balance, "剩余流量 832.8M")));
        assertTrue(Screens.shows(balance, "剩余消息 20条"));
        assertTrue(Screens.shows(balance, "2027-12-31 到期"));
        assertEquals(View.VISIBLE, balance.findViewById(R.id.tv_VoiceTip).getVisibility());
        assertEquals(View.GONE, balance.findViewById(R.id.tv_FlowTip).getVisibility());

        PayOrderFormActivity form = orderForm(balance);
        assertTrue(Screens.shows(form, "订单金额：80.00元"));
        Screens.tap(form, "确认支付");
        // With no WeChat app present the pay request starts nothing, which the null check below
        // confirms.
        settled();
        // no WeChat app here: the pay request goes nowhere; the order waits unpaid in the records
        assertNull(Shadows.shadowOf(form).peekNextStartedActivity());
        // The order id is read from the record's detail page because no WeChat answer ever reached
        // the app.
        RechargeRecordActivity.start(form);
        RechargeRecordActivity records = StandIns.next(form);
        assertTrue(StandIns.waitFor(() -> Screens.shows(records, "80.00元")));
        Screens.tap(records, "80.00元");
        PayDetailActivity detail = StandIns.next(records);
        assertEquals("未支付", ((TextView) detail.findViewById(R.id.textVPayState)).getText().toString());
        String orderId = rowValue(detail, "订单编号");

        // WeChat reports the payment done, but the back-end has it unpaid: no result page, and
        // after the 10 s of polling the retry buttons show
        WXPayEntryActivity confirm = weChatAnswers(form, orderId, 0);
        assertTrue(Screens.shows(confirm, "套餐：流量套餐 3GB/季"));
        // The looper clock moves 11 s ahead, past the 10 s of polling, so every delayed poll runs;
        // settled then handles the last answer.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        settled();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.linearLBtn).getVisibility());
        assertFalse(confirm.isFinishing());
        assertNull(Shadows.shadowOf(confirm).peekNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void payResultsAndFailures() throws Exception {
        PayOrderFormActivity form = orderForm(balancePage());
        Screens.tap(form, "确认支付");
        settled();
        // a test alone may mark the back-end's new order paid
        Field storeField = Main.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Field ordersField = store.getClass().getDeclaredField("orders");
        ordersField.setAccessible(true);
        List<JsonObject> orders = (List<JsonObject>) ordersField.get(store);
        JsonObject order = orders.get(orders.size() - 1);
        String orderId = order.get("ipbo_orderid").getAsString();

        // WeChat reports a failure: a toast, and the page closes
        WXPayEntryActivity failed = weChatAnswers(form, orderId, -1);
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());

        // paid: the result page with the order's state, and back to the vehicle
        order.addProperty("ipbo_pay_status", "99");
        order.addProperty("ipbo_pay_suctime", "2024-05-01 12:00:00");
        WXPayEntryActivity paid = weChatAnswers(form, orderId, 0);
        PaymentResultActivity result = StandIns.next(paid);
        assertTrue(paid.isFinishing());
        assertTrue(StandIns.waitFor(() -> Screens.shows(result, orderId)));
        assertTrue(Screens.shows(result, "已支付"));
        // btnConfirm on the result page leads back to the vehicle page.
        result.findViewById(R.id.btnConfirm).performClick();
        assertTrue(StandIns.next(result) instanceof MotorcycleActivity);

        // the order cannot be made (no back-end): the failure page with the amount
        Main.stop();
        // The order form from the start of the test is still open and is tapped again, now with
        // the back-end stopped.
        Screens.tap(form, "确认支付");
        PayFailedActivity failure = StandIns.next(form);
        assertTrue(Screens.shows(failure, "80.00"));
    }
}
