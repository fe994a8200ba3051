package com.alranix.drivepro.pages.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.ChatPageLayoutBinding;
import com.bytedance.im.core.api.BIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;
import stubs.imserver.ImServer;

/**
 * J16, live: the user has a friend's chat open (Me, My friends, the friend) when the friend sends a message from
 * his phone; it shows in the open FriendChatPage as it arrives over the IM long connection, with no notification
 * while the app is in front. Blanks are not sent. The SDK doesn't open the long connection itself (no device id
 * with HomePage's IM config): see ImFriend.connectInTheSdksPlace.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveImJobTest {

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
    public void aFriendsMessageShowsInTheOpenChatAsItArrives() throws Exception {
        ImFriend bob = new ImFriend(server, im, "15970080001", "15970080002");
        Activity home = StartApp.home(server, "15970080001");
        ImFriend.connectInTheSdksPlace(im);
        StartApp.click(home, "me_tab");
        Activity friends = StartApp.click(home, "statefulLayoutTwo");
        RecyclerView list = (RecyclerView) StartApp.find(friends.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(list, "用户0002") != null);
        Rows.row(list, "用户0002").performClick();
        Activity chat = StartApp.follow(friends);
        ChatPageLayoutBinding binding = ReflectionHelpers.getField(chat, "binding");
        StartApp.waitFor(() -> ReflectionHelpers.getField(chat, "conversationId") != null);

        bob.says("今晚七点见");
        StartApp.waitFor(() -> Rows.row(binding.listView, "今晚七点见") != null);
        assertNotNull(Rows.row(binding.listView, "今晚七点见"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("no notification while the app is in front", shadowOf(manager).getAllNotifications().isEmpty());

        binding.atView.setText("   ");   // the harmless mistake: only blanks
        binding.tvSend.performClick();
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
    }
}
