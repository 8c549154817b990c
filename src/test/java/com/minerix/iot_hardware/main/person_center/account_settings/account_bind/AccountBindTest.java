/*
 * Robolectric test of the account binding page, opened from account settings. It reads each row's
 * state text. It checks that WeChat refuses to bind again and that a QQ account owned by another
 * user is refused without the session changing. It then checks email validation in the input
 * dialog, and that a freshly built page shows the email row as bound.
 */
package com.minerix.iot_hardware.main.person_center.account_settings.account_bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.MainActivity;
import com.minerix.iot_hardware.main.person_center.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /**
     * Each row is an included settings item; the state is read from the item_settings_tv_value
     * inside the given row, because every row reuses that child id.
     */
    private static String state(Activity bind, int row) {
        return ((TextView) bind.findViewById(row).findViewById(R.id.item_settings_tv_value)).getText().toString();
    }

    @Test
    public void bindStatesAndEmailBinding() throws Exception {
        MainActivity main = Screens.personCenter();
        Screens.tap(main, "账号设置");
        Activity settings = StandIns.next(main);
        Screens.tap(settings, "账号绑定");
        AccountBindActivity bind = StandIns.next(settings);
        // the sample account has WeChat bound, nothing else
        assertTrue(StandIns.waitFor(() -> "已绑定".equals(state(bind, R.id.item_settings_item1))));
        // item4 is the row that reads 已绑定 after the email step below.
        assertEquals("立即绑定", state(bind, R.id.item_settings_item2));
        assertEquals("立即绑定", state(bind, R.id.item_settings_item4));
        Screens.tap(bind, "微信绑定");
        assertEquals("您已经绑定过微信了", ShadowToast.getTextOfLatestToast());
        // a QQ account that is 13900139000's is refused, and the session stays this user's
        System.setProperty("standin.qq.openid", "QQ-OPENID-10002");
        Screens.tap(bind, "QQ绑定");
        System.clearProperty("standin.qq.openid");
        assertTrue(StandIns.waitFor(() -> "该QQ已绑定其他账号".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("13800138000", AppDataCache.getLoginData().getLogin_id());

        Screens.tap(bind, "邮箱绑定");
        Dialog emailDialog = ShadowDialog.getLatestDialog();
        EditText input = emailDialog.findViewById(R.id.dialogTeamInputEt);
        input.setText("zhangsan.example.com");
        emailDialog.findViewById(R.id.dialogTvOk).performClick();
        // A condition that is always true lets waitFor run the pending work once before the error
        // dialog is read.
        StandIns.waitFor(() -> true);
        assertEquals("请输入正确的邮箱地址",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(emailDialog.isShowing());
        input.setText("zhangsan@example.com");
        emailDialog.findViewById(R.id.dialogTvOk).performClick();
        assertTrue(StandIns.waitFor(() -> "验证邮件已发送至zhangsan@example.com".equals(ShadowToast.getTextOfLatestToast())));

        // A page built anew loads the states again, and the email row now reads 已绑定.
        AccountBindActivity again = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        assertTrue(StandIns.waitFor(() -> "已绑定".equals(state(again, R.id.item_settings_item4))));
    }
}
