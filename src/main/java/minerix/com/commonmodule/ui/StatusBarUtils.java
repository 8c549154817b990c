/*
 * Colours the status bar from API 21 on and does nothing on older versions. setColor clears the
 * translucent flag and turns on system bar background drawing, which the window needs before
 * setStatusBarColor shows. setStatusBarColor only forwards to it. setup instead makes the bar
 * transparent and lays the content out beneath it. darken scales each RGB channel by 1 - alpha/255
 * into an opaque colour.
 */
package minerix.com.commonmodule.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色设置，Android 5.0 (API 21) 起生效
 */
public class StatusBarUtils {

    /**
     * alpha (0-255) darkens the colour: 0 keeps it as given, 255 gives black.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
    }

    /**
     * The drawer layout draws the status bar background itself, behind its open drawer too.
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        setColor(activity, color, alpha);
        drawerLayout.setStatusBarBackgroundColor(darken(color, alpha));
    }

    /**
     * Transparent status bar with the content drawn under it.
     */
    public static void setup(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_STABLE keeps the insets given to the layout the same while system bars show or
        // hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private static int darken(int color, int alpha) {
        // Alpha 0 returns the colour untouched, its own alpha channel included; every other value
        // gives a fully opaque result.
        if (alpha == 0) {
            return color;
        }
        // For alpha 51, a = 1 - 51/255 = 0.8, so a channel of 200 becomes (int)(160 + 0.5) = 160;
        // the added 0.5 rounds to nearest instead of truncating.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
