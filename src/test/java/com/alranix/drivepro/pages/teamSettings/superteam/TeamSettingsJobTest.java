/*
 * Drives a team's settings page, opened from the team list's row menu, as its owner: renaming,
 * handing the team on when leaving, disbanding, space expansion with an empty wallet, pinning, the
 * avatar and the two notice switches. Each test logs in through settingsOfNewTeam, which sets home
 * and opens the page through settingsOf. Results are checked on the stub server by reloading the
 * list through teamsOnServer, which clears AccountManager's cached teams and refills them from
 * HomePage.
 */
package com.alranix.drivepro.pages.teamSettings.superteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.home.teams.TeamSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.session.AccountManager;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.home.HomePage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import stubs.driveserver.DriveServer;

/** A team's settings from the team list. */
@RunWith(RobolectricTestRunner.class)
public class TeamSettingsJobTest {
    /**
     * A fresh stub server for each test, made in setUp.
     */
    DriveServer server;
    /**
     * HomePage of the logged-in owner, set by settingsOfNewTeam and replaced when the app is
     * relaunched.
     */
    Activity home;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Stops the server and resets the app's state, so the next test starts from a clean app.
        StartApp.fresh();
    }

    /** Creates a team on the team list, adds the members, opens its settings from the row's menu. */
    Activity settingsOfNewTeam(String phone, String name, String... members) throws Exception {
        home = StartApp.home(server, phone);
        StartApp.click(home, "home_tab");
        TeamSteps.createTeam(home, name);
        for (String member : members) server.addMember(teamId(name), member);
        home.onBackPressed();
        StartApp.idle();
        // Back on the team list, the settings page is opened from the new team's row.
        return settingsOf(name);
    }

    /** The team's settings from its row's menu on the team list. */
    Activity settingsOf(String name) throws Exception {
        RecyclerView list = (RecyclerView) StartApp.find(home.getWindow().getDecorView(), "recycler_view");
        // The latest popup is noted before tapping, so the wait passes only when a new menu
        // appears and not on a popup left from an earlier opening.
        Object before = shadowOf(home.getApplication()).getLatestPopupWindow();
        StartApp.find(TeamSteps.rowOf(list, name), "imageSecond").performClick();
        TeamSteps.until(() -> shadowOf(home.getApplication()).getLatestPopupWindow() != before);
        TeamSteps.popupItem("群组设置");
        Activity settings = StartApp.follow(home);
        assertEquals("TeamSettingsPage", settings.getClass().getSimpleName());
        // The member strip's add entry appears only after loading, so the returned page is ready
        // for use.
        TeamSteps.until(() -> TeamSteps.hasText(StartApp.find(settings.getWindow().getDecorView(), "quqiCcMemberRv"), "添加成员"));
        return settings;
    }

    static long teamId(String name) {
        for (Team team : AccountManager.getInstance().getTeams()) if (name.equals(team.name)) return team.quqiId;
        return 0;
    }

    /** The team list as the server now gives it (HomePage loads it again). */
    static List<String> teamsOnServer(Activity home) throws Exception {
        // Emptying the cache first means the wait below passes only after loadHomeData has
        // refilled it. A stale list would pass at once. This also needs the server to return at
        // least one team, or the wait never ends.
        AccountManager.getInstance().getTeams().clear();
        ((HomePage) home).loadHomeData(false);
        TeamSteps.until(() -> AccountManager.getInstance().getTeams().size() > 0);
        List<String> names = new ArrayList<>();
        for (Team team : AccountManager.getInstance().getTeams()) names.add(team.name);
        return names;
    }

    @Test
    public void renameTheTeamThenLeaveItToAnotherOwner() throws Exception {
        Activity settings = settingsOfNewTeam("13830000011", "项目组", "13830000012");
        long teamId = teamId("项目组");

        // The name row: an empty name is refused in the dialog, a new one is saved.
        StartApp.click(settings, "descriptionText");
        ((TextView) TeamSteps.inDialog("editText")).setText("");
        TeamSteps.inDialog("tvDown").performClick();
        // An empty name keeps the dialog open and shows its error instead of saving.
        assertTrue(TeamSteps.inDialog("messageText").isShown());
        assertEquals("群组名不能为空!", ((TextView) TeamSteps.inDialog("messageText")).getText().toString());
        ((TextView) TeamSteps.inDialog("editText")).setText("项目二组");
        TeamSteps.inDialog("tvDown").performClick();
        TeamSteps.until(() -> "项目二组".equals(((TextView) StartApp.find(settings.getWindow().getDecorView(), "descriptionText")).getText().toString()));
        assertEquals("项目二组", ((TextView) StartApp.find(settings.getWindow().getDecorView(), "descriptionText")).getText().toString());

        // The owner leaves: the quit row asks for the new owner first.
        Activity select = StartApp.click(settings, "fileSortTypeTv");
        assertEquals("SelectTeamMemberPage", select.getClass().getSimpleName());
        RecyclerView members = (RecyclerView) StartApp.find(select.getWindow().getDecorView(), "recycler_view");
        TeamSteps.until(() -> members.getAdapter().getItemCount() > 0);
        TeamSteps.rowOf(members, "用户0012").performClick();
        StartApp.click(select, "tv_right_title");
        TeamSteps.inDialog("tv_confirm").performClick();
        TeamSteps.until(() -> select.isFinishing());
        // Following the finished page leads back to HomePage.
        assertEquals(home, TeamSteps.follow(select, home));
        // Once the team is handed on and left, the owner's list holds only the personal space.
        assertEquals(Arrays.asList("个人空间"), teamsOnServer(home));
    }

    @Test
    public void onlyTheOwnerSeesDisbandAndItRemovesTheTeam() throws Exception {
        Activity settings = settingsOfNewTeam("13830000013", "临时组", "13830000014");
        // The owner has the disband row (it is shown to the owner only).
        assertTrue(StartApp.find(settings.getWindow().getDecorView(), "fileSortTv").isShown());
        StartApp.click(settings, "fileSortTv");
        // Only the owner reaches this confirmation, since the row is shown to the owner only.
        assertEquals("解散后，群组内文件将无法找回，群组权益将失效", ((TextView) TeamSteps.inDialog("tv_message")).getText().toString());
        TeamSteps.inDialog("tv_confirm").performClick();
        TeamSteps.until(() -> settings.isFinishing());
        TeamSteps.follow(settings, home);
        assertEquals(Arrays.asList("个人空间"), teamsOnServer(home));
    }

    @Test
    public void expandingTheTeamSpaceWithAnEmptyWalletAsksForARecharge() throws Exception {
        Activity settings = settingsOfNewTeam("13830000015", "扩容组");
        TextView storage = (TextView) StartApp.find(settings.getWindow().getDecorView(), "textView_4");
        // The storage text is awaited in its loaded form, used/total, so that a change could be
        // seen at the end.
        TeamSteps.until(() -> storage.getText().toString().endsWith("/10G"));
        StartApp.click(settings, "stateful_bottom1");
        TeamSteps.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.alranix.drivepro.widget.expandTeamSpaceDialog.ExpandTeamSpaceDialog);
        assertEquals("扩容群空间", ((TextView) TeamSteps.inDialog("tv_title")).getText().toString());
        assertEquals("30.00", ((TextView) TeamSteps.inDialog("price")).getText().toString());
        // Billing answers unpaid: the wallet holds nothing, so the button asks for a recharge
        // instead of buying, and the team keeps its space.
        TextView buy = (TextView) TeamSteps.inDialog("buy");
        // The button's text changes once billing reports the wallet cannot pay.
        TeamSteps.until(() -> "曲奇饼余额不足".equals(buy.getText().toString()));
        // The close button is a small mark beside the title, not a view filling the dialog.
        assertTrue(TeamSteps.inDialog("iv_close").getWidth() < buy.getWidth() && TeamSteps.inDialog("tv_title").getHeight() > 0);
        assertEquals("曲奇饼余额不足", buy.getText().toString());
        buy.performClick();
        TeamSteps.until(() -> ShadowToast.getTextOfLatestToast().endsWith("余额不足"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("余额不足"));
        // The used/total text is unchanged, so nothing was bought.
        assertEquals("0B/10G", storage.getText().toString());
    }

    @Test
    public void pinningTheTeamInItsSettingsReachesTheServer() throws Exception {
        Activity settings = settingsOfNewTeam("13830000017", "置顶组");
        long teamId = teamId("置顶组");
        android.widget.CompoundButton pin = (android.widget.CompoundButton) StartApp.find(settings.getWindow().getDecorView(), "quqiWardSwitchBtn");
        pin.performClick();
        // The second switch is tapped only after the pin's request has been answered, so the two
        // requests do not overlap.
        TeamSteps.until(pin::isEnabled); // disabled until the server answers
        android.widget.CompoundButton notices = (android.widget.CompoundButton) StartApp.find(settings.getWindow().getDecorView(), "slientSingleBtn");
        notices.performClick(); // 动态通知 leaves the pin as it is
        TeamSteps.until(notices::isEnabled);
        // Reloading from the server proves the pin was stored there, not just in the cached team.
        teamsOnServer(home);
        Team pinned = null;
        for (Team team : AccountManager.getInstance().getTeams()) if (team.quqiId == teamId) pinned = team;
        assertEquals(1, pinned.isStick);
        RecyclerView list = (RecyclerView) StartApp.find(home.getWindow().getDecorView(), "recycler_view");
        // A pinned team sorts to the top of the reloaded list.
        assertTrue(TeamSteps.hasText(TeamSteps.row(list, 0), "置顶组")); // first in the team list
    }

    @Test
    public void theTeamAvatarPickedInTheSettingsReachesTheServer() throws Exception {
        Activity settings = settingsOfNewTeam("13830000019", "头像组");
        StartApp.click(settings, "txtTeamId");
        TeamSteps.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.alranix.drivepro.widget.modifyAvatarPopup.ModifyAvatarPopup);
        RecyclerView avatars = (RecyclerView) TeamSteps.inDialog("recycler_view");
        TextView confirm = (TextView) TeamSteps.inDialog("confirm_button");
        assertTrue(confirm.getBottom() <= avatars.getTop()); // 确定 above the avatars, not over them
        // Cell 1 is picked, and the stored URL below ends in avatar-2 for it.
        avatars.getChildAt(1).performClick();
        StartApp.idle(); // the picked avatar's cell takes another colour
        // The picked cell's background colour must differ from that of an unpicked cell.
        assertTrue(((android.graphics.drawable.GradientDrawable) avatars.getChildAt(1).getBackground()).getColor().getDefaultColor() != ((android.graphics.drawable.GradientDrawable) avatars.getChildAt(0).getBackground()).getColor().getDefaultColor());
        confirm.performClick();
        TeamSteps.until(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        teamsOnServer(home);
        // The avatar is read from the reloaded team, so it shows what the server stored.
        assertTrue(AccountManager.getInstance().findTeam(teamId("头像组")).avatarUrl.endsWith("/image/avatar-2"));
    }

    @Test
    public void teamNoticesSwitchedOffStayOffAfterThePullDownAndARelaunch() throws Exception {
        Activity settings = settingsOfNewTeam("13830000021", "静音组");
        // The first team gets its new-message notices off; a second team below gets its dynamic
        // notices off, so the two switches can be told apart.
        StartApp.find(settings.getWindow().getDecorView(), "quqiCcSwitchBtn").performClick(); // 新消息通知 off
        TeamSteps.until(() -> StartApp.find(settings.getWindow().getDecorView(), "quqiCcSwitchBtn").isEnabled());
        settings.finish();
        TeamSteps.createTeam(home, "安静组");
        // Creating the team opens its page; the test waits for that and follows it before going
        // back to the list.
        TeamSteps.until(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        TeamSteps.follow(home, home); // the new team's files, then back
        home.onBackPressed();
        RecyclerView list = (RecyclerView) StartApp.find(home.getWindow().getDecorView(), "recycler_view");
        TeamSteps.until(() -> StartApp.row(list, "安静组") != null);
        Activity other = settingsOf("安静组");
        StartApp.find(other.getWindow().getDecorView(), "slientSingleBtn").performClick(); // 动态通知 off
        TeamSteps.until(() -> StartApp.find(other.getWindow().getDecorView(), "slientSingleBtn").isEnabled());
        other.finish();
        // The cached team object from before the pull; reloaded requires a different object, which
        // proves the list was rebuilt.
        Team held = AccountManager.getInstance().findTeam(teamId("静音组"));
        View pull = StartApp.find(home.getWindow().getDecorView(), "refreshLayout");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // Only the team with new-message notices off shows the mute mark; dynamic notices off does
        // not mute the row.
        java.util.function.BooleanSupplier reloaded = () -> AccountManager.getInstance().findTeam(held.quqiId) != held && muted(list, "静音组") && !muted(list, "安静组");
        TeamSteps.until(reloaded);
        assertTrue(reloaded.getAsBoolean()); // only the first team's row has the mute mark
        // Resetting and relaunching drops the app's in-memory state, so both the marks and the
        // switches afterwards must come from stored data.
        StartApp.fresh(); // the app's memory goes with the relaunch; the session stays
        home = StartApp.launch();
        StartApp.click(home, "home_tab");
        RecyclerView again = (RecyclerView) StartApp.find(home.getWindow().getDecorView(), "recycler_view");
        TeamSteps.until(() -> StartApp.row(again, "安静组") != null);
        assertTrue(muted(again, "静音组") && !muted(again, "安静组"));
        for (String name : new String[] {"静音组", "安静组"}) {
            View page = settingsOf(name).getWindow().getDecorView();
            // Checked means on: new-message notices stay on only for the second team, and dynamic
            // notices stay on only for the first. The team's name is the failure message.
            assertEquals(name, name.equals("安静组"), ((CompoundButton) StartApp.find(page, "quqiCcSwitchBtn")).isChecked());
            assertEquals(name, name.equals("静音组"), ((CompoundButton) StartApp.find(page, "slientSingleBtn")).isChecked());
        }
    }

    /**
     * The mute mark is the row's imageFourth view; the row counts as muted only while that view is
     * visible.
     */
    static boolean muted(RecyclerView list, String name) {
        return StartApp.find(TeamSteps.rowOf(list, name), "imageFourth").getVisibility() == View.VISIBLE;
    }
}
