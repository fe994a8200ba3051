package com.alranix.drivepro.pages.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.FriendSettingPageLayoutBinding;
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
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;
import stubs.imserver.ImServer;

/**
 * J16, a friend's settings kept by the IM stand-in: the user mutes and pins the conversation with a friend
 * from FriendSettingPage (reached from My friends and the chat), and the IM server holds both.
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
    public void muteAndPinReachTheImServer() throws Exception {
        Peer me = new Peer(server, "13870000060");
        Peer erin = new Peer(server, "13870000061");
        Peer.data(erin.call("POST", "/v1/group/passport/friendApply", "passport_id", me.id, "msg", "hi"));
        String applyId = String.valueOf(((Map<?, ?>) ((List<?>) Peer.data(me.call("GET", "/passport/v1/friendApply")).get("list")).get(0)).get("id"));
        Peer.data(me.call("POST", "/passport/v1/friendApply/" + applyId + "/agree"));
        im.addFriends(me.id, erin.id);

        Activity home = StartApp.home(server, "13870000060");
        StartApp.waitFor(() -> SessionState.getInstance().pendingFlag && BIMClient.getInstance().getCurrentUserID() == me.id);
        StartApp.click(home, "me_tab");
        Activity friends = StartApp.click(home, "statefulLayoutTwo");
        RecyclerView list = (RecyclerView) StartApp.find(friends.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(list, "用户0061") != null);
        Rows.row(list, "用户0061").performClick();
        Activity chat = StartApp.follow(friends);
        Activity settings = StartApp.click(chat, "iv_right_icon");
        FriendSettingPageLayoutBinding binding = ReflectionHelpers.getField(settings, "binding");
        StartApp.waitFor(() -> binding.switchFirst.isEnabled() && ReflectionHelpers.getField(settings, "conversationId") != null);

        binding.switchFirst.setChecked(true);    // 消息免打扰
        StartApp.waitFor(() -> im.muted(me.id, erin.id) && binding.switchFirst.isEnabled());
        binding.switchSecond.setChecked(true);   // 置顶聊天
        StartApp.waitFor(() -> im.stuckOnTop(me.id, erin.id) && binding.switchSecond.isEnabled());
        assertTrue(im.muted(me.id, erin.id));
        assertTrue(im.stuckOnTop(me.id, erin.id));
        assertEquals(false, im.muted(erin.id, me.id));
    }
}
