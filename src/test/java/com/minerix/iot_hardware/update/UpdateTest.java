/*
 * Robolectric tests of the update check that checkForUpdates reaches through the me tab and its
 * system settings. With an older installed version, accepting the offer shows the progress view,
 * downloads the package and starts the installer intent. With the same version, a dialog says
 * there is nothing to update. The check waits for the app base info that the launcher fetched.
 */
package com.minerix.iot_hardware.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.person_center.PersonCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.logIn("13800138000", "123456");
    }

    @Test
    public void olderAppDownloadsTheNewOneAndOpensTheInstaller() throws Exception {
        // the back-end offers v1.0; this phone still runs 0.9
        Application app = RuntimeEnvironment.getApplication();
        // The installed versionName is lowered to 0.9 below the offered one, so the check offers
        // an update; the other test keeps the default version.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Activity settings = checkForUpdates();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the end of the title is checked.
        assertTrue(((TextView) offer.findViewById(R.id.alertTitle)).getText().toString().endsWith("又更新咯！"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the accepted download show its progress view.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.systemSettings_progress).getVisibility());

        // The download finishes off the main thread, so the test waits until the settings page has
        // started an activity, which is the installer intent.
        assertTrue(StandIns.waitFor(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null));
        Intent install = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is saved to external storage as 火星人.apk, and its bytes must be the ones the
        // back-end served.
        File apk = new File(Environment.getExternalStorageDirectory(), "火星人.apk");
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void sameVersionIsTheLatest() throws Exception {
        checkForUpdates();
        AlertDialog latest = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前已是最新版本无需更新", ((TextView) latest.findViewById(android.R.id.message)).getText().toString());
    }

    /** Main, the "me" tab, its system settings row, then "check for updates". */
    private static Activity checkForUpdates() throws Exception {
        AppCompatActivity main = (AppCompatActivity) Launcher.launch();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(3).performClick();
        // Child 3 of the bar's item container is the me tab; idling lets the fragment be added, so
        // findFragmentByTag can find it.
        ShadowLooper.idleMainLooper();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(PersonCenterFragment.class.getName());
        ListView rows = me.getView().findViewById(R.id.personCenter_lv);
        // Position 3 of the personal-center list is its system settings row; the item listener
        // fires even with a null view.
        rows.performItemClick(null, 3, 3);
        // Robolectric only records the started intent, so the activity named in it is built with
        // that intent.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // the launcher asked the back-end for the app's base info (version and download link)
        assertTrue(StandIns.waitFor(() -> com.minerix.common.cache.AppDataCache.getAppBaseInfo().getAppurl() != null));
        // systemSettings_tv_update starts the check, whose answer shows as the latest dialog.
        settings.findViewById(R.id.systemSettings_tv_update).performClick();
        return settings;
    }
}
