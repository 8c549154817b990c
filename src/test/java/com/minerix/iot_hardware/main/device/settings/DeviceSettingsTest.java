/*
 * Checks three flows on a vehicle's settings tab: the device detail page with rename, the
 * anti-theft switch on the security page, and unbinding. Each test opens the tab through
 * VehiclePage.openSettingsTab for an account and device. It then drives views by id or by visible
 * text with VehiclePage.click and follows the screens started along the way with next. What the
 * device was sent is checked through Main.lastCommand, and a device reply is caught by an
 * MqttCallback that is unregistered once seen.
 */
package com.minerix.iot_hardware.main.device.settings;

import static com.minerix.iot_hardware.main.device.VehiclePage.click;
import static com.minerix.iot_hardware.main.device.VehiclePage.next;
import static com.minerix.iot_hardware.main.device.VehiclePage.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.VehicleInfoBean;
import com.minerix.iot_hardware.main.device.VehiclePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Main;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /** The device detail page asks the device over MQTT (21001, 1001) and shows its answers. */
    @Test
    public void deviceDetailShowsTheDevicesAnswersAndRenames() throws Exception {
        Activity page = VehiclePage.openSettingsTab("13800138000", "123456", "861234560000011");
        // The tab's top layout opens the device detail screen.
        page.findViewById(R.id.topLayout).performClick();
        Activity detail = next(page);
        View screen = detail.getWindow().getDecorView();
        // Waits until both device answers are shown. The software version is then checked without
        // waiting.
        assertTrue(StandIns.waitFor(() -> shows(screen, "12.6V") && shows(screen, "HW1.2")));
        assertTrue(shows(screen, "SW2.0.3"));

        ((ListView) detail.findViewById(R.id.deviceDetail_lv)).performItemClick(null, 2, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogTeamInputEt)).setText("通勤车");
        dialog.findViewById(R.id.dialogTvOk).performClick();
        assertTrue(StandIns.waitFor(() -> shows(screen, "通勤车")));
        assertEquals("设置设备自定义名称成功", ShadowToast.getTextOfLatestToast());
        detail.finish();
        // Brings the settings tab back, so its own title line must show the new name too.
        VehiclePage.comeBackTo(page);
        assertTrue(shows(page.getWindow().getDecorView(), "设备名称：通勤车"));
    }

    /** Switching the anti-theft state sends it once (21024); the device's reply keeps it shown. */
    @Test
    public void defendSwitchStaysAsChosen() throws Exception {
        Activity page = VehiclePage.openSettingsTab("13900139000", "654321", "861234560000037");
        click(page.getWindow().getDecorView(), "安全设置");
        Activity security = next(page);
        CheckBox defend = security.findViewById(R.id.checkBox);
        assertTrue(StandIns.waitFor(() -> defend.getVisibility() == View.VISIBLE));
        assertFalse(defend.isChecked());
        assertTrue(shows(security.getWindow().getDecorView(), "86"));

        // An array lets the anonymous callback set the flag. The |= keeps it true once any 21024
        // message has arrived, even if other messages follow.
        final boolean[] replied = new boolean[1];
        // Created before the click, so it is in place when the device replies.
        MqttCallback reply = new MqttCallback() {
            @Override
            protected void onMessage(MqttResponse response) {
                replied[0] |= "21024".equals(response.getDtAt(0));
            }
        };
        defend.performClick();
        ListView list = security.findViewById(R.id.listV);
        // Waits for the reply and for the list to finish its layout, so the checkbox read next
        // reflects any redraw after the reply.
        assertTrue(StandIns.waitFor(() -> replied[0] && !list.isLayoutRequested()));
        reply.unregister();
        // Looks the checkbox up again instead of reusing defend, so the view checked is the one on
        // screen now.
        assertTrue(((CheckBox) security.findViewById(R.id.checkBox)).isChecked());
        // The device received the defend-on command.
        assertTrue(StandIns.waitFor(() -> Main.lastCommand("861234560000037").contains("{\"defend\":\"on\"}")));
    }

    /** Unbinding happens on the dialog's confirm button only. */
    @Test
    public void unbindOnlyOnConfirm() throws Exception {
        Activity page = VehiclePage.openSettingsTab("13900139000", "654321", "861234560000037");
        page.findViewById(R.id.SettingsOf2300BtnUnbind).performClick();
        // Cancels first. After the dialog is reopened, the page must still be open and no toast
        // shown, so cancel did nothing.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        page.findViewById(R.id.SettingsOf2300BtnUnbind).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要解除绑定该设备吗？"));
        assertFalse(page.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Confirming finishes the page and shows the success toast.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(StandIns.waitFor(page::isFinishing));
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        // Every device of every cached vehicle is scanned. Any entry still carrying the unbound
        // serial fails the test.
        for (VehicleInfoBean vehicle : AppDataCache.getControlCars()) {
            for (DeviceInfo device : vehicle.getIbcr_cardevice()) {
                assertFalse(device.getDevsn().equals("861234560000037"));
            }
        }
    }
}
