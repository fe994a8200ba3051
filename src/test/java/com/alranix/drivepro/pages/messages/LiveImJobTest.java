package com.alranix.drivepro.pages.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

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
 * Live: while the user is away from the app, a friend writes from his phone; back in the message centre, the
 * conversation shows his name and message with its unread count (the IM SDK pulls the user's new messages when the app
 * comes to the foreground; HomePage's IM config opens no long connection). The user answers in the friend's chat
 * (Me, My friends, the friend) and leaves again; the friend's next message shows in the open FriendChatPage on
 * return, with no notification while the app is in front; the user's own message shows once. Blanks are not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveImJobTest {

    private DriveServer server;
    private ImServer im;
    private HomeButton homeButton;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
        im = StartApp.serveIm(server);
        homeButton = new HomeButton();
    }

    @After
    public void tearDown() throws Exception {
        BIMClient.getInstance().logout();
        im.stop();
        StartApp.stop(server);
    }

    @Test
    public void aFriendsMessagesShowInTheListAndTheChatWhenTheAppComesBack() throws Exception {
        ImFriend bob = new ImFriend(server, im, "15970080001", "15970080002");
        Activity home = StartApp.home(server, "15970080001");
        StartApp.click(home, "me_tab");
        Activity centre = StartApp.click(home, "imageThree");
        homeButton.press();
        bob.says("今晚七点见");
        homeButton.backTo(centre);
        RecyclerView conversations = (RecyclerView) StartApp.find(centre.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(conversations, "今晚七点见") != null);
        assertEquals("1", ((TextView) StartApp.find(Rows.row(conversations, "今晚七点见"), "tv_size")).getText().toString());
        assertTrue("the friend's name on his row", Rows.shows(Rows.row(conversations, "今晚七点见"), "用户0002"));

        Activity friends = StartApp.click(home, "statefulLayoutTwo");
        RecyclerView list = (RecyclerView) StartApp.find(friends.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(list, "用户0002") != null);
        Rows.row(list, "用户0002").performClick();
        Activity chat = StartApp.follow(friends);
        ChatPageLayoutBinding binding = ReflectionHelpers.getField(chat, "binding");
        StartApp.waitFor(() -> Rows.row(binding.listView, "今晚七点见") != null);
        binding.atView.setText("好的，到时见");
        binding.tvSend.performClick();
        StartApp.waitFor(() -> Rows.row(binding.listView, "好的，到时见") != null);

        homeButton.press();
        bob.says("我到了");
        homeButton.backTo(chat);
        StartApp.waitFor(() -> Rows.row(binding.listView, "我到了") != null);
        assertNotNull(Rows.row(binding.listView, "我到了"));
        assertEquals("the user's own message, sent and pulled", 1, Rows.count(binding.listView, "好的，到时见"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("no notification while the app is in front", shadowOf(manager).getAllNotifications().isEmpty());

        binding.atView.setText("   ");   // the harmless mistake: only blanks
        binding.tvSend.performClick();
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
    }
}
