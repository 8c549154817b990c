/*
 * Runs the app's team features through the UI and the back end: the vehicle page's team tab, live
 * member pushes, creating, joining, managing and quitting teams, a command shared through the
 * clipboard, and the older team screens. start logs in and keeps the launched main activity in
 * main. openTeamTab starts MotorcycleActivity from main for one cached device. teamTab finds its
 * TeamMainFragment once the fragment's view exists. teamOf reads a device's team straight from the
 * back end, and joinByCommand joins another device to the team, both waiting on callbacks. The
 * helpers at the end turn the tab's views into titles, name lists and colours.
 */
package com.minerix.iot_hardware.main.device.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.VehicleInfoBean;
import com.minerix.iot_hardware.bean.team.TeamBean;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.team.team_manage.TeamManageActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import minerix.com.commonmodule.ui.view.MyTopBar;

/**
 * The team jobs on the stand-ins. Sample data: team 周末骑行队 (command 572913) led by 13900139000's
 * 861234560000037 with 13800138000's 861234560000011 as a member; 13800138000's 861234560000052
 * (offline) and 861234560000029 are in no team.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    /**
     * Member device of the team, on the 13800138000 account.
     */
    private static final String MEMBER_DEVICE = "861234560000011";
    /**
     * Device on the same account that is in no team; once it joins, its row is drawn in the
     * offline grey.
     */
    private static final String FREE_DEVICE = "861234560000052";

    /**
     * Set by start. openTeamTab and the clipboard checks start from this activity, so every test
     * calls start first.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /** Logs in and boots the app to its main screen with the vehicles loaded. */
    private void start(String mobile, String password) throws Exception {
        // Logs in before launch so the app boots as that user. The wait for cached vehicles lets
        // openTeamTab find devices.
        StandIns.logIn(mobile, password);
        main = Launcher.launch();
        assertTrue(StandIns.waitFor(() -> !AppDataCache.getControlCars().isEmpty()));
    }

    @Test
    public void teamTabShowsTheVehiclesTeamWithItsMembers() throws Exception {
        start("13800138000", "123456");
        // the vehicle icon of the device list opens the vehicle page; the team is its 4th tab
        assertTrue(StandIns.waitFor(() -> {
            main.findViewById(R.id.MyDevicePageIvDevice).performClick();
            return Shadows.shadowOf(main).peekNextStartedActivity() != null;
        }));
        MotorcycleActivity vehicle = Robolectric.buildActivity(MotorcycleActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(MEMBER_DEVICE, MotorcycleActivity.VehicleStore.getDevice().getDevsn());
        tab(vehicle, 3);
        View team = teamTab(vehicle).getView();

        // Waits for both members before the other checks run.
        assertTrue(StandIns.waitFor(() -> names(team).size() == 2));
        assertEquals("周末骑行队", title(team));
        assertEquals(View.GONE, team.findViewById(R.id.teamMainLlNoTeam).getVisibility());
        assertEquals("572913", text(team.findViewById(R.id.dialogTeamMembersTvCommand)));
        // Order follows the RecyclerView's laid-out children, as read by names.
        assertEquals("[李四, 张三]", names(team).toString());

        // without a network the tab says so and shows the create and join prompts instead
        ConnectivityManager network = (ConnectivityManager) vehicle.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network and then leaving and re-entering the tab makes the tab load
        // again with no network.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        tab(vehicle, 0);
        tab(vehicle, 3);
        assertTrue(StandIns.waitFor(() -> team.findViewById(R.id.teamMainLlNoTeam).getVisibility() == View.VISIBLE));
        assertEquals(vehicle.getString(R.string.no_net_layout_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberPushesStillReachThePanelAfterTheTabIsShownAgain() throws Exception {
        start("13800138000", "123456");
        MotorcycleActivity vehicle = openTeamTab(MEMBER_DEVICE);
        View team = teamTab(vehicle).getView();
        assertTrue(StandIns.waitFor(() -> names(team).size() == 2));
        // leaving the tab and coming back loads and binds the team again (and sets the command)
        TextView command = team.findViewById(R.id.dialogTeamMembersTvCommand);
        // Blanking the command means the wait below passes only if the reload writes it again.
        command.setText("");
        tab(vehicle, 0);
        tab(vehicle, 3);
        assertTrue(StandIns.waitFor(() -> "572913".equals(text(command))));

        // other devices join: the back-end pushes 1507 with the members, online ones first (to the
        // app on the broker, as a user's app is by then)
        StandIns.awaitMqtt();
        joinByCommand(FREE_DEVICE);
        assertTrue(StandIns.waitFor(() -> names(team).size() == 3));
        // gray8 is the colour of an offline member. The free device is offline, so the third row
        // turns grey.
        int gray = ContextCompat.getColor(vehicle, R.color.gray8);
        assertEquals(gray, nameColor(team, 2));
        joinByCommand("861234560000029");
        assertTrue(StandIns.waitFor(() -> names(team).size() == 4));
        // the row that showed the offline member now shows an online one
        assertNotEquals(gray, nameColor(team, 2));
        // The offline member has moved down to the last row.
        assertEquals(gray, nameColor(team, 3));
    }

    @Test
    public void createTeamFromTheTeamTab() throws Exception {
        start("13800138000", "123456");
        View team = teamTab(openTeamTab(FREE_DEVICE)).getView();
        // Waits for the no-team answer, so the prompt is clicked only after the tab has finished
        // loading.
        assertTrue(StandIns.waitFor(() -> showsNoTeam(team)));

        team.findViewById(R.id.teamMainLlCreateTeam).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.dialogTeamInputEt);
        // a blank or over-long name is refused without a request
        name.setText("   ");
        dialog.findViewById(R.id.dialogTvOk).performClick();
        assertEquals("请输入队伍名称", ShadowToast.getTextOfLatestToast());
        // 26 characters, one more than the 25 allowed.
        name.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六");
        dialog.findViewById(R.id.dialogTvOk).performClick();
        assertEquals("队伍名称不能超过25个字", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after both refusals, so the name can be corrected.
        assertTrue(dialog.isShowing());

        // The surrounding spaces are trimmed: the title reads 山地队, and the creating device is the
        // only member.
        name.setText(" 山地队 ");
        dialog.findViewById(R.id.dialogTvOk).performClick();
        assertTrue(StandIns.waitFor(() -> "山地队".equals(title(team)) && names(team).size() == 1));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, team.findViewById(R.id.teamMainIncludeTeamMap).getVisibility());
    }

    @Test
    public void joinTeamByCommandFromTheTeamTab() throws Exception {
        start("13800138000", "123456");
        View team = teamTab(openTeamTab(FREE_DEVICE)).getView();
        assertTrue(StandIns.waitFor(() -> showsNoTeam(team)));

        team.findViewById(R.id.teamMainLlJoinTeamWithCommand).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText command = dialog.findViewById(R.id.dialogTeamInputEt);
        // a wrong command: the back-end refuses it and the dialog stays
        command.setText("000000");
        dialog.findViewById(R.id.dialogTvOk).performClick();
        assertTrue(StandIns.waitFor(() -> "口令无效或已过期".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());

        // The team's own command is accepted: the free device joins the two members, making three.
        command.setText("572913");
        dialog.findViewById(R.id.dialogTvOk).performClick();
        assertTrue(StandIns.waitFor(() -> "周末骑行队".equals(title(team)) && names(team).size() == 3));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leaderRenamesRefreshesTheCommandRemovesAMemberAndDismisses() throws Exception {
        start("13900139000", "654321");
        MotorcycleActivity vehicle = openTeamTab("861234560000037");
        TeamManageActivity settings = openSettings(vehicle);
        // Only the leader sees dismiss, and the leader gets no quit button.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.team_manage_btn_dismiss_team).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.team_manage_btn_quit_team).getVisibility());

        settings.findViewById(R.id.team_manage_et_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialogTeamInputEt)).setText("夜骑队");
        rename.findViewById(R.id.dialogTvOk).performClick();
        assertTrue(StandIns.waitFor(() -> "夜骑队".equals(text(settings.findViewById(R.id.team_manage_et_name)))));

        TextView token = settings.findViewById(R.id.team_manage_tv_token);
        // Refreshing replaces the command. Only the change away from 572913 is checked, since the
        // new value is not known.
        settings.findViewById(R.id.team_manage_iv_refresh).performClick();
        assertTrue(StandIns.waitFor(() -> !"572913".equals(text(token))));

        // the delete cell marks the members that can be removed; the mark removes one
        GridView grid = settings.findViewById(R.id.team_manage_gv);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        // Position 1 is built from the adapter to reach 张三's delete mark.
        View member = grid.getAdapter().getView(1, null, grid);
        assertEquals("张三", text(member.findViewById(R.id.item_team_manage_tv_name)));
        member.findViewById(R.id.item_team_manage_iv_delete).performClick();
        assertTrue(StandIns.waitFor(() -> "已移除队员".equals(ShadowToast.getTextOfLatestToast())));
        // One member is left, plus the two cells at the end (count-2 opens sharing, count-1 shows
        // the delete marks), making 3.
        assertEquals(3, grid.getAdapter().getCount());

        settings.findViewById(R.id.team_manage_btn_dismiss_team).performClick();
        // This class's own click finds the 解散 label in the dialog's view tree.
        click(ShadowDialog.getLatestDialog(), "解散");
        assertTrue(StandIns.waitFor(settings::isFinishing));
        assertEquals(12, Shadows.shadowOf(settings).getResultCode());
        // teamOf asks the back end directly, so the dismissal is checked beyond the UI.
        assertEquals(null, teamOf("861234560000037"));
    }

    @Test
    public void memberQuitsTheTeamFromSettings() throws Exception {
        start("13800138000", "123456");
        MotorcycleActivity vehicle = openTeamTab(MEMBER_DEVICE);
        TeamManageActivity settings = openSettings(vehicle);
        assertEquals(View.GONE, settings.findViewById(R.id.team_manage_btn_dismiss_team).getVisibility());

        settings.findViewById(R.id.team_manage_btn_quit_team).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(StandIns.waitFor(settings::isFinishing));
        assertEquals(12, Shadows.shadowOf(settings).getResultCode());
        // back on the tab (any result reloads it): no team
        Shadows.shadowOf(vehicle).receiveResult(settings.getIntent(), 12, null);
        View team = teamTab(vehicle).getView();
        assertTrue(StandIns.waitFor(() -> team.findViewById(R.id.teamMainLlNoTeam).getVisibility() == View.VISIBLE));
        assertEquals(null, teamOf(MEMBER_DEVICE));
    }

    @Test
    public void sharedCommandOnTheClipboardJoinsAnotherVehicleAfterLeavingItsTeam() throws Exception {
        start("13800138000", "123456");
        // the user leads a new team with one vehicle and shares its command from the settings
        View team = teamTab(openTeamTab(FREE_DEVICE)).getView();
        assertTrue(StandIns.waitFor(() -> showsNoTeam(team)));
        team.findViewById(R.id.teamMainLlCreateTeam).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.dialogTeamInputEt)).setText("通勤队");
        create.findViewById(R.id.dialogTvOk).performClick();
        assertTrue(StandIns.waitFor(() -> "通勤队".equals(title(team))));
        // Read from the tab after creation, to compare with the shared text.
        String command = text(team.findViewById(R.id.dialogTeamMembersTvCommand));

        // The tab's view context is the vehicle page, cast back to it to open the settings.
        TeamManageActivity settings = openSettings((MotorcycleActivity) team.getContext());
        GridView grid = settings.findViewById(R.id.team_manage_gv);
        // Cell count-2 opens the share dialog. Its share icon and then OK put the share text on
        // the clipboard.
        grid.performItemClick(null, grid.getCount() - 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogIvTeamWxShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogTvOk).performClick();
        String shared = clipboard().getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(shared.contains(command));

        // other text is left alone
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "#组队口令" + command + "#"));
        Dialog before = ShadowDialog.getLatestDialog();
        // resume runs pause and then resume on main. The latest dialog staying the same shows that
        // no join was offered for the text.
        resume(main);
        assertEquals(before, ShadowDialog.getLatestDialog());

        // the shared text: the app offers to join, then asks for the vehicle (one must be picked)
        clipboard().setPrimaryClip(ClipData.newPlainText(null, shared));
        resume(main);
        // The clipboard is emptied once the shared text has been taken.
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        Dialog devices = ShadowDialog.getLatestDialog();
        devices.findViewById(R.id.dialog_tv_ok).performClick();
        // OK with no device picked only shows this toast.
        assertEquals("请选择一台设备", ShadowToast.getTextOfLatestToast());
        ListView list = devices.findViewById(R.id.dialog_lv_device);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        // With row 0 picked, OK starts the vehicle page. teamOf(MEMBER_DEVICE) at the end shows
        // that the row was the member device.
        devices.findViewById(R.id.dialog_tv_ok).performClick();

        // the vehicle page opens on its team tab; its team is left, then the shared one joined
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("goToTeam", false));
        MotorcycleActivity vehicle = Robolectric.buildActivity(MotorcycleActivity.class, next).setup().get();
        View joined = teamTab(vehicle).getView();
        // (the loading indicator shows first, then the question whether to leave the team)
        assertTrue(StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != devices && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok) != null));
        // Confirms leaving the old team. The shared team is then joined, giving two members.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        assertTrue(StandIns.waitFor(() -> "通勤队".equals(title(joined)) && names(joined).size() == 2));
        assertEquals("通勤队", teamOf(MEMBER_DEVICE));
    }

    @Test
    public void legacyTeamScreensListTheTeamOpenItsMapAndSettingsAndShowTheQrCode() throws Exception {
        // FormTeamFragment, whose tiles start these screens, is hosted by nothing: they are
        // started as its tiles start them, for the vehicle page's device
        start("13800138000", "123456");
        MotorcycleActivity vehicle = openTeamTab(MEMBER_DEVICE);
        MyTeamActivity teams = Robolectric.buildActivity(MyTeamActivity.class, new Intent(vehicle, MyTeamActivity.class)).setup().get();
        ListView list = teams.findViewById(R.id.my_team_lv);
        assertTrue(StandIns.waitFor(() -> list.getCount() == 1));
        assertEquals("周末骑行队", text(list.getAdapter().getView(0, null, list).findViewById(R.id.item_my_team_tv_nickname)));

        list.performItemClick(null, 0, 0);
        // The list item starts TeamDetailActivity; the intent is taken and built into a real
        // activity.
        TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class, Shadows.shadowOf(teams).getNextStartedActivity()).setup().get();
        MyTopBar bar = detail.findViewById(R.id.team_detail_topbar);
        assertEquals("周末骑行队", text(bar.getTv_title()));
        assertTrue(StandIns.waitFor(() -> names(detail.getWindow().getDecorView()).size() == 2));
        // The top bar's right button starts the settings for a result, hence
        // getNextStartedActivityForResult.
        bar.getTv_right().performClick();
        TeamManageActivity settings = Robolectric.buildActivity(TeamManageActivity.class,
                Shadows.shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("周末骑行队", text(settings.findViewById(R.id.team_manage_et_name)));
        assertEquals("572913", text(settings.findViewById(R.id.team_manage_tv_token)));

        MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class, new Intent(vehicle, MyQRCodeActivity.class)).setup().get();
        // The QR number text loads asynchronously; the image is checked only after it has
        // appeared.
        assertTrue(StandIns.waitFor(() -> text(qr.findViewById(R.id.my_qrcode_tv_no)).length() > 0));
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.my_qrcode_iv_qrcode)).getDrawable() != null);
    }

    // ---- steps

    private MotorcycleActivity openTeamTab(String devsn) {
        // Scans every cached vehicle's devices. The last match wins, because the loop does not
        // stop early.
        DeviceInfo device = null;
        for (VehicleInfoBean vehicle : AppDataCache.getControlCars()) {
            for (DeviceInfo each : vehicle.getIbcr_cardevice()) {
                if (devsn.equals(each.getDevsn())) {
                    device = each;
                }
            }
        }
        // start records an activity start on main, which is then built and set up here.
        MotorcycleActivity.start(main, device, null, true);
        return Robolectric.buildActivity(MotorcycleActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static TeamManageActivity openSettings(MotorcycleActivity vehicle) throws Exception {
        View team = teamTab(vehicle).getView();
        // Waits for members, so the top bar's settings button acts on a loaded team.
        assertTrue(StandIns.waitFor(() -> names(team).size() > 0));
        ((MyTopBar) team.findViewById(R.id.topBar)).getIv_right().performClick();
        Intent intent = Shadows.shadowOf(vehicle).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TeamManageActivity.class, intent).setup().get();
    }

    private static void tab(MotorcycleActivity vehicle, int index) {
        // The children of the bottom navigation bar's item container are the tabs, in order: index
        // 0 is the first tab and 3 the team tab.
        ViewGroup tabs = vehicle.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(index).performClick();
    }

    private static TeamMainFragment teamTab(MotorcycleActivity vehicle) throws Exception {
        TeamMainFragment[] tab = new TeamMainFragment[1];
        // A fragment without a view counts as absent. The wait's result is not checked here; the
        // assert below fails with a message instead.
        StandIns.waitFor(() -> {
            for (Fragment fragment : vehicle.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TeamMainFragment && fragment.getView() != null) {
                    tab[0] = (TeamMainFragment) fragment;
                }
            }
            return tab[0] != null;
        });
        assertTrue("no team tab", tab[0] != null);
        return tab[0];
    }

    private static void joinByCommand(String devsn) throws Exception {
        boolean[] done = new boolean[1];
        // Sends the team's command for another device, as a join would. Only onSuccess ends the
        // wait, so a refused join fails the assertion.
        TeamCommandInputDialog.requestMembers(devsn, "572913", new ResultCallback<List<TeamMemberBean>>() {
            @Override
            public void onSuccess(ResponseHandler<List<TeamMemberBean>> response) {
                done[0] = true;
            }

            @Override
            public void onFailure(ResponseHandler response) {
            }
        });
        assertTrue(StandIns.waitFor(() -> done[0]));
    }

    /** The name of the team the back-end has for the device, null for none. */
    private static String teamOf(String devsn) throws Exception {
        String[] name = new String[1];
        boolean[] done = new boolean[1];
        // Only the first team in the answer is read. A failure answer leaves name null, which is
        // how this method reports that the device has no team.
        ServerApi.getTeamList(devsn, "-1", "1", new ResultCallback<List<TeamBean>>() {
            @Override
            public void onSuccess(ResponseHandler<List<TeamBean>> response) {
                name[0] = response.getParsedData().get(0).getUdti_name();
                done[0] = true;
            }

            @Override
            public void onFailure(ResponseHandler response) {
                done[0] = true;
            }
        });
        assertTrue(StandIns.waitFor(() -> done[0]));
        return name[0];
    }

    /** The user comes back to the screen. */
    private static void resume(Activity activity) {
        // The screen sees a pause and then a resume, which is when the main screen checks the
        // clipboard.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    // ---- what the user sees

    /**
     * The tab has the back-end's answer that the vehicle is in no team (its message shown): the
     * create and join prompts show from the start, before that answer.
     */
    private static boolean showsNoTeam(View team) {
        // Both conditions are needed, because the no-team layout alone is also visible before the
        // answer arrives.
        return ShadowToast.showedToast("暂无队伍") && team.findViewById(R.id.teamMainLlNoTeam).getVisibility() == View.VISIBLE;
    }

    private static String title(View team) {
        return text(((MyTopBar) team.findViewById(R.id.topBar)).getTv_title());
    }

    private static List<String> names(View team) {
        RecyclerView members = team.findViewById(R.id.dialogTeamMembersRv);
        List<String> names = new java.util.ArrayList<>();
        // Reads only the children the RecyclerView has laid out, in screen order.
        for (int i = 0; i < members.getChildCount(); i++) {
            names.add(text(members.getChildAt(i).findViewById(R.id.ItemTeamMembersTvName)));
        }
        return names;
    }

    private static int nameColor(View team, int row) {
        RecyclerView members = team.findViewById(R.id.dialogTeamMembersRv);
        // row is a child index, so that row must already be laid out.
        return ((TextView) members.getChildAt(row).findViewById(R.id.ItemTeamMembersTvName)).getCurrentTextColor();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void click(Dialog dialog, String label) {
        View view = find(dialog.getWindow().getDecorView(), label);
        // Fails with a message naming the label when no view shows that text.
        assertTrue("no " + label, view != null);
        view.performClick();
    }

    private static View find(View view, String label) {
        // Depth-first, in child order, returning the first TextView whose text matches the label
        // exactly.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
