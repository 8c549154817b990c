package com.minerix.iot_hardware;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Boots the app the way a phone does (its Application, then the LAUNCHER activity), follows it to
 * the first screen it opens and prints that one. Run by StartApp; its name keeps
 * surefire's default includes from running it as a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Starts the launcher activity and the screen it hands on to (login or main); returns that one. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = StandIns.open(intent);
        // the launcher finishes itself once it has opened the first screen
        StandIns.waitFor(launcher::isFinishing);
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        return next == null ? launcher : StandIns.open(next);
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        StringBuilder screen = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "input" : view instanceof Button || view.hasOnClickListeners() ? "button" : "text";
            String shown = view instanceof EditText && text.getText().length() == 0 ? "(" + text.getHint() + ")" : text.getText().toString();
            if (shown.trim().length() > 0 && !"(null)".equals(shown)) {
                out.append("  [").append(kind).append("] ").append(shown).append('\n');
            }
        } else if (view.hasOnClickListeners() && view.getContentDescription() != null) {
            out.append("  [button] ").append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
