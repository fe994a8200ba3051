/*
 * Drives the IM client end to end under Robolectric against an in-process ImServer. Alice logs in
 * and sends three texts to a single conversation with Bob. Bob then logs in on the same shared
 * BIMClient and checks his conversation list, history, read state, friend info and a pushed
 * message. Each SDK call answers asynchronously, so the callback, simple and send helpers store
 * results in AtomicReferences and waitFor idles the main looper until one is filled. Login must
 * precede conversation and message calls, and logout must precede switching users.
 */
package com.bytedance.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMEnv;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.enums.BIMMessageStatus;
import com.bytedance.im.core.api.enums.BIMMessageType;
import com.bytedance.im.core.api.interfaces.BIMMessageListener;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSendCallback;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMConversationListResult;
import com.bytedance.im.core.api.model.BIMGetMessageOption;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.api.model.BIMMessageListResult;
import com.bytedance.im.core.api.model.BIMMessageReadReceipt;
import com.bytedance.im.core.api.model.BIMReadReceipt;
import com.bytedance.im.core.api.model.BIMSDKConfig;
import com.bytedance.im.core.model.inner.msg.BIMTextElement;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.Response;
import com.bytedance.im.core.proto.SendMessageRequestBody;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMUserFullInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.imserver.ImServer;

