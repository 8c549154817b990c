/*
 * Tests the login screens end to end against the back-end that StandIns.start() runs. Each test
 * starts from Launcher.launch(), which has to land on the login screen, fills in views, clicks,
 * and reads the next started activity through nextScreen, which pumps the main looper for up to 15
 * s. Covered are password and SMS-code login, a QQ account that first binds a phone through
 * RegisterActivity and then logs straight in, and WeChat login, where weChatAnswers plays the
 * WeChat app's reply through the SDK's channel so the app handles it.
 */
package com.minerix.iot_hardware.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Main;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // A fresh back-end per test means accounts bound or created here are gone in the next
        // test.
        StandIns.start();
    }

    @Test
    public void passwordLoginFromTheLauncherOpensMain() throws Exception {
        Activity login = Launcher.launch();
        // Launch reaches the login screen only when no session is cached, so this assertion guards
        // the rest of the test.
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_et_mobileno)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertEquals("13800138000", AppDataCache.getLoginData().getLogin_id());
        // A non-empty cached powerkey is what WelcomeActivity checks to log in automatically next
        // time.
        assertTrue(AppDataCache.getLoginData().getPowerkey().length() > 0);
    }

    @Test
    public void smsCodeLoginCountsDownAndOpensMain() throws Exception {
        Activity login = Launcher.launch();
        ((ViewGroup) login.findViewById(R.id.login_segment_control)).getChildAt(1).performClick();
        ((EditText) login.findViewById(R.id.login_et_mobileno)).setText("13900139000");
        // Code login was chosen by clicking the segment control's second child above; the send
        // button starts counting down once the server accepts the request.
        TextView send = login.findViewById(R.id.login_tv_verificationcode_send);
        send.performClick();

        assertTrue(StandIns.waitFor(() -> send.getText().toString().startsWith("重新发送(")));
        // While counting down the button takes no clicks, so a second tap cannot send again.
        assertFalse(send.isClickable());
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_verificationcode)).setText(Main.smsCode("13900139000"));
        // The code typed in is read from the server's record for the number, so it matches what
        // was sent.
        login.findViewById(R.id.login_btn_login).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertEquals("13900139000", AppDataCache.getLoginData().getLogin_id());
    }

    @Test
    public void anUnknownQqAccountBindsAPhoneThenLogsIn() throws Exception {
        Activity login = Launcher.launch();
        login.findViewById(R.id.login_btn_qq).performClick();
        // the server answers "bind a phone": registration carries its token
        Intent bind = nextScreen(login);
        assertEquals(RegisterActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(bind.getStringExtra("EXTRA_RETURN_FIED")));

        // The bind intent is opened as it is, so RegisterActivity gets the extras the login screen
        // put in it.
        Activity register = Robolectric.buildActivity(RegisterActivity.class, bind).setup().get();
        ((EditText) register.findViewById(R.id.register_et_mobileno)).setText("13900139000");
        register.findViewById(R.id.register_tv_verificationcode_send).performClick();
        // The code exists only once the send request reaches the server, so the test waits for it
        // before typing.
        assertTrue(StandIns.waitFor(() -> Main.smsCode("13900139000") != null));
        ((EditText) register.findViewById(R.id.register_et_verificationcode)).setText(Main.smsCode("13900139000"));
        ((EditText) register.findViewById(R.id.register_et_password)).setText("654321");
        register.findViewById(R.id.cb).performClick();
        register.findViewById(R.id.register_tv_register).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(register).getComponent().getClassName());

        // the QQ account is now that phone's: its next login opens the main screen
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clearing the cached login makes the checks below depend only on the QQ login, not on the
        // session registration left behind.
        AppDataCache.setLoginData(null);
        again.findViewById(R.id.login_btn_qq).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(again).getComponent().getClassName());
        assertEquals("13900139000", AppDataCache.getLoginData().getLogin_id());

        // so it stays once QQ hands out a new token for it
        System.setProperty("standin.qq.token", "STANDIN_QQ_TOKEN_2");
        Activity later = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDataCache.setLoginData(null);
        later.findViewById(R.id.login_btn_qq).performClick();
        // Cleared before the assertion, so a failure below cannot leave the property set for later
        // tests.
        System.clearProperty("standin.qq.token");
        assertEquals(MainActivity.class.getName(), nextScreen(later).getComponent().getClassName());
        assertEquals("13900139000", AppDataCache.getLoginData().getLogin_id());
    }

    @Test
    public void weChatLoginGoesThroughTheWeChatApp() throws Exception {
        Activity login = Launcher.launch();
        login.findViewById(R.id.login_btn_wechatlogin).performClick();
        // Without the WeChat package installed the button only shows this dialog and starts
        // nothing.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("您还未安装微信客户端", message.getText().toString());

        // WeChat installed: the user cancels, then signs in with a new account, then with a bound one
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package with this name installed is enough for the app to treat WeChat as present.
        Shadows.shadowOf(login.getPackageManager()).installPackage(weChat);
        // Each call clicks again and takes both intents it causes off the queue, so a later
        // nextScreen sees only the screen the answer opened.
        weChatAnswers(login, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("取消微信登录", message.getText().toString());
        weChatAnswers(login, BaseResp.ErrCode.ERR_OK, "wx-code-new");
        Intent bind = nextScreen(login);
        assertEquals(RegisterActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(bind.getStringExtra("EXTRA_RETURN_FIED")));
        // This code belongs to an account already bound to the sample number checked below, so
        // login goes straight to the main screen.
        weChatAnswers(login, BaseResp.ErrCode.ERR_OK, "wx-code-10001");
        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertEquals("13800138000", AppDataCache.getLoginData().getLogin_id());
    }

    /** The WeChat button's request goes to WeChat, whose app answers (as it would, through the SDK's channel) at the app's package. */
    private static void weChatAnswers(Activity login, int errCode, String code) throws Exception {
        login.findViewById(R.id.login_btn_wechatlogin).performClick();
        // nextIntent takes this intent off the queue, leaving room for the one that send causes.
        assertEquals("com.tencent.mm", StandIns.nextIntent(login).getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        // toBundle writes errCode and code into the bundle that MMessageActV2.send delivers to the
        // app's package.
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(login.getApplicationContext(), args);
        // send makes the app start an activity; opening it here lets its handling of the answer
        // run.
        StandIns.open(StandIns.nextIntent(login));
    }

    private static Intent nextScreen(Activity from) throws Exception {
        // Peeks first so the intent stays queued until the wait succeeds, then takes it.
        assertTrue(StandIns.waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null));
        return Shadows.shadowOf(from).getNextStartedActivity();
    }
}
