package com.alranix.drivepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.databinding.ChatPageLayoutBinding;
import com.alranix.drivepro.databinding.FriendSettingPageLayoutBinding;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.messages.ImFriend;
import com.alranix.drivepro.pages.messages.Peer;
import com.alranix.drivepro.pages.messages.Rows;
import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMMessageType;


import app.session.AccountManager;
import app.session.SessionState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;
import stubs.imserver.ImServer;

/**
 * Two users of the stand-in servers chat through FriendChatPage, opened as a message notification
 * opens it (HomePage, main_action_type 7): each sees the other's text in the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChatTest {

    /** The IM SDK is set up once per run with the IM host it first meets, so the tests share one IM stand-in. */
    private static ImServer im;
    private DriveServer server;

    @After
    public void tearDown() throws Exception {
        BIMClient.getInstance().logout();
        StartApp.stop(server);
    }

    @AfterClass
    public static void stopIm() {
        if (im != null) im.stop();
    }

    /** A new drive stand-in, joined to the IM stand-in as StartApp.serveIm joins a new one. */
    private void serve() throws Exception {
        server = StartApp.serve();
        im = im == null ? StartApp.serveIm(server) : StartApp.joinIm(server, im);
    }

    @Test
    public void twoUsersExchangeATextMessage() throws Exception {
        serve();
        StartApp.pastIntroduction(StartApp.agree(StartApp.launch()));

        Peer alicePhone = new Peer(server, "13800000021");   // friends on the drive server, which IM's friend list follows
        Peer.data(new Peer(server, "13800000022").call("POST", "/v1/group/passport/friendApply", "passport_id", alicePhone.id, "msg", "hi"));
        Object applyId = ((java.util.Map<?, ?>) ((java.util.List<?>) Peer.data(alicePhone.call("GET", "/passport/v1/friendApply")).get("list")).get(0)).get("id");
        Peer.data(alicePhone.call("POST", "/passport/v1/friendApply/" + applyId + "/agree"));
        long bob = logIn("13800000022");
        long alice = logIn("13800000021");

        Activity chat = openChat(bob, "Bob");
        say(chat, "hello bob");
        chat.finish();

        switchTo("13800000022");
        chat = openChat(alice, "Alice");
        assertShows(chat, "hello bob");
        assertEquals(View.GONE, binding(chat).tvEmpty.getVisibility()); // the pulled history hides the empty view
        say(chat, "hi alice");
        chat.finish();

        switchTo("13800000021");
        chat = openChat(bob, "Bob");
        assertShows(chat, "hi alice");
        assertShows(chat, "hello bob");

        // the gift icon opens the biscuit gift for the peer
        binding(chat).iconIv.performClick();
        StartApp.idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.alranix.drivepro.widget.giveBiscuitDialog.GiveBiscuitDialog);
    }

    /** Logged out through 设置's 退出登录 and in again as the same user: the IM SDK logs him in again and pulls. */
    @Test
    public void aMessageSentWhileLoggedOutShowsAfterLoggingInAgain() throws Exception {
        serve();
        ImFriend erin = new ImFriend(server, im, "13800000031", "13800000032");
        Activity home = StartApp.home(server, "13800000031");
        StartApp.waitFor(() -> BIMClient.getInstance().getCurrentUserID() == erin.user);
        StartApp.click(home, "me_tab");
        Activity settings = StartApp.click(home, "statefulLayoutSix");
        StartApp.click(settings, "itemNinth");   // 退出登录
        Activity login = StartApp.click(settings, "tv_confirm");
        erin.says("你退出时发的");
        home = StartApp.logIn(login, server, "13800000031");
        StartApp.click(home, "me_tab");
        Activity centre = StartApp.click(home, "imageThree");   // 消息
        RecyclerView conversations = (RecyclerView) StartApp.find(centre.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(conversations, "你退出时发的") != null);
        assertTrue("the message in 消息", Rows.row(conversations, "你退出时发的") != null);
        Rows.row(conversations, "你退出时发的").performClick();
        Activity chat = StartApp.follow(centre);
        assertShows(chat, "你退出时发的");
        Activity chatSettings = StartApp.click(chat, "iv_right_icon");
        FriendSettingPageLayoutBinding rows = ReflectionHelpers.getField(chatSettings, "binding");
        StartApp.waitFor(() -> rows.itemFourth.isShown() && rows.itemFifth.isShown() && rows.statusText.isShown());
        assertTrue("推荐给好友, 举报 and 删除好友 for a friend", rows.itemFourth.isShown() && rows.itemFifth.isShown() && rows.statusText.isShown());
    }

    /** A friend's custom message with content but no type (as an older client sends one) shows its text. */
    @Test
    public void aCustomMessageWithoutATypeShowsItsText() throws Exception {
        serve();
        ImFriend fay = new ImFriend(server, im, "13800000041", "13800000042");
        ReflectionHelpers.callInstanceMethod(fay, "send",
                ReflectionHelpers.ClassParameter.from(BIMMessageType.class, BIMMessageType.BIM_MESSAGE_TYPE_CUSTOM),
                ReflectionHelpers.ClassParameter.from(String.class, "{\"content\":{\"msg\":\"旧版消息\"}}"));
        Activity home = StartApp.home(server, "13800000041");
        StartApp.waitFor(() -> BIMClient.getInstance().getCurrentUserID() == fay.user);
        StartApp.click(home, "me_tab");
        Activity friends = StartApp.click(home, "statefulLayoutTwo");
        RecyclerView list = (RecyclerView) StartApp.find(friends.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(list, "用户0042") != null);
        Rows.row(list, "用户0042").performClick();
        assertShows(StartApp.follow(friends), "旧版消息");
    }

    /** SMS-code login through the app's RequestController; returns the passport id. */
    private long logIn(String phone) throws Exception {
        StartApp.signIn(server, phone);
        assertTrue(AccountManager.getInstance().hasSessionCookie());
        return AccountManager.getInstance().getUserId();
    }

    /** Logs the IM user out as the login page does, then logs the other user in. */
    private void switchTo(String phone) throws Exception {
        BIMClient.getInstance().logout();
        StartApp.idle();
        StartApp.fresh();
        logIn(phone);
    }

    /** HomePage with a message notification's extras; it opens FriendChatPage once IM is up and teams are loaded. */
    private Activity openChat(long peer, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePage.class)
                .putExtra("main_action_type", 7).putExtra("PASSPORT_ID", peer).putExtra("USER_NAME", name);
        Activity home = Robolectric.buildActivity(HomePage.class, intent).setup().get();
        long me = AccountManager.getInstance().getUserId();
        StartApp.waitFor(() -> SessionState.getInstance().chatEnabled && BIMClient.getInstance().getCurrentUserID() == me);
        assertEquals(me, BIMClient.getInstance().getCurrentUserID());
        StartApp.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("FriendChatPage");
        });
        Activity chat = StartApp.follow(home);
        assertEquals("FriendChatPage", chat.getClass().getSimpleName());
        StartApp.waitFor(() -> binding(chat).tvSend.isShown());
        return chat;
    }

    private void say(Activity chat, String text) throws Exception {
        binding(chat).atView.setText(text);
        binding(chat).tvSend.performClick();
        assertShows(chat, text);
    }

    private void assertShows(Activity chat, String text) throws Exception {
        View list = binding(chat).listView;
        StartApp.waitFor(() -> shows(list, text));
        if (!shows(list, text)) System.out.println("chat: conversation " + ReflectionHelpers.getField(chat, "conversationId")
                + ", rows " + ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount() + ", im uid " + BIMClient.getInstance().getCurrentUserID());
        assertTrue("no \"" + text + "\" in the conversation", shows(list, text));
    }

    /** The page's view binding (its layout's ids are numeric). */
    private static ChatPageLayoutBinding binding(Activity chat) {
        return ReflectionHelpers.getField(chat, "binding");
    }

    private static boolean shows(View view, String text) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return StartApp.shows(view, text);
    }
}
