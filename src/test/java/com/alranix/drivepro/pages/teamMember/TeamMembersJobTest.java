/*
 * Tests a team's member list against a DriveServer started in setUp and stopped in tearDown.
 * memberList is the shared path: the owner creates a team in the UI, the server adds a second
 * member, and the settings page opens the list. The list is returned once it holds at least two
 * rows. Results are checked in the UI and on the server through a Peer signed in as the owner, via
 * call and blacklisted.
 */
package com.alranix.drivepro.pages.teamMember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.home.teams.TeamSteps;
import com.alranix.drivepro.pages.messages.Peer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.AccountManager;
import stubs.driveserver.DriveServer;

/** A team's member list, reached from its settings page. */
@RunWith(RobolectricTestRunner.class)
public class TeamMembersJobTest {
    DriveServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartApp.fresh();
    }

    static long teamId(String name) {
        // Returns the first of the account's teams with that name, or 0 when none matches.
        for (Team team : AccountManager.getInstance().getTeams()) if (name.equals(team.name)) return team.quqiId;
        return 0;
    }

    /** The owner makes a team, the member joins it (server), the settings' members row opens the list. */
    Activity memberList(String ownerPhone, String name, String memberPhone) throws Exception {
        Activity home = StartApp.home(server, ownerPhone);
        StartApp.click(home, "home_tab");
        TeamSteps.createTeam(home, name);
        // The member joins through the server, not through the UI.
        server.addMember(teamId(name), memberPhone);
        home.onBackPressed();
        StartApp.idle();
        RecyclerView list = (RecyclerView) StartApp.find(home.getWindow().getDecorView(), "recycler_view");
        // imageSecond is the row's menu button; its popup holds the 群组设置 entry.
        StartApp.find(TeamSteps.rowOf(list, name), "imageSecond").performClick();
        TeamSteps.popupItem("群组设置");
        Activity settings = StartApp.follow(home);
        // The settings page is ready once its member strip shows the 添加成员 entry.
        TeamSteps.until(() -> TeamSteps.hasText(StartApp.find(settings.getWindow().getDecorView(), "quqiCcMemberRv"), "添加成员"));

        // The members row (binding.linearLayout in the first commit, now avatarLayout) opens the member list.
        Activity members = StartApp.click(settings, "avatarLayout");
        assertEquals("TeamMemberListPage", members.getClass().getSimpleName());
        RecyclerView rows = (RecyclerView) StartApp.find(members.getWindow().getDecorView(), "recycler_view");
        // At least two rows: the owner and the added member.
        TeamSteps.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        return members;
    }

    @Test
    public void ownerRemovesAMemberOntoTheBlacklist() throws Exception {
        Activity members = memberList("13920000001", "成员组", "13920000002");
        long teamId = teamId("成员组");
        RecyclerView rows = (RecyclerView) StartApp.find(members.getWindow().getDecorView(), "recycler_view");

        // "移出成员", tick the member, "移出群组", then "移出并加入黑名单" in the menu.
        StartApp.find(members.getWindow().getDecorView(), "tv_right_title").performClick();
        StartApp.idle();
        TeamSteps.rowOf(rows, "用户0002").performClick();
        StartApp.idle();
        View confirm = StartApp.find(members.getWindow().getDecorView(), "confirm_button");
        // The confirm button enables only after the tick registers, so it is waited on before
        // clicking.
        TeamSteps.until(confirm::isEnabled);
        confirm.performClick();
        StartApp.idle();
        // The remove choices show in a PopupWindow, taken as the latest one the application has
        // shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(menu.getContentView(), "移出并加入黑名单");

        // The server now holds him on the team's blacklist and no longer among its members.
        Peer owner = new Peer(server, "13920000001");
        // Polled because the removal reaches the server asynchronously.
        TeamSteps.until(() -> blacklisted(owner, teamId).contains("13920000002"));
        // The plain member list must no longer contain the member's phone.
        assertTrue(!String.valueOf(owner.call("GET", "/v1/group/" + teamId + "/passport/list")).contains("13920000002"));
    }

    @Test
    public void ownerSetsAMembersNicknameButNotAnEmptyOne() throws Exception {
        Activity members = memberList("13920000003", "昵称组", "13920000004");
        long teamId = teamId("昵称组");
        RecyclerView rows = (RecyclerView) StartApp.find(members.getWindow().getDecorView(), "recycler_view");

        StartApp.find(TeamSteps.rowOf(rows, "用户0004"), "imageViewB").performClick();
        ((TextView) TeamSteps.inDialog("editText")).setText("");
        // tvDown submits the dialog; with empty text the app answers with the toast below.
        TeamSteps.inDialog("tvDown").performClick();
        StartApp.idle();
        assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());

        StartApp.find(TeamSteps.rowOf(rows, "用户0004"), "imageViewB").performClick();
        ((TextView) TeamSteps.inDialog("editText")).setText("小王");
        TeamSteps.inDialog("tvDown").performClick();
        Peer owner = new Peer(server, "13920000003");
        // The server's list is checked before the UI row, so both the request and the list refresh
        // are covered.
        TeamSteps.until(() -> String.valueOf(call(owner, "/v1/group/" + teamId + "/passport/list")).contains("小王"));
        TeamSteps.until(() -> TeamSteps.hasText(rows, "小王"));
    }

    /** Invite -> 海报: the server's posters carry the team's QR; 保存 writes the centred one to the album, QQ gets it too. */
    @Test
    public void theInvitePostersAreSavedToTheAlbumAndSentToQq() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity home = StartApp.home(server, "13920000005");
        StartApp.find(TeamSteps.invitePopup(home, "海报组"), "tv_posters").performClick();
        Activity posters = StartApp.follow(home);
        assertEquals("TeamPostersPage", posters.getClass().getSimpleName());
        RecyclerView cards = (RecyclerView) StartApp.find(posters.getWindow().getDecorView(), "recycler_view");
        // Two posters between the two spacers, each with the team's QR.
        TeamSteps.until(() -> cards.getAdapter().getItemCount() == 4 && cards.findViewHolderForAdapterPosition(1) != null
                && ((android.widget.ImageView) StartApp.find(cards.findViewHolderForAdapterPosition(1).itemView, "qrcodeImage")).getDrawable() != null);

        StartApp.click(posters, "tabFourth");
        assertEquals("海报已保存至相册", ShadowToast.getTextOfLatestToast());
        String saved = null;
        // The saved file's path comes from the media-scanner broadcast; when several were sent,
        // the last one wins.
        for (android.content.Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) saved = sent.getData().getPath();
        }
        // The path is the failure message, and the file must exist and hold data.
        assertTrue(saved, saved != null && new java.io.File(saved).length() > 0);
        StartApp.click(posters, "tabSecond");
        // No QQ client exists in the test environment, so sharing fails and the toast carries the
        // reason.
        assertEquals("分享失败：QQ is not installed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Turns a failed GET into an AssertionError, so the call can sit inside an until condition and
     * still fail the test.
     */
    static Object call(Peer owner, String path) {
        try {
            return owner.call("GET", path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Asks the all-members list with the extra arguments black and 1 and returns the reply as text
     * for a contains check.
     */
    static String blacklisted(Peer owner, long teamId) {
        try {
            return String.valueOf(owner.call("GET", "/v1/group/" + teamId + "/passport/list/all", "black", "1"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first: children are tried before the view itself, so the deepest matching view with a
     * click listener is clicked, and only one; returns whether any was clicked.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (clickText(group.getChildAt(i), text)) return true;
        }
        // A matching label without a listener is skipped, which leaves the click to a clickable
        // ancestor.
        if (view.hasOnClickListeners() && TeamSteps.hasText(view, text)) {
            view.performClick();
            StartApp.idle();
            return true;
        }
        return false;
    }
}
