/*
 * Tests the message centre against a stub server: Peer objects on other phone numbers send friend
 * requests, answer them or read counts straight from the API, while the UI under test shows and
 * acts on them. The tests go from the centre's friend entry to the notice list and then to the
 * verify page; they also cover the all-read action that clears the unread counts, and a push
 * message whose notification is tapped to reopen the centre. openMessageCentre waits until the
 * friend entry and its preview are loaded, so the later assertions read loaded counts.
 */
package com.alranix.drivepro.pages.home.chatList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.broadcast.NotificationReceiver;
import com.alranix.drivepro.databinding.ChatListFragmentLayoutBinding;
import com.alranix.drivepro.databinding.SystemMessageLayoutBinding;
import com.alranix.drivepro.databinding.VerifyFirendPageLayoutBinding;
import com.alranix.drivepro.pages.messages.Peer;
import com.alranix.drivepro.pages.messages.Rows;
import com.alranix.drivepro.service.MyGTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import app.session.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/**
 * The message centre (MePage's message icon opens ChatListContainerActivity with ChatListPage), its
 * system entries with unread counts, the friend notices page and the friend request it leads to; read
 * marks; a push message becoming a notification that opens the message centre from HomePage.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {

    /**
     * Created in setUp for each test and stopped in tearDown, which also resets the app.
     */
    private DriveServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartApp.fresh();
    }

    @Test
    public void aFriendRequestIsReadAndAcceptedInTheMessageCentre() throws Exception {
        Activity home = StartApp.home(server, "13870000001");
        Peer alice = new Peer(server, "13870000002");
        // Alice sends a friend request addressed to the logged-in user's id, read from
        // AccountManager after login.
        Peer.data(alice.call("POST", "/v1/group/passport/friendApply", "passport_id", AccountManager.getInstance().getUserId(),
                "msg", "我是爱丽丝", "source_type", 1, "quqi_id", 0));

        Activity centre = openMessageCentre(home);
        View friendNotices = row(centre, "好友消息");
        // The entry previews the latest request with the requester's display name.
        assertTrue(Rows.shows(friendNotices, "用户0002 请求添加你为好友"));
        // One request gives an unread badge of "1".
        assertEquals("1", ((TextView) StartApp.find(friendNotices, "tv_size")).getText().toString());

        friendNotices.performClick();
        Activity notices = StartApp.follow(centre);
        // The notices page keeps its list in a private binding field.
        RecyclerView list = ReflectionHelpers.<SystemMessageLayoutBinding>getField(notices, "binding").messageRecyclerView;
        StartApp.waitFor(() -> Rows.row(list, "验证消息：我是爱丽丝") != null);
        // Only the row's click area opens the verify page.
        StartApp.find(Rows.row(list, "验证消息：我是爱丽丝"), "click_area").performClick();
        Activity verify = StartApp.follow(notices);
        assertEquals("VerifyFriendPage", verify.getClass().getSimpleName());

        // Accepts the request through the page's accept button.
        ReflectionHelpers.<VerifyFirendPageLayoutBinding>getField(verify, "binding").twoButtonContainer.performClick();
        // Accepting starts the chat only after the server answers, so the test waits for a started
        // activity; peek leaves it for StartApp.follow to take.
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The button now reads as already added.
        assertEquals("已添加", ReflectionHelpers.<VerifyFirendPageLayoutBinding>getField(verify, "binding").tvOne.getText().toString());
        Activity chat = StartApp.follow(verify);
        assertEquals("FriendChatPage", chat.getClass().getSimpleName());
        assertTrue(Rows.shows(chat.getWindow().getDecorView(), "用户0002"));
        // Alice's friend list, turned into text, includes the user's phone, which shows the
        // friendship is on the server for both sides.
        assertTrue(String.valueOf(alice.call("GET", "/passport/v1/friend")).contains("phone=13870000001"));
    }

    @Test
    public void allReadClearsTheUnreadCountsOnTheServer() throws Exception {
        Activity home = StartApp.home(server, "13870000003");
        long me = AccountManager.getInstance().getUserId();
        // Two requests from two accounts make the friend entry's badge read "2".
        Peer.data(new Peer(server, "13870000004").call("POST", "/v1/group/passport/friendApply", "passport_id", me, "msg", "hi"));
        Peer.data(new Peer(server, "13870000005").call("POST", "/v1/group/passport/friendApply", "passport_id", me, "msg", "hello"));
        Activity centre = openMessageCentre(home);
        assertEquals("2", ((TextView) StartApp.find(row(centre, "好友消息"), "tv_size")).getText().toString());

        // The toolbar's action text on the shown list page marks everything read.
        ReflectionHelpers.<ChatListFragmentLayoutBinding>getField(StartApp.shown(centre), "binding").toolbar.actionText.performClick();
        // The server is polled through another login until its count drops to zero.
        StartApp.waitFor(() -> unreadOnServer("13870000003") == 0);
        assertEquals(0, unreadOnServer("13870000003"));
        // The badge is hidden, whether as gone or invisible.
        assertTrue(StartApp.find(row(centre, "好友消息"), "tv_size").getVisibility() != View.VISIBLE);
    }

    /** The harmless mistake: a request already refused on the user's other phone can't be accepted on this one. */
    @Test
    public void aRequestAnsweredOnAnotherPhoneIsNotAcceptedTwice() throws Exception {
        Activity home = StartApp.home(server, "13870000006");
        Peer.data(new Peer(server, "13870000007").call("POST", "/v1/group/passport/friendApply",
                "passport_id", AccountManager.getInstance().getUserId(), "msg", "我是卡罗尔"));
        Activity centre = openMessageCentre(home);
        row(centre, "好友消息").performClick();
        Activity notices = StartApp.follow(centre);
        RecyclerView list = ReflectionHelpers.<SystemMessageLayoutBinding>getField(notices, "binding").messageRecyclerView;
        StartApp.waitFor(() -> Rows.row(list, "我是卡罗尔") != null);
        StartApp.find(Rows.row(list, "我是卡罗尔"), "click_area").performClick();
        Activity verify = StartApp.follow(notices);

        // A second Peer on the user's own number plays the user's other phone.
        Peer otherPhone = new Peer(server, "13870000006");
        Map<String, Object> applies = Peer.data(otherPhone.call("GET", "/passport/v1/friendApply"));
        // Takes the id of the only request, to reject it there.
        String applyId = String.valueOf(((Map<?, ?>) ((List<?>) applies.get("list")).get(0)).get("id"));
        // The rejection happens after the verify page is open, so the page still offers to accept.
        Peer.data(otherPhone.call("POST", "/passport/v1/friendApply/" + applyId + "/reject", "reason", "不认识"));

        ReflectionHelpers.<VerifyFirendPageLayoutBinding>getField(verify, "binding").twoButtonContainer.performClick();
        // The server refuses the late accept, and the app shows a toast that the request is
        // already handled.
        StartApp.waitFor(() -> "该申请已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该申请已处理", ShadowToast.getTextOfLatestToast());
        // No chat is opened after the refusal.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheMessageCentre() throws Exception {
        Activity home = StartApp.home(server, "13870000008");
        // Any shown dialog with the notification prompt is confirmed before the push arrives.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {   // HomePage asks to turn notifications on
            if (dialog.isShowing() && Rows.shows(dialog.getWindow().getDecorView(), "开启消息通知")) {
                StartApp.find(dialog.getWindow().getDecorView(), "tv_confirm").performClick();
            }
        }

        // The push service is built and created directly, and the message is handed to it as the
        // push SDK would deliver it.
        MyGTIntentService push = Robolectric.buildService(MyGTIntentService.class).create().get();
        String payload = "{\"proc\":0,\"task_id\":\"task-1\",\"title\":\"好友申请\",\"content\":\"有人请求添加你为好友\",\"data\":{\"id\":7}}";
        // The payload goes in as UTF-8 bytes, as a transmitted message carries it.
        push.onReceiveMessageData(push, new GTTransmitMessage("app", "task-1", "m1", payload.getBytes(StandardCharsets.UTF_8), "pkg", "cid"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously.
        StartApp.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("好友申请", notification.extras.getString(Notification.EXTRA_TITLE));

        // The intent saved in the notification's pending intent goes to the receiver, as a tap
        // would send it.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), tapped);
        // The test expects the activity started after the tap to be the message centre.
        Activity opened = StartApp.follow(home);
        assertEquals("ChatListContainerActivity", opened.getClass().getSimpleName());
        StartApp.waitFor(() -> row(opened, "好友消息") != null);
        assertNotNull(row(opened, "好友消息"));
    }

    /** Me tab, then the message icon: the conversation list in its own activity, once its system entries are in. */
    private static Activity openMessageCentre(Activity home) throws Exception {
        StartApp.click(home, "me_tab");
        Activity centre = StartApp.click(home, "imageThree");
        assertEquals("ChatListContainerActivity", centre.getClass().getSimpleName());
        // Waits for both the entry and its preview, so the list and its counts are in.
        StartApp.waitFor(() -> row(centre, "好友消息") != null && Rows.row(list(centre), "请求添加你为好友") != null);
        return centre;
    }

    private static RecyclerView list(Activity centre) {
        return (RecyclerView) StartApp.find(centre.getWindow().getDecorView(), "recycler_view");
    }

    /**
     * Returns null while no row in the list shows that text.
     */
    private static View row(Activity centre, String text) {
        return Rows.row(list(centre), text);
    }

    /** The friend notices' unread count that the server holds for that account (read from another phone). */
    private int unreadOnServer(String phone) {
        // Wraps the checked exception because the caller runs inside a waitFor lambda, which
        // cannot throw one.
        try {
            return unread(new Peer(server, phone));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lists the account's personal chat groups, joins their ids with a trailing comma, as in
     * "11,12,", asks for their recent messages and sums each group's unread count; for counts of 1
     * and 1 it returns 2.
     */
    private static int unread(Peer phoneTwo) throws Exception {
        Map<String, Object> groups = Peer.data(phoneTwo.call("GET", "/chat/group/list", "group_ids", ""));
        StringBuilder ids = new StringBuilder();
        for (Object group : (List<?>) groups.get("personal_chat_group")) ids.append(((Map<?, ?>) group).get("group_id")).append(',');
        int unread = 0;
        for (Object info : (List<?>) Peer.data(phoneTwo.call("GET", "/chat/message/recently", "group_ids", ids)).get("message_info")) {
            // JSON numbers may come back as Double, so the count is read through Number.
            unread += ((Number) ((Map<?, ?>) info).get("untreate_cnt")).intValue();
        }
        return unread;
    }
}
