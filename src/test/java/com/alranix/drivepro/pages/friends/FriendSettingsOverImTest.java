/*
 * Starts a DriveServer and a linked ImServer before each test; after it, the IM client logs out
 * and both servers stop. The test makes erin a friend through the drive server's API and sets up
 * frank as a friend known to the IM server. It then drives FriendSettingPage from a chat with
 * erin. Its two switches must appear as mute and pin on the IM server, for the user's side only.
 * Its share entry must carry erin's card into frank's chat, and its delete entry must remove erin
 * on the drive server and drop the chat from the conversation list.
 */
package com.alranix.drivepro.pages.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.ChatPageLayoutBinding;
import com.alranix.drivepro.databinding.FriendSettingPageLayoutBinding;
import com.alranix.drivepro.databinding.FriendsAndTeamsLayoutBinding;
import com.alranix.drivepro.pages.messages.ImFriend;
import com.alranix.drivepro.pages.messages.Peer;
import com.alranix.drivepro.pages.messages.Rows;
import com.bytedance.im.core.api.BIMClient;

import java.util.List;
import java.util.Map;

import app.session.SessionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;
import stubs.imserver.ImServer;

/**
 * A friend's settings kept by the IM stand-in: the user mutes and pins the conversation with a friend
 * from FriendSettingPage (reached from My friends and the chat), and the IM server holds both; the IM SDK
 * knows the drive server's friend as a friend, so the page offers his card, a report and deletion: the card
 * reaches another friend's chat, and deletion drops the friend on the drive server and the chat from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendSettingsOverImTest {

    private DriveServer server;
    private ImServer im;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
        im = StartApp.serveIm(server);
    }

    @After
    public void tearDown() throws Exception {
        BIMClient.getInstance().logout();
        im.stop();
        StartApp.stop(server);
    }

    @Test
    public void muteAndPinReachTheImServerAndAFriendIsSharedAndDeleted() throws Exception {
        Peer me = new Peer(server, "13870000060");
        Peer erin = new Peer(server, "13870000061");
        Peer.data(erin.call("POST", "/v1/group/passport/friendApply", "passport_id", me.id, "msg", "hi"));
        String applyId = String.valueOf(((Map<?, ?>) ((List<?>) Peer.data(me.call("GET", "/passport/v1/friendApply")).get("list")).get(0)).get("id"));
        Peer.data(me.call("POST", "/passport/v1/friendApply/" + applyId + "/agree"));
        // frank is the friend who receives erin's card, read back later through frank.hears().
        ImFriend frank = new ImFriend(server, im, "13870000060", "13870000062");

        Activity home = StartApp.home(server, "13870000060");
        // IM calls below only count once chat is enabled and the IM client's current user is me.
        StartApp.waitFor(() -> SessionState.getInstance().chatEnabled && BIMClient.getInstance().getCurrentUserID() == me.id);
        StartApp.click(home, "me_tab");
        Activity friends = StartApp.click(home, "statefulLayoutTwo");
        RecyclerView list = (RecyclerView) StartApp.find(friends.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(list, "用户0061") != null);
        Rows.row(list, "用户0061").performClick();
        Activity chat = StartApp.follow(friends);
        ChatPageLayoutBinding chatBinding = ReflectionHelpers.getField(chat, "binding");
        // A message is sent first so a conversation with erin exists; the settings page needs its
        // conversationId before the switches are used.
        StartApp.waitFor(() -> chatBinding.tvSend.isShown());
        chatBinding.atView.setText("在吗");
        chatBinding.tvSend.performClick();
        StartApp.waitFor(() -> Rows.row(chatBinding.listView, "在吗") != null);
        Activity settings = StartApp.click(chat, "iv_right_icon");
        FriendSettingPageLayoutBinding binding = ReflectionHelpers.getField(settings, "binding");
        // The switches are usable only once enabled and once the page holds a conversationId.
        StartApp.waitFor(() -> binding.switchFirst.isEnabled() && ReflectionHelpers.getField(settings, "conversationId") != null);

        binding.switchFirst.setChecked(true);    // 消息免打扰
        // Each switch waits for the IM server's state and for the switch to be enabled again
        // before the next one is toggled.
        StartApp.waitFor(() -> im.muted(me.id, erin.id) && binding.switchFirst.isEnabled());
        binding.switchSecond.setChecked(true);   // 置顶聊天
        StartApp.waitFor(() -> im.stuckOnTop(me.id, erin.id) && binding.switchSecond.isEnabled());
        assertTrue(im.muted(me.id, erin.id));
        assertTrue(im.stuckOnTop(me.id, erin.id));
        // The settings are per side: erin's view of the chat is not muted.
        assertEquals(false, im.muted(erin.id, me.id));

        // The friend's userInfo must have loaded before the three friend-only entries are checked.
        StartApp.waitFor(() -> ReflectionHelpers.getField(settings, "userInfo") != null);
        assertTrue("推荐给好友, 举报 and 删除好友 for a friend", binding.itemFourth.isShown() && binding.itemFifth.isShown() && binding.statusText.isShown());
        // The page answers the tap only after the friend's details arrive, so the click repeats
        // until an activity has been started.
        StartApp.waitFor(() -> binding.itemFourth.performClick() && shadowOf(settings.getApplication()).peekNextStartedActivity() != null);
        Activity share = StartApp.follow(settings);
        RecyclerView receivers = (RecyclerView) StartApp.find(ReflectionHelpers.<FriendsAndTeamsLayoutBinding>getField(share, "binding").viewPager, "recycler_view");
        StartApp.waitFor(() -> Rows.row(receivers, "用户0062") != null);
        Rows.row(receivers, "用户0062").performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        StartApp.find(card.getWindow().getDecorView(), "tv_share").performClick();
        StartApp.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("erin's card in frank's chat", frank.hears().contains("\"business_card\"") && frank.hears().contains(String.valueOf(erin.id)));

        Activity centre = StartApp.click(home, "imageThree");
        RecyclerView conversations = (RecyclerView) StartApp.find(centre.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(conversations, "在吗") != null);
        // The same row must match the friend's name and the last message, so the chat is named
        // after erin.
        assertEquals("the chat is named by the friend, who never logged in to IM", Rows.row(conversations, "用户0061"), Rows.row(conversations, "在吗"));
        binding.statusText.performClick();   // 删除好友
        StartApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_confirm").performClick();
        // Confirming deletion finishes the settings page and removes the chat row; the wait needs
        // both.
        StartApp.waitFor(() -> settings.isFinishing() && Rows.row(conversations, "在吗") == null);
        assertTrue(settings.isFinishing());
        // erin's friend list on the drive server is now empty.
        assertEquals("[]", String.valueOf(Peer.data(erin.call("GET", "/passport/v1/friend")).get("list")));
        assertTrue("the friend's chat leaves the list, the other stays", Rows.row(conversations, "在吗") == null && Rows.row(conversations, "用户0062") != null);
    }
}
