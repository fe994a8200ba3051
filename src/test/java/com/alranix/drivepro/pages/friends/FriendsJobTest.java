/*
 * Runs the friends flow under Robolectric against a stub drive server: Peer objects play other
 * phones by calling the server's API directly, while StartApp logs the user in, taps views by
 * their id names and follows the activities they start. The single test first builds shared state
 * on the server (a team, the user's membership and a chat message), then walks the UI, and goes
 * back to the server to answer the request and to check the stored remark.
 */
package com.alranix.drivepro.pages.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.ChatPageLayoutBinding;
import com.alranix.drivepro.pages.messages.Peer;
import com.alranix.drivepro.pages.messages.Rows;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/**
 * Friends. The user adds Bob, a member of a team they share, from his avatar in the team chat
 * (AddFriendDialog); Bob accepts on his phone; the user finds him under Me, My friends, opens the chat and its
 * settings (FriendSettingPage) and gives him a remark. A request from someone else is accepted through the
 * friend list's request entry (FriendApplyListPage, VerifyFriendPage).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobTest {

    /**
     * Created anew in setUp and stopped in tearDown, so each test starts from its own server.
     */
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
    public void theUserAddsBobWhoAcceptsAndGetsARemark() throws Exception {
        Peer bob = new Peer(server, "13870000031");
        // Bob creates the team; the id may come back as a decimal number, so "12.0" becomes "12"
        // before it is parsed.
        long teamId = Long.parseLong(String.valueOf(Peer.data(bob.call("POST", "/v1/group/normal", "name", "登山队")).get("quqi_id")).replace(".0", ""));
        // Makes the user's account a team member so that the team's conversation shows in their
        // message list.
        server.addMember(teamId, "13870000030");
        // Bob joins the team's chat; the reply gives the group id and access token that sending
        // needs.
        Map<String, Object> token = Peer.data(bob.call("POST", "/api/comment/group/addGroup", "target_id", teamId, "node_id", 0));
        // Bob's message gives the user a message row whose avatar opens the add-friend dialog.
        Peer.data(bob.call("POST", "/chat/message/send", "group_id", token.get("comment_group_id"),
                "access_token", token.get("access_chat_token"), "content", "周末去爬山"));

        Activity home = StartApp.home(server, "13870000030");
        StartApp.click(home, "me_tab");
        Activity centre = StartApp.click(home, "imageThree");
        RecyclerView conversations = (RecyclerView) StartApp.find(centre.getWindow().getDecorView(), "recycler_view");
        // Rows.row returns null until the conversation is loaded.
        StartApp.waitFor(() -> Rows.row(conversations, "登山队") != null);
        Rows.row(conversations, "登山队").performClick();
        Activity chat = StartApp.follow(centre);
        // The chat page keeps its views in a private view-binding field, read here for its message
        // list.
        RecyclerView messages = ReflectionHelpers.<ChatPageLayoutBinding>getField(chat, "binding").listView;
        StartApp.waitFor(() -> Rows.row(messages, "周末去爬山") != null);

        StartApp.find(Rows.row(messages, "周末去爬山"), "iv_icon").performClick();
        // The add-friend dialog is identified by its input view, since it is looked up among all
        // shown dialogs.
        StartApp.waitFor(() -> dialogWith("msg_input") != null);
        Dialog addFriend = dialogWith("msg_input");
        assertEquals("添加好友", ((android.widget.TextView) StartApp.find(addFriend.getWindow().getDecorView(), "tv_title")).getText().toString());
        // The greeting is prefilled from the team's name and the user's display name.
        assertEquals("我是“登山队”的用户0030", ((EditText) StartApp.find(addFriend.getWindow().getDecorView(), "msg_input")).getText().toString());
        StartApp.find(addFriend.getWindow().getDecorView(), "tv_confirm").performClick();
        // The dialog closes only after the request is sent, and the toast is read after that.
        StartApp.waitFor(() -> !addFriend.isShowing());
        assertEquals("已发送好友请求，请等待对方接受", ShadowToast.getTextOfLatestToast());

        // Takes the first request, as this test sends only one.
        List<?> requests = (List<?>) Peer.data(bob.call("GET", "/passport/v1/friendApply")).get("list");
        Map<?, ?> request = (Map<?, ?>) requests.get(0);
        assertEquals("我是“登山队”的用户0030", request.get("message"));
        Peer.data(bob.call("POST", "/passport/v1/friendApply/" + request.get("id") + "/agree"));
        // Closes the chat and the message centre so that the next taps start again from home.
        chat.finish();
        centre.finish();

        // The Me page's friend entry opens the friend list; Bob shows under his display name.
        Activity friends = StartApp.click(home, "statefulLayoutTwo");
        RecyclerView list = friendList(friends);
        StartApp.waitFor(() -> Rows.row(list, "用户0031") != null);
        Rows.row(list, "用户0031").performClick();
        Activity friendChat = StartApp.follow(friends);
        assertEquals("FriendChatPage", friendChat.getClass().getSimpleName());
        Activity settings = StartApp.click(friendChat, "iv_right_icon");
        assertEquals("FriendSettingPage", settings.getClass().getSimpleName());

        StartApp.click(settings, "itemThird");
        Dialog remark = dialogWith("editText");
        ((EditText) StartApp.find(remark.getWindow().getDecorView(), "editText")).setText("老鲍");
        StartApp.find(remark.getWindow().getDecorView(), "tvDown").performClick();
        StartApp.waitFor(() -> !remark.isShowing());
        // A fresh Peer on the user's own phone reads the friend list from the server, proving the
        // remark was saved as the friend's nickname.
        Map<?, ?> friend = (Map<?, ?>) ((List<?>) Peer.data(new Peer(server, "13870000030").call("GET", "/passport/v1/friend")).get("list")).get(0);
        assertEquals("老鲍", friend.get("nickname"));
    }

    private static RecyclerView friendList(Activity friends) {
        return (RecyclerView) StartApp.find(friends.getWindow().getDecorView(), "recycler_view");
    }

    /**
     * Resolves the id name in the dialog's own package and returns the first dialog that is still
     * showing and contains that view, or null; dismissed dialogs stay in the shown list, hence the
     * isShowing check.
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
