package com.minerix.iot_hardware.main.device;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.VehicleInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Test support: a device's vehicle page as the app opens it once the user is logged in, and the
 * screens it starts.
 */
public final class VehiclePage {
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    private VehiclePage() {
    }

    /** Logs in and boots the app from its launcher: the main screen, connected to the broker. */
    public static Activity launchLoggedIn(String mobile, String password) throws Exception {
        StandIns.logIn(mobile, password);
        Activity main = Launcher.launch();
        StandIns.awaitMqtt();
        return main;
    }

    /**
     * The device's vehicle page, opened from the main screen, on its last tab: the settings of a
     * non-116 device.
     */
    public static MotorcycleActivity openSettingsTab(String mobile, String password, String devsn) throws Exception {
        Activity main = launchLoggedIn(mobile, password);
        assertTrue(StandIns.waitFor(() -> !AppDataCache.getControlCars().isEmpty()));
        DeviceInfo device = null;
        for (VehicleInfoBean vehicle : AppDataCache.getControlCars()) {
            for (DeviceInfo info : vehicle.getIbcr_cardevice()) {
                if (devsn.equals(info.getDevsn())) {
                    device = info;
                }
            }
        }
        MotorcycleActivity.start(main, device, null, false);
        final MotorcycleActivity page = (MotorcycleActivity) next(main);
        ((BottomNavigationBar) page.findViewById(R.id.motorcycle_bottom_navigation_bar)).selectTab(4);
        assertTrue(StandIns.waitFor(() -> page.findViewById(R.id.SettingsOf2300BtnUnbind) != null));
        return page;
    }

    /** Creates and shows the activity that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The user leaves the activity for a screen it started, then comes back to it. */
    public static void comeBackTo(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
    }

    /** Clicks the row or button that shows the text, as a finger would. */
    public static void click(View root, String text) {
        assertTrue("no clickable '" + text + "'", clickText(root, text));
    }

    /** Whether a visible text view below root shows exactly this text. */
    public static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
