/*
 * Runs two friend scenarios against a DriveServer started before each test and stopped after it.
 * Peer objects act as other accounts by calling the server's HTTP API directly, setting up a
 * friend request or a team chat before or around the app's user. The app is then driven through
 * StartApp. Results are checked both on screen and by reading back from the server as a Peer.
 * dialogWith picks out the showing dialog that contains a given view id.
 */
package com.alranix.drivepro.pages.friends;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.ChatPageLayoutBinding;
import com.alranix.drivepro.databinding.FriendsAndTeamsLayoutBinding;
import com.alranix.drivepro.databinding.VerifyFirendPageLayoutBinding;
import com.alranix.drivepro.pages.messages.Peer;
import com.alranix.drivepro.pages.messages.Rows;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/**
 * The rules around friends: a request is accepted from the friend list's request entry
 * (FriendApplyListPage, VerifyFriendPage); a friend's business card is shared into a team's chat from his
 * settings (FriendSettingPage, FriendsAndTeamsPage); one's own card in a chat can't be added as a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestsAndCardsTest {

    private DriveServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void aRequestIsAcceptedFromTheFriendList() throws Exception {
        Activity home = StartApp.home(server, "13870000040");
        Peer carol = new Peer(server, "13870000041");
        // The request targets the user id AccountManager holds after home logged in, so home must
        // come first.
        Peer.data(carol.call("POST", "/v1/group/passport/friendApply", "passport_id", app.session.AccountManager.getInstance().getUserId(), "msg", "我是卡罗尔"));

        StartApp.click(home, "me_tab");
        Activity friends = StartApp.click(home, "statefulLayoutTwo");
        RecyclerView list = (RecyclerView) StartApp.find(friends.getWindow().getDecorView(), "recycler_view");
        // The row showing "1" is the pending-request count, which means the request has reached
        // the list.
        StartApp.waitFor(() -> Rows.row(list, "1") != null);
        list.getChildAt(0).performClick();   // the new-friends entry heads the list, with its count
        Activity requests = StartApp.follow(friends);
        assertEquals("FriendApplyListPage", requests.getClass().getSimpleName());
        RecyclerView applies = (RecyclerView) StartApp.find(requests.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(applies, "用户0041") != null);
        Rows.row(applies, "用户0041").performClick();
        Activity verify = StartApp.follow(requests);
        StartApp.waitFor(() -> Rows.shows(verify.getWindow().getDecorView(), "我是卡罗尔"));
        // twoButtonContainer accepts the request, after which tvOne must read 已添加.
        ReflectionHelpers.<VerifyFirendPageLayoutBinding>getField(verify, "binding").twoButtonContainer.performClick();
        StartApp.waitFor(() -> "已添加".contentEquals(ReflectionHelpers.<VerifyFirendPageLayoutBinding>getField(verify, "binding").tvOne.getText()));
        assertEquals("已添加", ReflectionHelpers.<VerifyFirendPageLayoutBinding>getField(verify, "binding").tvOne.getText().toString());
        // The sharer's friend list on the server must now include the app user, shown by the
        // user's phone in the response.
        assertTrue(String.valueOf(carol.call("GET", "/passport/v1/friend")).contains("phone=13870000040"));
    }

    @Test
    public void aFriendsCardGoesToATeamChatAndOnesOwnCardIsNotAdded() throws Exception {
        Peer bob = new Peer(server, "13870000043");
        // quqi_id comes back from parsed JSON as a floating value such as "12.0", so ".0" is
        // stripped before parsing to long.
        long teamId = Long.parseLong(String.valueOf(Peer.data(bob.call("POST", "/v1/group/normal", "name", "合唱团")).get("quqi_id")).replace(".0", ""));
        // Puts the app's user straight into the team on the server.
        server.addMember(teamId, "13870000042");
        Peer me = new Peer(server, "13870000042");
        Peer.data(bob.call("POST", "/v1/group/passport/friendApply", "passport_id", me.id, "msg", "hi"));
        // Takes the id of the first pending request and agrees to it, so bob and me are friends
        // before the app starts.
        String applyId = String.valueOf(((Map<?, ?>) ((List<?>) Peer.data(me.call("GET", "/passport/v1/friendApply")).get("list")).get(0)).get("id"));
        Peer.data(me.call("POST", "/passport/v1/friendApply/" + applyId + "/agree"));
        // bob joins the team's comment group; the returned group id and chat token are used to
        // send and later read its messages.
        Map<String, Object> token = Peer.data(bob.call("POST", "/api/comment/group/addGroup", "target_id", teamId, "node_id", 0));
        // A type 5 message whose JSON is a card for me, posted by bob; the app user taps this card
        // of their own at the end.
        Peer.data(bob.call("POST", "/chat/message/send", "group_id", token.get("comment_group_id"), "access_token", token.get("access_chat_token"),
                "type", 5, "content", "{\"card_type\":1,\"card_id\":" + me.id + ",\"card_name\":\"用户0042\",\"card_avatar\":\"\"}"));

        // The app logs in as me only after all server-side setup is done.
        Activity home = StartApp.home(server, "13870000042");
        StartApp.click(home, "me_tab");
        Activity friends = StartApp.click(home, "statefulLayoutTwo");
        RecyclerView list = (RecyclerView) StartApp.find(friends.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(list, "用户0043") != null);
        Rows.row(list, "用户0043").performClick();
        Activity chat = StartApp.follow(friends);
        Activity settings = StartApp.click(chat, "iv_right_icon");
        // The page answers the tap once the friend's details have come from the server.
        StartApp.waitFor(() -> StartApp.find(settings.getWindow().getDecorView(), "itemFourth").performClick()
                && shadowOf(settings.getApplication()).peekNextStartedActivity() != null);
        Activity share = StartApp.follow(settings);
        assertEquals("FriendsAndTeamsPage", share.getClass().getSimpleName());
        ReflectionHelpers.<FriendsAndTeamsLayoutBinding>getField(share, "binding").viewPager.setCurrentItem(1, false);   // the 群组 tab
        StartApp.waitFor(() -> Rows.shows(share.getWindow().getDecorView(), "合唱团"));
        // The holder's parent is the group row and the row's parent is the list, which the next
        // assertion checks for layout.
        View groupRow = (View) Rows.holder(ReflectionHelpers.<FriendsAndTeamsLayoutBinding>getField(share, "binding").viewPager, "合唱团").getParent();
        View groups = (View) groupRow.getParent();   // the list under the search bar, the avatar beside the name
        // The list must start below the search bar, and the avatar must end left of the team name.
        assertTrue(groups.getTop() >= StartApp.find((View) groups.getParent(), "searchView").getBottom()
                && StartApp.find(groupRow, "iv_icon").getRight() <= StartApp.find(groupRow, "team_item_name").getLeft());
        ((View) Rows.holder(ReflectionHelpers.<FriendsAndTeamsLayoutBinding>getField(share, "binding").viewPager, "合唱团").getParent()).performClick();
        // The share dialog is recognised by its tv_share view.
        Dialog card = dialogWith("tv_share");
        StartApp.idle();
        View cancel = StartApp.find(card.getWindow().getDecorView(), "tv_cancel");
        assertTrue("取消 and 发送 side by side under the card", cancel.getTop() > 0 && StartApp.find(card.getWindow().getDecorView(), "tv_share").getLeft() >= cancel.getRight());
        StartApp.find(card.getWindow().getDecorView(), "tv_share").performClick();
        StartApp.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        String chatOnServer = String.valueOf(Peer.data(bob.call("GET", "/chat/message/list", "group_id", token.get("comment_group_id"),
                "access_token", token.get("access_chat_token"), "size", 50)));
        // The chat read back from the server must hold a business_card carrying bob's id.
        assertTrue(chatOnServer, chatOnServer.contains("\"card_id\":" + bob.id) && chatOnServer.contains("business_card"));

        Activity centre = StartApp.click(home, "imageThree");
        RecyclerView conversations = (RecyclerView) StartApp.find(centre.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(conversations, "合唱团") != null);
        Rows.row(conversations, "合唱团").performClick();
        Activity teamChat = StartApp.follow(centre);
        RecyclerView messages = ReflectionHelpers.<ChatPageLayoutBinding>getField(teamChat, "binding").listView;
        StartApp.waitFor(() -> Rows.row(messages, "用户0042") != null);
        StartApp.find(Rows.row(messages, "用户0042"), "bottomLine").performClick();   // the card
        StartApp.idle();
        // Tapping one's own card gives a toast, and no dialog with a msg_input field is shown.
        assertEquals("您不能添加自己为好友", ShadowToast.getTextOfLatestToast());
        assertEquals(null, dialogWith("msg_input"));
    }

    /**
     * Checks every dialog Robolectric has seen, resolving the id name against each one's package.
     * Returns the first that is still showing and holds the view, or null when none does.
     */
    private static Dialog dialogWith(String idName) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View root = dialog.getWindow().getDecorView();
            int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
            if (dialog.isShowing() && root.findViewById(id) != null) return dialog;
        }
        return null;
    }
}