/**
 * The IM SDK against the IM stand-in server: one user sends, the other finds the messages in
 * order with the right unread count, sees the sender as a friend, and gets a new message pushed
 * while online; a send the server refuses is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImSdkRoundTripTest {
    private static final long ALICE = 1101;
    private static final long BOB = 2202;
    /**
     * Assigned inside the test, so tearDown can stop whatever server was started; it stays null if
     * ImServer.start throws.
     */
    private ImServer server;

    @After
    public void tearDown() {
        // The null check covers a failure before the server exists; stopping here also runs when
        // an assertion fails midway.
        if (server != null) server.stop();
    }

    @Test
    public void messagesGoFromOneUserToTheOtherInOrder() throws Exception {
        // Port 0 is passed here; sendRaw reads the port actually in use back through getPort.
        server = ImServer.start(0);
        // The server's properties go into system properties before initSDK runs, so they are in
        // place when the client starts.
        for (Map.Entry<String, String> e : server.appProperties().entrySet()) System.setProperty(e.getKey(), e.getValue());
        String aliceToken = server.issueToken(ALICE);
        String bobToken = server.issueToken(BOB);
        // Friendship and Alice's profile are set up front; Bob checks both after his login.
        server.addFriends(ALICE, BOB);
        server.setProfile(ALICE, "Alice", null);
        Application app = RuntimeEnvironment.getApplication();
        BIMClient client = BIMClient.getInstance();
        // The long connection needs a device id, which the log component gives only with APM or
        // app-log reporting on.
        BIMSDKConfig config = new BIMSDKConfig();
        config.setEnableAPM(true);
        assertTrue(client.initSDK(app, 1, config, BIMEnv.DEFAULT_ZH.getEnv()));

        // Alice must be logged in before the conversation can be created or messages sent in it.
        login(ALICE, aliceToken);
        BIMConversation conversation = createSingle(BOB);
        for (String text : new String[]{"one", "two", "three"}) {
            // send waits for the callback and fails the test on any error; the status check then
            // confirms the returned message is marked sent.
            BIMMessage sent = send(client.createTextMessage(text), conversation.getConversationID());
            assertEquals(BIMMessageStatus.BIM_MESSAGE_STATUS_SUCCESS, sent.getMsgStatus());
        }

        // A conversation the server does not know: the send fails and says why.
        BIMMessage refused = client.createTextMessage("lost");
        AtomicReference<BIMErrorCode> error = new AtomicReference<>();
        // A bare callback is used instead of send, because send asserts that no error occurred.
        client.sendMessage(refused, "0:1:" + ALICE + ":99999", new BIMSendCallback() {
            @Override
            public void onSuccess(BIMMessage message) {
            }

            @Override
            public void onError(BIMMessage message, BIMErrorCode code) {
                error.set(code);
            }
        });
        // onSuccess records nothing, so a send that wrongly succeeds ends in waitFor's "timed out"
        // rather than a failed assertion.
        waitFor(() -> error.get() != null);
        assertNotNull(error.get());

        logout();
        // The same client instance is reused, so Bob's session only starts after Alice's logout.
        login(BOB, bobToken);
        AtomicReference<BIMConversationListResult> list = new AtomicReference<>();
        // The first page of up to 20 conversations is fetched; the match is made by id because the
        // list may hold other conversations.
        client.getConversationList(0, 20, callback(list));
        waitFor(() -> list.get() != null);
        BIMConversation bobsView = null;
        for (BIMConversation c : list.get().getConversationList()) {
            if (c.getConversationID().equals(conversation.getConversationID())) bobsView = c;
        }
        assertNotNull(bobsView);
        // Three unread messages match the three successful sends; the refused message went to a
        // different conversation id.
        assertEquals(3, bobsView.getUnReadCount());

        // The chat page reads the stored history; the messages sent while Bob was away are pulled
        // in after login, so the page fills up shortly.
        List<BIMMessage> messages = null;
        // History is polled for up to 15 seconds, and each inner waitFor has its own 15-second
        // limit, so the worst case runs longer.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            AtomicReference<BIMMessageListResult> history = new AtomicReference<>();
            client.getHistoryMessageList(conversation.getConversationID(), new BIMGetMessageOption.Builder().limit(20).build(), callback(history));
            waitFor(() -> history.get() != null);
            messages = history.get().getMessageList();
            // Reaching three messages ends the polling early; otherwise the last fetched list is
            // asserted below.
            if (messages.size() >= 3) break;
            Thread.sleep(100);
        }
        assertEquals(3, messages.size());
        // History comes newest first: index 0 holds "three" and index 2 holds "one".
        assertEquals("three", ((BIMTextElement) messages.get(0).getElement()).getText());
        assertEquals("one", ((BIMTextElement) messages.get(2).getElement()).getText());
        // Strictly decreasing indexes confirm that the order is by position in the conversation,
        // not by arrival.
        assertTrue(messages.get(0).getIndexInConversation() > messages.get(1).getIndexInConversation());
        assertEquals(ALICE, messages.get(0).getSenderUID());

        AtomicReference<Boolean> read = new AtomicReference<>();
        client.markConversationRead(conversation.getConversationID(), simple(read));
        waitFor(() -> read.get() != null);
        AtomicReference<BIMConversation> after = new AtomicReference<>();
        client.getConversation(conversation.getConversationID(), callback(after));
        waitFor(() -> after.get() != null);
        // The unread count is read again after marking the conversation read; it must drop from 3
        // to 0.
        assertEquals(0, after.get().getUnReadCount());

        // The friend list synced after login makes Alice Bob's friend, with her profile.
        BIMUserFullInfo alice = null;
        // The friend check polls in the same way, since isFriend only turns true once the friend
        // list sync has landed.
        long until = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < until) {
            AtomicReference<BIMUserFullInfo> info = new AtomicReference<>();
            client.getService(BIMContactExpandService.class).getUserFullInfo(ALICE, callback(info));
            waitFor(() -> info.get() != null);
            alice = info.get();
            if (alice.isFriend()) break;
            Thread.sleep(100);
        }
        assertTrue(alice.isFriend());
        assertEquals("Alice", alice.getNickName());

        // While Bob is online, a message Alice sends from another device is pushed to him.
        AtomicReference<BIMMessage> pushed = new AtomicReference<>();
        // Only onReceiveMessage records anything; the other callbacks are left empty.
        client.addMessageListener(new BIMMessageListener() {
            @Override
            public void onReceiveMessage(BIMMessage message) {
                pushed.set(message);
            }

            @Override
            public void onSendMessage(BIMMessage message) {
            }

            @Override
            public void onDeleteMessage(BIMMessage message) {
            }

            @Override
            public void onUpdateMessage(BIMMessage message) {
            }

            @Override
            public void onRecallMessage(BIMMessage message) {
            }

            @Override
            public void onReceiveMessagesReadReceipt(List<BIMMessageReadReceipt> list) {
            }

            @Override
            public void onReceiveReadReceipt(List<BIMReadReceipt> list) {
            }
        });
        // The message goes over HTTP rather than through the client, so Bob's client can only
        // learn of it by a push.
        sendRaw(aliceToken, conversation, "four");
        waitFor(() -> pushed.get() != null);
        assertEquals("four", ((BIMTextElement) pushed.get().getElement()).getText());
        // The index is 4 because this conversation already holds three messages.
        assertEquals(4, pushed.get().getIndexInConversation());
        logout();
    }

    /**
     * Sends a text as another device of the token's user would: a Request posted straight to the
     * server.
     */
    private void sendRaw(String token, BIMConversation conversation, String text) throws Exception {
        // The text is spliced into the JSON unescaped, so it must contain no quotes or
        // backslashes. A fresh UUID keeps each client message id unique.
        SendMessageRequestBody body = new SendMessageRequestBody.Builder()
                .conversation_id(conversation.getConversationID())
                .conversation_short_id(conversation.getConversationShortID())
                .conversation_type(1)
                .message_type(BIMMessageType.BIM_MESSAGE_TYPE_TEXT.getValue())
                .content("{\"text\":\"" + text + "\"}")
                .client_message_id(java.util.UUID.randomUUID().toString())
                .build();
        // The token is what makes the server treat the sender as its user. The sequence id is
        // fixed because only one request is sent per connection.
        Request request = new Request.Builder().cmd(IMCMD.SEND_MESSAGE.getValue()).sequence_id(1L).sdk_version("test")
                .token(token).body(new RequestBody.Builder().send_message_body(body).build()).build();
        // The encoded protobuf Request is posted to the server's send endpoint on the port it
        // reported.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/v1/message/send").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(Request.ADAPTER.encode(request));
        }
        // HttpURLConnection throws an IOException from getInputStream on an error status;
        // otherwise status_code 0 is required.
        Response response = Response.ADAPTER.decode(conn.getInputStream());
        assertEquals(Integer.valueOf(0), response.status_code);
    }

    private void login(long uid, String token) throws Exception {
        AtomicReference<Boolean> done = new AtomicReference<>();
        BIMClient.getInstance().login(uid, token, simple(done));
        waitFor(() -> done.get() != null);
        // The uid in the message identifies which login failed; simple sets false on failure, so
        // the wait ends either way.
        assertTrue("login " + uid, done.get());
    }

    private void logout() {
        // logout reports to no callback; it is done when it returns.
        BIMClient.getInstance().logout();
        // Idling the main looper runs any work that logout posted before the next login.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BIMConversation createSingle(long uid) throws Exception {
        AtomicReference<BIMConversation> result = new AtomicReference<>();
        BIMClient.getInstance().createSingleConversation(uid, callback(result));
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private BIMMessage send(BIMMessage message, String conversationId) throws Exception {
        AtomicReference<BIMMessage> result = new AtomicReference<>();
        AtomicReference<BIMErrorCode> error = new AtomicReference<>();
        BIMClient.getInstance().sendMessage(message, conversationId, new BIMSendCallback() {
            @Override
            public void onSuccess(BIMMessage sent) {
                result.set(sent);
            }

            @Override
            public void onError(BIMMessage sent, BIMErrorCode code) {
                error.set(code);
            }
        });
        waitFor(() -> result.get() != null || error.get() != null);
        assertEquals(null, error.get());
        return result.get();
    }

    /**
     * onFailed throws, which fails the test only when the callback runs on the test thread, as
     * during waitFor's idle; on another thread, waitFor times out instead.
     */
    private static <T> BIMResultCallback<T> callback(AtomicReference<T> result) {
        return new BIMResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                result.set(t);
            }

            @Override
            public void onFailed(BIMErrorCode code) {
                throw new AssertionError("failed: " + code);
            }
        };
    }

    /**
     * Failure stores false rather than leaving null, so waitFor ends and the caller asserts on the
     * value.
     */
    private static BIMSimpleCallback simple(AtomicReference<Boolean> done) {
        return new BIMSimpleCallback() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onFailed(BIMErrorCode code) {
                done.set(false);
            }
        };
    }

    /**
     * A local functional interface lets the polling conditions be written as lambdas.
     */
    private interface Condition {
        boolean met();
    }

    /**
     * Runs the main looper while the SDK's threads and the server work, until the condition holds.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        // Each wait is limited to 15 seconds from its own start.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Under Robolectric, work posted to the main looper runs only when the test thread
            // idles it, so the callbacks fire here.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the SDK's background threads and the server time to progress
            // between checks.
            Thread.sleep(20);
        }
    }
}
