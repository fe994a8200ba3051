/*
 * Runs one background-notification scenario on local drive and IM servers. A HomeButton is built
 * in setUp before any activity, so it records each activity that starts. The test opens HomePage
 * and accepts the notifications prompt if it is shown. It then waits for chat to be on and the IM
 * client to be logged in, and sends the app to the background. The friend's message is sent, a
 * connectivity broadcast prompts the pull, and the first posted notification is checked for text
 * and title. Its saved intent is passed to NotificationReceiver by hand, and HomePage is driven
 * through a new intent until it opens FriendChatPage showing the message.
 */
package com.alranix.drivepro.pages.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.broadcast.NotificationReceiver;
import com.alranix.drivepro.databinding.ChatPageLayoutBinding;
import com.bytedance.im.core.api.BIMClient;

import app.session.SessionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;
import stubs.imserver.ImServer;

/**
 * IM message notifications: with the app in the background, a friend's message that the IM SDK pulls when
 * the phone's network comes back becomes a notification (app.env.MessageNotifier) titled with the friend's name,
 * whose tap goes through NotificationReceiver to HomePage (action 7) and opens the chat with the message.
 */
@RunWith(RobolectricTestRunner.class)
public class ImNotificationJobTest {

    private DriveServer server;
    private ImServer im;
    private HomeButton homeButton;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
        im = StartApp.serveIm(server);
        // Must exist before StartApp.home so its lifecycle callbacks see HomePage start; an
        // activity it never saw start would not be stopped by press().
        homeButton = new HomeButton();
    }

    @After
    public void tearDown() throws Exception {
        BIMClient.getInstance().logout();
        im.stop();
        StartApp.stop(server);
    }

    @Test
    public void aMessageInTheBackgroundIsNotifiedAndItsTapOpensTheChat() throws Exception {
        ImFriend bob = new ImFriend(server, im, "15970080003", "15970080004");
        Activity home = StartApp.home(server, "15970080003");
        // Clicks confirm only on a showing dialog with that text; if no prompt appears, nothing is
        // clicked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {   // HomePage asks to turn notifications on
            if (dialog.isShowing() && Rows.shows(dialog.getWindow().getDecorView(), "开启消息通知")) {
                StartApp.find(dialog.getWindow().getDecorView(), "tv_confirm").performClick();
            }
        }
        // Presses Home only when the session has chat on and the IM client has a user id, so the
        // message below goes to a logged-in user with every activity stopped.
        StartApp.waitFor(() -> SessionState.getInstance().chatEnabled && BIMClient.getInstance().getCurrentUserID() > 0);
        homeButton.press();

        bob.says("文件已经传好了");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));   // the network comes back
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until any notification is posted; get(0) below takes the first.
        StartApp.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("文件已经传好了", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("the friend's name", "用户0004", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // Robolectric does not fire the PendingIntent, so its saved Intent is taken and the tap is
        // played out by calling the receiver's onReceive directly.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), tapped);
        // getNextStartedActivity returns and removes the earliest start request not yet read,
        // which here must be the receiver's start of HomePage.
        Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(home.getComponentName(), toHome.getComponent());
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnRestart(home);   // HomePage is singleTask: the running one gets the intent
        system.callActivityOnStart(home);
        // The new intent is delivered after start and before resume, the order in which a running
        // activity receives one.
        system.callActivityOnNewIntent(home, toHome);
        system.callActivityOnResume(home);
        // follow picks up the activity HomePage started while handling the new intent.
        Activity chat = StartApp.follow(home);
        assertEquals("FriendChatPage", chat.getClass().getSimpleName());
        RecyclerView messages = ReflectionHelpers.<ChatPageLayoutBinding>getField(chat, "binding").listView;
        StartApp.waitFor(() -> Rows.row(messages, "文件已经传好了") != null);
        assertNotNull(Rows.row(messages, "文件已经传好了"));
    }
}
