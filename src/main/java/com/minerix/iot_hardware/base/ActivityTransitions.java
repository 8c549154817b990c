/*
 * Static helpers that set an activity's pending enter and exit animation pair; Android uses the
 * pair only when it is set right after startActivity or finish.
 */
package com.minerix.iot_hardware.base;

import android.app.Activity;

import com.minerix.iot_hardware.R;

public class ActivityTransitions {

    // 通过overridePendingTransition设置转场动画
    private static void overrideTransition(int enterAnim, int exitAnim, Activity activity) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void applyEnterTransition(Activity activity) {
        overrideTransition(R.anim.anim_enter, R.anim.anim_no, activity);
    }

    public static void applyExitTransition(Activity activity) {
        overrideTransition(R.anim.anim_no, R.anim.anim_exit, activity);
    }

    public static void applyNoTransition(Activity activity) {
        overrideTransition(0, 0, activity);
    }
}
