/*
 * Starts a drive server and an IM server for each test. A friend, created through ImFriend, sends
 * two card messages: one for a third user and one for the app's own user. The app then opens the
 * friend's chat from the Me tab's friend list and taps each card. The third user's card opens a
 * dialog holding msg_input, whose confirm sends a friend request; this is checked both by toast
 * and by reading the third user's applications over HTTP. The user's own card yields a refusal
 * toast. tearDown logs the IM client out before stopping the IM server and then the drive server.
 */
package com.alranix.drivepro.pages.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.ChatPageLayoutBinding;
import com.bytedance.im.core.api.BIMClient;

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
 * Cards in a one-to-one chat: a friend shares Carol's card and the user's own; in FriendChatPage the user
 * taps Carol's card and AddFriendDialog sends Carol the request (she holds it on the server); the user's own
 * card is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChatCardsTest {

    private DriveServer server;
    private ImServer im;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
        // The IM server is built from the drive server, so the drive server must be started first.
        im = StartApp.serveIm(server);
    }

    @After
    public void tearDown() throws Exception {
        // Logs the IM client out while its server is still running, before either server stops.
        BIMClient.getInstance().logout();
        im.stop();
        StartApp.stop(server);
    }

    @Test
    public void aSharedCardAsksItsUserAndOnesOwnCardIsRefused() throws Exception {
        ImFriend bob = new ImFriend(server, im, "15970080005", "15970080006");
        Peer carol = new Peer(server, "15970080007");
        bob.sharesCard(carol.id, "用户0007");
        // bob.user is the app user's passport id, so this card points at the user themself; rows
        // are later found by the name given here.
        bob.sharesCard(bob.user, "用户0005");

        Activity home = StartApp.home(server, "15970080005");
        StartApp.click(home, "me_tab");
        // statefulLayoutTwo on the Me tab opens the friend list, where the friend appears under
        // the name the server gave him.
        Activity friends = StartApp.click(home, "statefulLayoutTwo");
        RecyclerView list = (RecyclerView) StartApp.find(friends.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(list, "用户0006") != null);
        Rows.row(list, "用户0006").performClick();
        Activity chat = StartApp.follow(friends);
        // The chat's message list is reached through its private binding field by reflection.
        RecyclerView messages = ReflectionHelpers.<ChatPageLayoutBinding>getField(chat, "binding").listView;
        // Waits for both cards, so the taps below find their rows.
        StartApp.waitFor(() -> Rows.row(messages, "用户0007") != null && Rows.row(messages, "用户0005") != null);

        StartApp.find(Rows.row(messages, "用户0007"), "cardSourceLy").performClick();
        // The dialog is recognised by the msg_input view it contains rather than by its class.
        StartApp.waitFor(() -> dialogWith("msg_input") != null);
        Dialog addFriend = dialogWith("msg_input");
        StartApp.find(addFriend.getWindow().getDecorView(), "tv_confirm").performClick();
        StartApp.waitFor(() -> !addFriend.isShowing());
        assertEquals("已发送好友请求，请等待对方接受", ShadowToast.getTextOfLatestToast());
        // Reads the third user's pending applications with that user's own session; the serialised
        // map must name the app's user as passport_id.
        assertTrue(String.valueOf(Peer.data(carol.call("GET", "/passport/v1/friendApply"))).contains("passport_id=" + bob.user));

        StartApp.find(Rows.row(messages, "用户0005"), "cardSourceLy").performClick();   // the harmless mistake: one's own card
        // No wait before this check, so the refusal toast must already be shown when the tap
        // returns.
        assertEquals("您不能添加自己为好友", ShadowToast.getTextOfLatestToast());
    }

    private static Dialog dialogWith(String idName) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View root = dialog.getWindow().getDecorView();
            // Resolves the id name to the app's numeric id at run time, from the dialog's own
            // resources and package.
            int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
            // The shown-dialogs list can include dialogs already dismissed, so isShowing keeps
            // only open ones.
            if (dialog.isShowing() && root.findViewById(id) != null) return dialog;
        }
        // A null result keeps the waitFor above polling.
        return null;
    }
}
