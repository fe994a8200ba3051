/*
 * Drives a team's settings pages as the owner, an admin or an ordinary member, and checks both
 * what the screens show and what the stub server stores. Each test starts its own server, logs in
 * on HomePage, creates or joins a team through settingsOfNewTeam or openSettings, then walks the
 * screens by view id. Server state is read back through Peer calls wrapped in the static helpers
 * roleOf, switchOf, blacklist and rightsOf. The home field carries the logged-in HomePage from a
 * helper into the test, so it must be set before openSettings runs.
 */
package com.alranix.drivepro.pages.teamSettings.superteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.home.teams.TeamSteps;
import com.alranix.drivepro.pages.messages.Peer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.AccountManager;
import stubs.driveserver.DriveServer;

/**
 * A team's management from its settings page: admins (TeamManagementPage, AdminManagementPage,
 * SetAdminPage), member permissions, the blacklist, the team's rights, clearing the team chat, and
 * what an ordinary member gets instead (the report page).
 */
@RunWith(RobolectricTestRunner.class)
public class TeamManagementJobTest {
    /**
     * A fresh stub server for each test, made in setUp and stopped in tearDown, so no team or
     * account carries over between tests.
     */
    DriveServer server;
    /**
     * HomePage of whoever is logged in; it is set by settingsOfNewTeam or by a test directly, and
     * openSettings reads it.
     */
    Activity home;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void theOwnerMakesAMemberAnAdminAndTakesItBack() throws Exception {
        Activity settings = settingsOfNewTeam("15970010001", "管理组", "15970010002");
        long teamId = teamId("管理组");
        Peer member = new Peer(server, "15970010002");

        // 群管理 (shown to owners and admins) -> 群管理员 -> the admins' row -> 选择管理员.
        Activity management = StartApp.click(settings, "fileDetailLayout");
        assertEquals("TeamManagementPage", management.getClass().getSimpleName());
        Activity admins = StartApp.click(management, "statefulLayoutA");
        assertEquals("AdminManagementPage", admins.getClass().getSimpleName());
        LinearLayout row = (LinearLayout) StartApp.find(admins.getWindow().getDecorView(), "content_layout");
        TeamSteps.until(row::isClickable);
        // The admins' row holds one child per admin plus a placeholder, so a count of 1 means no
        // admins and 2 means one admin.
        assertEquals(1, row.getChildCount()); // no admin yet: only the placeholder

        Activity pick = StartApp.click(admins, "content_layout");
        assertEquals("SetAdminPage", pick.getClass().getSimpleName());
        RecyclerView members = (RecyclerView) StartApp.find(pick.getWindow().getDecorView(), "recycler_view");
        TeamSteps.until(() -> members.getAdapter().getItemCount() > 0);
        // The confirm button starts disabled and is enabled only once the selection differs from
        // what was loaded.
        assertFalse(StartApp.find(pick.getWindow().getDecorView(), "tv_right_title").isEnabled()); // 确定 waits for a change
        TeamSteps.rowOf(members, "用户0002").performClick();
        StartApp.idle();
        assertTrue(StartApp.find(pick.getWindow().getDecorView(), "tv_right_title").isEnabled());
        // The picked row keeps its avatar and shows its check.
        View row2 = TeamSteps.rowOf(members, "用户0002");
        assertTrue(StartApp.find(row2, "imageViewC").isSelected());
        // The check has a picture (ticked and not) and a size.
        assertTrue(StartApp.find(row2, "imageViewC").getWidth() > 0 && ((android.widget.ImageView) StartApp.find(row2, "imageViewC")).getDrawable() != null);
        assertEquals(View.VISIBLE, StartApp.find(row2, "iv_icon").getVisibility());
        assertTrue(StartApp.find(pick.getWindow().getDecorView(), "tv_right_title").getWidth() > 0); // 确定 can be seen and tapped
        StartApp.click(pick, "tv_right_title");
        TeamSteps.until(pick::isFinishing);
        // Robolectric does not hand results back between activities by itself, so SetAdminPage's
        // result code and intent are fed to AdminManagementPage by hand, matched to the intent it
        // started. Without this the admins' row would never refresh.
        shadowOf(admins).receiveResult(shadowOf(admins).getNextStartedActivityForResult().intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        StartApp.idle();

        // The admin's avatar now stands before the placeholder, and the server gives him the admin's role.
        assertEquals(2, row.getChildCount());
        // In the server's group list the role reads 2 for an admin and 3 for an ordinary member,
        // as this test and the next one assert.
        assertEquals(2, roleOf(member, teamId));
        assertTrue(String.valueOf(member.call("GET", "/v1/group/" + teamId + "/assistant/list")).contains("15970010002"));

        // Taken back: the strip's remove mark in a new SetAdminPage, saved.
        pick = StartApp.click(admins, "content_layout");
        // secondList is the strip of already chosen admins; with one admin it holds exactly one
        // row.
        RecyclerView chosen = (RecyclerView) StartApp.find(pick.getWindow().getDecorView(), "secondList");
        TeamSteps.until(() -> chosen.getAdapter().getItemCount() == 1);
        StartApp.find(TeamSteps.row(chosen, 0), "icon_view").performClick();
        StartApp.idle();
        // Removing the only chosen admin empties the strip, which then hides itself.
        assertEquals(View.GONE, chosen.getVisibility());
        StartApp.click(pick, "tv_right_title");
        // picked holds the second SetAdminPage, so the wait is on that instance.
        Activity picked = pick;
        TeamSteps.until(picked::isFinishing);
        assertEquals(3, roleOf(member, teamId));
    }

    /** An admin taken back on the strip stays taken back after a search is typed and cleared. */
    @Test
    public void anAdminTakenBackStaysOutAfterASearch() throws Exception {
        Activity settings = settingsOfNewTeam("15970010061", "搜索组", "15970010062");
        long teamId = teamId("搜索组");
        Peer member = new Peer(server, "15970010062");
        // The member is made an admin directly on the server, so SetAdminPage opens with him
        // already on the strip.
        Peer.data(new Peer(server, "15970010061").call("PUT", "/v1/group/" + teamId + "/assistant", "passport_ids", member.id));
        Activity pick = StartApp.click(StartApp.click(StartApp.click(settings, "fileDetailLayout"), "statefulLayoutA"), "content_layout");
        RecyclerView chosen = (RecyclerView) StartApp.find(pick.getWindow().getDecorView(), "secondList");
        TeamSteps.until(() -> chosen.getAdapter().getItemCount() == 1);
        StartApp.find(TeamSteps.row(chosen, 0), "icon_view").performClick();
        // A search word and then an empty one each rebuild the member list. The removal made on
        // the strip must survive both rebuilds and still be what is saved.
        for (String word : new String[] {"用户", ""}) {
            android.widget.EditText input = (android.widget.EditText) StartApp.find(pick.getWindow().getDecorView(), "et_search");
            input.setText(word);
            input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            StartApp.idle();
        }
        StartApp.click(pick, "tv_right_title");
        TeamSteps.until(pick::isFinishing);
        assertEquals(3, roleOf(member, teamId));
    }

    @Test
    public void theOwnerKeepsAMemberPermissionEmptiesTheBlacklistAndSeesTheTeamsRights() throws Exception {
        Activity settings = settingsOfNewTeam("15970010011", "权限组", "15970010012");
        long teamId = teamId("权限组");
        Peer owner = new Peer(server, "15970010011");
        Peer member = new Peer(server, "15970010012");
        // DELETE with black set to 1 removes the member and puts him on the blacklist; the
        // blacklist page later counts exactly one entry.
        Peer.data(owner.call("DELETE", "/v1/group/" + teamId + "/passport/batch/" + member.id, "black", 1));
        // The wallet is funded first so that the space-100 purchase below succeeds and the team
        // has one right to show.
        server.setWallet("15970010011", 0, 30); // test-only: the team's space bought from a funded wallet
        Peer.data(owner.call("POST", "/goods/purchase", "goods_id", "space-100", "quqi_id", teamId));

        // 群成员权限: 下载 turned off is kept by the server.
        Activity management = StartApp.click(settings, "fileDetailLayout");
        Activity permissions = StartApp.click(management, "statefulLayoutC");
        assertEquals("MemberPermissionPage", permissions.getClass().getSimpleName());
        RecyclerView switches = (RecyclerView) StartApp.find(permissions.getWindow().getDecorView(), "recycler_view");
        // Download starts switched on; the test waits for the loaded state before tapping, or the
        // tap could land before the switches are set.
        TeamSteps.until(() -> ((Checkable) StartApp.find(TeamSteps.rowOf(switches, "下载"), "sb_switch")).isChecked());
        StartApp.find(TeamSteps.rowOf(switches, "下载"), "sb_switch").performClick();
        // The server is polled until download reads 0, and upload still reading 1 shows that only
        // the tapped switch changed.
        TeamSteps.until(() -> switchOf(owner, teamId, "download_on_off") == 0);
        assertEquals(0, switchOf(owner, teamId, "download_on_off"));
        assertEquals(1, switchOf(owner, teamId, "upload_on_off"));
        permissions.finish();

        // 黑名单: the removed member is listed; ticked and deleted, the server's blacklist is empty.
        Activity black = StartApp.click(management, "statefulLayoutB");
        assertEquals("TeamMemberBlackListPage", black.getClass().getSimpleName());
        TextView count = (TextView) StartApp.find(black.getWindow().getDecorView(), "textView_5");
        // The title shows the blacklist's size in brackets, so "(1)" means the removed member has
        // loaded.
        TeamSteps.until(() -> "群黑名单(1)".equals(count.getText().toString()));
        RecyclerView blacklisted = (RecyclerView) StartApp.find(black.getWindow().getDecorView(), "recycler_view");
        TeamSteps.rowOf(blacklisted, "用户0012").performClick();
        StartApp.idle();
        // The batch bar's delete is found by its text and clicked, because the bar has no fixed id
        // for it.
        assertTrue(clickText(StartApp.find(black.getWindow().getDecorView(), "batchOperationView"), "删除"));
        TeamSteps.until(() -> blacklist(owner, teamId).isEmpty());
        assertTrue(blacklist(owner, teamId).isEmpty());
        black.finish();
        management.finish();

        // 群组特权: the space the team bought.
        Activity rights = StartApp.click(settings, "stateful_team_rights");
        assertEquals("TeamRightsPage", rights.getClass().getSimpleName());
        RecyclerView list = (RecyclerView) StartApp.find(rights.getWindow().getDecorView(), "recycler_view");
        TeamSteps.until(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(TeamSteps.hasText(TeamSteps.row(list, 0), "群组空间扩容 100G"));
        int[] at = new int[2];
        StartApp.find(TeamSteps.row(list, 0), "description_view").getLocationInWindow(at);
        // An x of 0 would put the description flush against the window's left edge, where the icon
        // should be.
        assertTrue(at[0] > 0); // beside the icon, off the screen's edge
    }

    @Test
    public void theOwnerClearsTheTeamChatForEveryone() throws Exception {
        Activity settings = settingsOfNewTeam("15970010021", "聊天组", "15970010022");
        long teamId = teamId("聊天组");
        Peer member = new Peer(server, "15970010022");
        // Joining the team's chat returns the comment_group_id and access_chat_token that say and
        // the message list both need.
        Map<String, Object> token = Peer.data(member.call("POST", "/api/comment/group/addGroup", "target_id", teamId, "node_id", 0));
        say(member, token, "周五交报告");
        Activity chat = StartApp.click(settings, "statefulRelativeLayout5");
        assertEquals("GroupChatPage", chat.getClass().getSimpleName());
        TeamSteps.until(() -> TeamSteps.hasText(chat.getWindow().getDecorView(), "周五交报告"));
        assertTrue(TeamSteps.hasText(chat.getWindow().getDecorView(), "周五交报告"));
        chat.finish();

        StartApp.click(settings, "bottomLayout");
        assertEquals("清除后该群组的历史聊天记录将被永久删除，无法恢复。确定要清除吗？", ((TextView) TeamSteps.inDialog("tv_message")).getText().toString());
        TeamSteps.inDialog("tv_confirm").performClick();
        TeamSteps.until(() -> "群聊记录已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("群聊记录已清除", ShadowToast.getTextOfLatestToast());
        // The server's own message list for the group must be empty after the clear, not just the
        // screen.
        List<?> left = (List<?>) Peer.data(member.call("GET", "/chat/message/list", "group_id", token.get("comment_group_id"),
                "access_token", token.get("access_chat_token"))).get("messages");
        assertTrue(left.isEmpty());

        // Opened again (after the member's next message), the team's chat shows nothing of the old history.
        say(member, token, "新的一周");
        Activity again = StartApp.click(settings, "statefulRelativeLayout5");
        TeamSteps.until(() -> TeamSteps.hasText(again.getWindow().getDecorView(), "新的一周"));
        assertTrue(TeamSteps.hasText(again.getWindow().getDecorView(), "新的一周"));
        assertFalse(TeamSteps.hasText(again.getWindow().getDecorView(), "周五交报告"));
    }

    /**
     * The management page's own switches are kept by the server as the page sends them and read back on
     * reopening; its transfer row hands the team to a member, after which the old owner has no management row.
     */
    @Test
    public void theOwnerSetsTheTeamsSwitchesAndHandsTheTeamOn() throws Exception {
        Activity settings = settingsOfNewTeam("15970010051", "开关组", "15970010052");
        long teamId = teamId("开关组");
        Peer owner = new Peer(server, "15970010051");

        // Found on the square (A) turned on, the team chat (B) turned off.
        Activity management = StartApp.click(settings, "fileDetailLayout");
        View searchable = StartApp.find(management.getWindow().getDecorView(), "switchButtonA");
        // Each switch stays disabled while its request is in flight; waiting before and after the
        // tap keeps the two switch requests from overlapping.
        TeamSteps.until(searchable::isEnabled);
        searchable.performClick();
        TeamSteps.until(searchable::isEnabled);
        View chat = StartApp.find(management.getWindow().getDecorView(), "switchButtonB");
        chat.performClick();
        TeamSteps.until(chat::isEnabled);
        // Searchable reads 1 (on) and chat reads 0 (off), matching the two taps.
        assertEquals(1, switchOf(owner, teamId, "allow_searched_on_off"));
        assertEquals(0, switchOf(owner, teamId, "chat_on_off"));
        management.finish();

        Activity again = StartApp.click(settings, "fileDetailLayout");
        Checkable searchableAgain = (Checkable) StartApp.find(again.getWindow().getDecorView(), "switchButtonA");
        // The reopened page's switches are read only after it has loaded them from the server and
        // re-enabled.
        TeamSteps.until(((View) searchableAgain)::isEnabled);
        assertTrue(searchableAgain.isChecked());
        assertFalse(((Checkable) StartApp.find(again.getWindow().getDecorView(), "switchButtonB")).isChecked());

        // 转让群组: the new owner picked and confirmed; the server's roles change.
        Activity select = StartApp.click(again, "statefulLayoutD");
        assertEquals("SelectTeamMemberPage", select.getClass().getSimpleName());
        RecyclerView members = (RecyclerView) StartApp.find(select.getWindow().getDecorView(), "recycler_view");
        TeamSteps.until(() -> members.getAdapter().getItemCount() > 0);
        TeamSteps.rowOf(members, "用户0052").performClick();
        StartApp.idle();
        StartApp.click(select, "tv_right_title");
        TeamSteps.inDialog("tv_confirm").performClick();
        TeamSteps.until(select::isFinishing);
        // After the handover the old owner reads role 3 (member) and the new one role 1.
        assertEquals(3, roleOf(owner, teamId));
        assertEquals(1, roleOf(new Peer(server, "15970010052"), teamId));

        // Back on HomePage (the team list loaded again), the old owner's settings have no management row.
        TeamSteps.follow(select, home);
        // The local team must have been reloaded and no longer mark this user as owner or admin; a
        // stale entry would still show the management row.
        TeamSteps.until(() -> AccountManager.getInstance().findTeam(teamId) != null && !AccountManager.getInstance().findTeam(teamId).isMasterOrAdmin());
        Activity mine = openSettings("开关组");
        assertEquals(View.GONE, StartApp.find(mine.getWindow().getDecorView(), "fileDetailLayout").getVisibility());
    }

    /** 群组特权's transfer: the space a team bought moves to another team of its owner, picked on the wheel. */
    @Test
    public void theOwnerMovesTheTeamsBoughtSpaceToHisOtherTeam() throws Exception {
        Peer owner = new Peer(server, "15970010061");
        // A second team of the same owner, created on the server first, is the one the bought
        // space should move to.
        long other = ((Number) Peer.data(owner.call("POST", "/v1/group/normal", "name", "新项目组")).get("quqi_id")).longValue();
        Activity settings = settingsOfNewTeam("15970010061", "旧项目组");
        long teamId = teamId("旧项目组");
        server.setWallet("15970010061", 0, 30); // test-only: the space bought from a funded wallet
        Peer.data(owner.call("POST", "/goods/purchase", "goods_id", "space-100", "quqi_id", teamId));

        Activity rights = StartApp.click(settings, "stateful_team_rights");
        RecyclerView list = (RecyclerView) StartApp.find(rights.getWindow().getDecorView(), "recycler_view");
        TeamSteps.until(() -> list.getAdapter().getItemCount() == 1);
        // 转移特权 sits below the rights, and the wheel's 取消 beside its 确定.
        assertTrue(StartApp.find(rights.getWindow().getDecorView(), "statefulText").getTop() >= list.getBottom());
        StartApp.click(rights, "statefulText");
        // The wheel is a PopupWindow rather than an activity or dialog, so it is taken from the
        // application's latest popup.
        android.widget.PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View cancel = StartApp.find(wheel.getContentView(), "tv_cancel");
        assertTrue(cancel.getWidth() > 0 && cancel.getRight() <= StartApp.find(wheel.getContentView(), "tv_confirm").getLeft());
        StartApp.find(wheel.getContentView(), "tv_confirm").performClick();
        StartApp.idle();
        assertEquals("转移群组特权", ((TextView) TeamSteps.inDialog("tv_title")).getText().toString());
        TeamSteps.inDialog("tv_confirm").performClick();
        TeamSteps.until(rights::isFinishing);

        // After the move the bought team has no rights left and the other team lists the 100G
        // expansion.
        assertTrue(rightsOf(owner, teamId).isEmpty());
        assertTrue(String.valueOf(rightsOf(owner, other)).contains("群组空间扩容 100G"));
    }

    /**
     * Returns the raw "data" field of the rights call rather than going through Peer.data.
     */
    static List<?> rightsOf(Peer peer, long teamId) throws Exception {
        return (List<?>) peer.call("GET", "/rightItems/v1/commonGroup", "quqi_id", teamId).get("data");
    }

    /**
     * Posts one chat message with the group id and access token from the chat join; this needs a
     * token map returned by that call.
     */
    static void say(Peer member, Map<String, Object> token, String text) throws Exception {
        Peer.data(member.call("POST", "/chat/message/send", "group_id", token.get("comment_group_id"),
                "access_token", token.get("access_chat_token"), "content", text));
    }

    /** An ordinary member has neither the management row nor clear-chat; his row is 举报, which opens the feedback page. */
    @Test
    public void anOrdinaryMemberGetsNoManagementButCanReport() throws Exception {
        Peer owner = new Peer(server, "15970010031");
        // The quqi_id is read through its string form with ".0" removed, so a number that arrives
        // as 5.0 becomes "5" before parsing.
        long teamId = Long.parseLong(String.valueOf(Peer.data(owner.call("POST", "/v1/group/normal", "name", "同学会")).get("quqi_id")).replace(".0", ""));
        server.addMember(teamId, "15970010032");
        // The member logs in here rather than through settingsOfNewTeam, because the team belongs
        // to someone else.
        home = StartApp.home(server, "15970010032");
        Activity settings = openSettings("同学会");
        View root = settings.getWindow().getDecorView();

        assertEquals(View.GONE, StartApp.find(root, "fileDetailLayout").getVisibility());
        assertEquals(View.GONE, StartApp.find(root, "bottomLayout").getVisibility());
        assertEquals(View.VISIBLE, StartApp.find(root, "dataSyncLayout").getVisibility());
        // Even tapped, the management case checks the role and opens nothing.
        StartApp.find(root, "fileDetailLayout").performClick();
        StartApp.idle();
        // No started activity in the queue shows that the tap opened nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        Activity report = StartApp.click(settings, "dataSyncLayout");
        assertEquals("InnerWebPageActivity", report.getClass().getSimpleName());
        WebView web = (WebView) StartApp.find(report.getWindow().getDecorView(), "web_view");
        // The URL must point to any localhost port's feedback page with this team's quqi_id,
        // optionally followed by more parameters. For team 7, "...?quqi_id=7&x=1" matches and
        // "...?quqi_id=70" does not. The first argument prints the actual URL on failure.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches("http://localhost:\\d+/p/feedback\\.html\\?quqi_id=" + teamId + "(&.*)?"));
    }

    /** The harmless mistake: a third admin in an ordinary team (two at most) is not taken. */
    @Test
    public void anOrdinaryTeamTakesNoThirdAdmin() throws Exception {
        Activity settings = settingsOfNewTeam("15970010041", "三人组", "15970010042", "15970010043", "15970010044");
        long teamId = teamId("三人组");
        Activity admins = StartApp.click(StartApp.click(settings, "fileDetailLayout"), "statefulLayoutA");
        LinearLayout row = (LinearLayout) StartApp.find(admins.getWindow().getDecorView(), "content_layout");
        TeamSteps.until(row::isClickable);
        Activity pick = StartApp.click(admins, "content_layout");
        RecyclerView members = (RecyclerView) StartApp.find(pick.getWindow().getDecorView(), "recycler_view");
        RecyclerView chosen = (RecyclerView) StartApp.find(pick.getWindow().getDecorView(), "secondList");
        TeamSteps.until(() -> members.getAdapter().getItemCount() > 0);
        TeamSteps.rowOf(members, "用户0042").performClick();
        StartApp.idle();
        TeamSteps.rowOf(members, "用户0043").performClick();
        StartApp.idle();
        TeamSteps.rowOf(members, "用户0044").performClick();
        StartApp.idle();
        // The third pick is refused: the strip keeps two admins and the third member's row is
        // disabled.
        assertEquals(2, chosen.getAdapter().getItemCount());
        assertFalse(TeamSteps.rowOf(members, "用户0044").isEnabled());

        StartApp.click(pick, "tv_right_title");
        TeamSteps.until(pick::isFinishing);
        Peer owner = new Peer(server, "15970010041");
        String onServer = String.valueOf(owner.call("GET", "/v1/group/" + teamId + "/assistant/list"));
        assertTrue(onServer.contains("15970010042") && onServer.contains("15970010043"));
        // Only the two accepted picks reach the server.
        assertFalse(onServer.contains("15970010044"));
    }

    /** Logs in, creates the team on the team list, adds the members (server), opens its settings. */
    Activity settingsOfNewTeam(String phone, String name, String... members) throws Exception {
        // Logs in, opens the team tab and creates the team there, so it appears in
        // AccountManager's list.
        home = StartApp.home(server, phone);
        StartApp.click(home, "home_tab");
        TeamSteps.createTeam(home, name);
        // Each member is added on the server under the id from the local list; teamId gives 0 if
        // the new team has not reached that list.
        for (String member : members) server.addMember(teamId(name), member);
        home.onBackPressed();
        StartApp.idle();
        Activity settings = openSettings(name);
        // The member strip shows its add entry only once it has loaded, so the settings page is
        // ready for use when this returns.
        TeamSteps.until(() -> TeamSteps.hasText(StartApp.find(settings.getWindow().getDecorView(), "quqiCcMemberRv"), "添加成员"));
        return settings;
    }

    /** The team list's row menu (its "more" button): 群组设置. */
    Activity openSettings(String name) throws Exception {
        // The team tab is opened each time, since the caller may have left HomePage on another
        // tab.
        StartApp.click(home, "home_tab");
        RecyclerView list = (RecyclerView) StartApp.find(home.getWindow().getDecorView(), "recycler_view");
        // The team must be in the local list before its row can be found on screen.
        TeamSteps.until(() -> teamId(name) != 0);
        StartApp.find(TeamSteps.rowOf(list, name), "imageSecond").performClick();
        // An ordinary member's menu waits for the team's switches (may he invite?).
        TeamSteps.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        TeamSteps.popupItem("群组设置");
        // The settings page is the activity that HomePage started from the menu item.
        Activity settings = StartApp.follow(home);
        assertEquals("TeamSettingsPage", settings.getClass().getSimpleName());
        return settings;
    }

    /**
     * Looks the team up by name in the logged-in account's cached list, and returns 0 when no team
     * has that name.
     */
    static long teamId(String name) {
        for (Team team : AccountManager.getInstance().getTeams()) if (name.equals(team.name)) return team.quqiId;
        return 0;
    }

    /**
     * Scans the user's group list for the team's quqi_id and returns the role there, or 0 when the
     * team is not in that user's list.
     */
    static int roleOf(Peer peer, long teamId) throws Exception {
        for (Object team : (List<?>) peer.call("GET", "/v1/group/list").get("data")) {
            Map<?, ?> t = (Map<?, ?>) team;
            if (((Number) t.get("quqi_id")).longValue() == teamId) return ((Number) t.get("role")).intValue();
        }
        return 0;
    }

    /**
     * Checked exceptions are wrapped in AssertionError so the call can be used inside the no-throw
     * conditions passed to TeamSteps.until.
     */
    static int switchOf(Peer peer, long teamId, String name) {
        try {
            return ((Number) Peer.data(peer.call("GET", "/api/team/onOff", "quqi_id", teamId)).get(name)).intValue();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The team's passport list filtered with black set to 1, wrapped like switchOf so it works
     * inside wait conditions.
     */
    static List<?> blacklist(Peer peer, long teamId) {
        try {
            return (List<?>) peer.call("GET", "/v1/group/" + teamId + "/passport/list/all", "black", 1).get("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches depth first, children before the view itself, and clicks the innermost view that
     * both has a click listener and contains the text. It then idles and stops at the first hit. A
     * view with the text but no listener is passed over, so a label's clickable parent is clicked
     * instead. It returns false when nothing matches.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (clickText(group.getChildAt(i), text)) return true;
        }
        if (view.hasOnClickListeners() && TeamSteps.hasText(view, text)) {
            view.performClick();
            StartApp.idle();
            return true;
        }
        return false;
    }
}
