/*
 * Drives ServerApi and CommonUiHelper against the back-end that StandIns.start() launches fresh
 * from sample data before each test. Outcome stores a ResultCallback answer in fields, and its
 * await() pumps the main looper through StandIns.waitFor until one callback has run. The first
 * test registers a new number with the code read back from the server, then checks a right and a
 * wrong password login side by side. The second checks a logged-in list call, a business error,
 * and the expired-session path, where the request opens the error screen instead of calling back.
 */
package com.minerix.iot_hardware.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.text.TextUtils;

import com.minerix.common.cache.AppDataCache;
import com.minerix.common.helper.CommonUiHelper;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.base.json.LoginRequest;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.bean.AccountBindInfo;
import com.minerix.iot_hardware.bean.LoginResponseInfo;
import com.minerix.iot_hardware.main.ErrorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;

import standin.backend.Main;

/** The HTTP protocol against the back-end stand-in: signed, AES-encrypted words and answers. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    @Before
    public void setUp() throws Exception {
        // Restarting from the sample data means a number registered in one test is unknown in the
        // next.
        StandIns.start();
    }

    @Test
    public void registerThenLogInGetsAnswersTheAppParses() throws Exception {
        Outcome<String> sms = new Outcome<>();
        ServerApi.sendSmsCode("13700137001", sms);
        assertTrue(sms.await());
        Outcome<LoginResponseInfo> registered = new Outcome<>();
        // Main.smsCode reads the code the server issued for the number, so it must follow the
        // successful sendSmsCode.
        ServerApi.registerOrResetPassword("15", Main.smsCode("13700137001"), "13700137001", "abc123", null, registered);
        assertTrue(registered.await());
        LoginResponseInfo account = (LoginResponseInfo) registered.handler.getData();
        assertEquals("13700137001", account.getLogin_id());

        // the password is sent only inside the CheckKey: the server can tell a wrong one
        LiveData<LoginRequest> right = CommonUiHelper.loginWithAccount("13700137001", "abc123", "10", "");
        LiveData<LoginRequest> wrong = CommonUiHelper.loginWithAccount("13700137001", "abc124", "10", "");
        // Both logins run at once; waiting for both values before asserting makes the order of the
        // answers irrelevant.
        assertTrue(StandIns.waitFor(() -> right.getValue() != null && wrong.getValue() != null));
        assertEquals("登录成功", right.getValue().getMessage());
        // The login must return the powerkey that registration issued, tying both calls to one
        // account.
        assertEquals(account.getPowerkey(), right.getValue().getData().getPowerkey());
        assertTrue(wrong.getValue().isFailed());
        assertEquals("密码错误", wrong.getValue().getErrorMessage());
    }

    @Test
    public void answersGoToSuccessFailureOrTheErrorScreen() throws Exception {
        // The bind list call is sent with the cached login data, so it needs this session first.
        StandIns.logIn("13800138000", "123456");
        Outcome<ArrayList<AccountBindInfo>> binds = new Outcome<>();
        ServerApi.getAccountBindList(binds);
        assertTrue(binds.await());
        assertEquals(1, ((ArrayList<?>) binds.handler.getData()).size());

        Outcome<LoginResponseInfo> taken = new Outcome<>();
        // The server reports this number as already registered, so onFailure runs and carries the
        // message checked below.
        ServerApi.registerOrResetPassword("15", "000000", "13900139000", "abc123", null, taken);
        assertFalse(taken.await());
        assertEquals("该手机号已注册", taken.handler.getErrorMessage());

        // errcode 9001: no callback; the session is dropped and the error screen opens
        LoginResponseInfo stale = AppDataCache.getLoginData();
        stale.setPowerkey("0123456789ABCDEF");
        AppDataCache.setLoginData(stale);
        Outcome<ArrayList<AccountBindInfo>> expired = new Outcome<>();
        ServerApi.getAccountBindList(expired);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // The intent is looked for on the application's shadow, since this test opens no activity.
        assertTrue(StandIns.waitFor(() -> app.peekNextStartedActivity() != null));
        Intent error = app.getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", error.getStringExtra("msg"));
        assertTrue(TextUtils.isEmpty(AppDataCache.getLoginData().getPowerkey()));
        // success still null shows that neither onSuccess nor onFailure ran.
        assertNull(expired.success);
    }

    /**
     * Keeps whichever callback ran; handler holds the response so a test can read its data or
     * error message.
     */
    private static class Outcome<T> extends ResultCallback<T> {
        ResponseHandler<?> handler;
        Boolean success;

        @Override
        public void onSuccess(ResponseHandler<T> responseHandler) {
            handler = responseHandler;
            success = true;
        }

        @Override
        public void onFailure(ResponseHandler responseHandler) {
            handler = responseHandler;
            success = false;
        }

        boolean await() throws Exception {
            // Fails the test if no answer comes within waitFor's 15 s; otherwise unboxes the
            // recorded result.
            assertTrue(StandIns.waitFor(() -> success != null));
            return success;
        }
    }
}
