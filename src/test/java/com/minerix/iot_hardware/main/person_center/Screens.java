package com.minerix.iot_hardware.main.person_center;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** Test support: walks the app's screens the way a user taps through them. */
public final class Screens {

    private Screens() {
    }

    /** Logs 13800138000 in, starts the app from its launcher (auto-login) and opens the 个人中心 tab. */
    public static MainActivity personCenter() throws Exception {
        StandIns.logIn("13800138000", "123456");
        MainActivity main = (MainActivity) Launcher.launch();
        // the device tab loads the vehicles first, as the user sees them before switching tabs
        StandIns.waitFor(() -> !AppDataCache.getControlCars().isEmpty());
        ((BottomNavigationBar) main.findViewById(R.id.spaceCup_bottom_navigation_bar)).selectTab(3);
        StandIns.waitFor(() -> find(main.getWindow().getDecorView(), "系统设置") != null);
        return main;
    }

    /** Taps the visible text (its row in a list, or the nearest clickable view holding it). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("not clickable: " + text);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps a button of the dialog shown last. */
    public static void tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** The first visible TextView under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }
}
