/*
 * Robolectric tests of how the app's launcher entry behaves at start-up. With a stored login,
 * launching must reach MainActivity and fill the app base info later screens read. Without one,
 * the tests drive the runtime permission prompt by hand. They feed onRequestPermissionsResult
 * fixed grant arrays and follow the started intents through ShadowActivity. A full refusal must go
 * through the settings dialog before reaching login, and a partial grant must start nothing.
 */
package com.minerix.iot_hardware.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.login.LoginActivity;
import com.minerix.iot_hardware.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each case starts from whatever StandIns.start prepares rather
        // than from state left by an earlier test.
        StandIns.start();
    }

    @Test
    public void aStoredPowerkeyLogsInByItselfAndOpensMain() throws Exception {
        // The number and password are stored before launch, so Launcher.launch should reach
        // MainActivity directly, with no login screen in between.
        StandIns.logIn("13800138000", "123456");
        assertTrue(Launcher.launch() instanceof MainActivity);
        // the start also fetched the app's base info that later screens read (the mall page)
        assertTrue(StandIns.waitFor(
                () -> String.valueOf(AppDataCache.getAppBaseInfo().getIndex_mall_url()).endsWith("/mall")));
    }

    @Test
    public void refusedPermissionsLeadToTheSettingsPageAndOnOnceAllowedThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opens the welcome screen through the package's own launcher intent; the test then reads
        // the permission request this start made.
        WelcomeActivity welcome = StandIns.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // the user refuses what the system dialog asks for
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(welcome).getLastRequestedPermission();
        // Takes any activity already started for result off the shadow's queue, so the nextIntent
        // read after the dialog click sees only what the click started.
        Shadows.shadowOf(welcome).getNextStartedActivityForResult();
        // The result array has three entries, so the request is expected to ask for three
        // permissions; every one is reported denied.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // The dialog is found as the latest one shown, so it must be the permission dialog raised
        // by the denial and not an earlier one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The title text is matched exactly, so changing that string in the activity breaks this
        // assertion.
        assertEquals("权限申请", Shadows.shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = StandIns.nextIntent(welcome);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // allowed there, the user comes back: the login screen opens
        Shadows.shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The permissions are granted on the shadow application before the settings result is
        // delivered, so any check the screen makes on return finds them allowed.
        Shadows.shadowOf(welcome).receiveResult(settings, 0, null);
        assertEquals(LoginActivity.class.getName(), StandIns.nextIntent(welcome).getComponent().getClassName());
    }

    @Test
    public void partlyAllowedPermissionsAreNotEnoughToGoOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = StandIns.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(welcome).getLastRequestedPermission();
        // Drops every start recorded so far, so the assertNull below sees only what follows the
        // partial grant.
        Shadows.shadowOf(welcome).clearNextStartedActivities();
        // the user allows the first permission and refuses the others
        Shadows.shadowOf(app).grantPermissions(asked.requestedPermissions[0]);
        // Only the first entry is granted both on the application and in the result array, keeping
        // the two views of the grant state in agreement.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Two of three permissions refused must leave the welcome screen where it is, with no
        // activity started.
        assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
    }
}
