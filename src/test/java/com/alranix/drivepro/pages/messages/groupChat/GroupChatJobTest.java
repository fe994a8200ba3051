/*
 * Drives the app's team chat end to end under Robolectric, against a stub drive server that setUp
 * starts and tearDown stops around each test. Every test first calls openTeamChat, which sets up
 * the other member and the team on the server, logs the user in and walks from the home screen
 * through the message centre into the team's conversation. That call fills bob, teamId and centre,
 * which the server helpers and conversations() read, so it must come before them. The tests act on
 * the page through its view binding, read by reflection, and check both what the list holds and
 * what Bob's own requests get back from the server.
 */
package com.alranix.drivepro.pages.messages.groupChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.ChatPageLayoutBinding;
import com.alranix.drivepro.model.chat.ChatMessageContent;
import com.alranix.drivepro.model.chat.ChatMessageRes;
import com.alranix.drivepro.pages.messages.Peer;
import com.alranix.drivepro.pages.messages.Rows;
import com.alranix.drivepro.utils.bookreader.activities.BookReaderPage;
import com.alranix.drivepro.utils.bookreader.widgets.FBReaderView;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/**
 * A team's group chat. Bob (another phone) made the team "读书会" with the user in it and wrote in its
 * chat; the user opens the team's conversation from the message centre, sees the history, writes, and sees
 * what Bob writes next arrive over the socket (proc 10004); @-mentions; a file told in the chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {

    /**
     * Replaced for each test in setUp, so nothing on the server carries over between tests.
     */
    private DriveServer server;
    /**
     * Created in openTeamChat; bobSays, bobReads and groupId all call the server as him.
     */
    private Peer bob;
    /**
     * Parsed in openTeamChat; each chat-token request passes it as target_id with node 0.
     */
    private long teamId;
    /**
     * The message-centre activity: conversations() searches its window, and
     * StartApp.follow(centre) picks up the chat it launches.
     */
    private Activity centre;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    /**
     * Then, with more said while the chat was closed, the user opens it again: the history reads in the order the
     * live messages came, and scrolling up loads the older page (the messages before the oldest shown) above it.
     */
    @Test
    public void theUserReadsWritesAndReceivesInTheTeamChat() throws Exception {
        Activity chat = openTeamChat("13870000020", "13870000021");
        assertTrue(shows(chat, "欢迎加入读书会"));

        String minute = hhmm();
        type(chat, "大家好");
        binding(chat).tvSend.performClick();
        StartApp.waitFor(() -> shows(chat, "大家好"));
        assertTrue(shows(chat, "大家好"));
        assertEquals("", binding(chat).atView.getText().toString());
        // Checks the server side: Bob's own list request returns the text the user sent.
        assertTrue(String.valueOf(bobReads()).contains("大家好"));
        View sent = Rows.row(binding(chat).listView, "大家好");
        assertTrue("today's time", Rows.holder(sent, minute) != null || Rows.holder(sent, hhmm()) != null);

        bobSays("收到，欢迎");
        StartApp.waitFor(() -> shows(chat, "收到，欢迎"));
        assertTrue(shows(chat, "收到，欢迎"));
        // texts() reads the adapter in order, so this also checks the order: greeting, the user's
        // message, then Bob's reply.
        assertEquals(Arrays.asList("欢迎加入读书会", "大家好", "收到，欢迎"), texts(chat));

        // Copies the three messages shown so far, and the loop below appends fifteen more, giving
        // eighteen in all.
        List<String> all = new ArrayList<>(texts(chat));
        // Closing the chat first means the fifteen messages arrive while it is closed and must
        // come back as history.
        chat.finish();
        for (int i = 1; i <= 15; i++) {
            bobSays("第" + i + "条");
            all.add("第" + i + "条");
        }
        // Waits until the conversation list has caught up with the last message before opening the
        // chat again.
        StartApp.waitFor(() -> Rows.row(conversations(), "第15条") != null);
        Rows.row(conversations(), "读书会").performClick();
        Activity again = StartApp.follow(centre);
        assertEquals("GroupChatPage", again.getClass().getSimpleName());
        StartApp.waitFor(() -> texts(again).size() == 15);
        // The first page holds the newest fifteen: indexes 3 to 17 of all, from "第1条" to "第15条",
        // without the three oldest messages.
        assertEquals(all.subList(3, 18), texts(again));
        binding(again).listView.smoothScrollToPosition(0);
        // Polls at most 100 times, each time advancing the main looper by 50 ms and sleeping 10 ms
        // of real time, until the older page brings the count to eighteen.
        for (int i = 0; i < 100 && texts(again).size() < 18; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(all, texts(again));
    }

    @Test
    public void anAtMentionPicksAMemberAndReachesHim() throws Exception {
        Activity chat = openTeamChat("13870000022", "13870000023");
        type(chat, "@");
        Activity picker = StartApp.follow(chat);
        assertEquals("SelectTeamMemberPage", picker.getClass().getSimpleName());
        // The picker's binding is private, so its memberList is reached through two reflective
        // reads.
        RecyclerView members = ReflectionHelpers.getField(ReflectionHelpers.getField(picker, "binding"), "memberList");
        StartApp.waitFor(() -> Rows.row(members, "用户0023") != null);
        Rows.row(members, "用户0023").performClick();
        StartApp.idle();
        // The chosen member is put into the input as "@" plus the name, followed by a tab.
        assertEquals("@用户0023\t", binding(chat).atView.getText().toString());

        binding(chat).atView.append("请看看");
        binding(chat).tvSend.performClick();
        StartApp.waitFor(() -> shows(chat, "请看看"));
        assertTrue(shows(chat, "@用户0023"));
        // Asked as Bob, the first recent message for the group must report is_at_me as "1".
        Map<?, ?> recent = (Map<?, ?>) ((List<?>) Peer.data(bob.call("GET", "/chat/message/recently", "group_ids", groupId())).get("message_info")).get(0);
        assertEquals("1", recent.get("is_at_me"));
    }

    @Test
    public void aFileToldInTheChatOpens() throws Exception {
        Activity chat = openTeamChat("13870000024", "13870000025");
        // Bob uploads the file to the team's root node (0), and the chat is expected to announce
        // it.
        Peer.data(bob.upload(teamId, 0, "chapter-notes.txt", "chapter one".getBytes(StandardCharsets.UTF_8)));
        StartApp.waitFor(() -> shows(chat, "chapter-notes"));
        View file = Rows.holder(binding(chat).listView, "chapter-notes");
        ((View) file.getParent()).performClick();
        // Waits until the page has started an activity, then follows it.
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity opened = StartApp.follow(chat);
        assertTrue(opened.getClass().getSimpleName(), opened instanceof BookReaderPage);
        FBReaderView book = (FBReaderView) StartApp.find(opened.getWindow().getDecorView(), "readerView");
        StartApp.waitFor(() -> book.session != null);
        StartApp.show(opened, "opened-file");
        assertEquals("chapter-notes", ((TextView) ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(opened, "binding"), "content"), "tvTitle")).getText().toString());
        // The reader's session file must hold exactly the uploaded bytes.
        assertEquals("chapter one", new String(java.nio.file.Files.readAllBytes(book.session.file.toPath()), StandardCharsets.UTF_8));
    }

    /** The harmless mistake: sending blanks is refused by the page, and nothing reaches the server. */
    @Test
    public void blanksAreNotSent() throws Exception {
        Activity chat = openTeamChat("13870000026", "13870000027");
        type(chat, "   ");
        binding(chat).tvSend.performClick();
        StartApp.idle();
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        // Bob still reads only one message, the greeting openTeamChat posted, so the blanks never
        // reached the server.
        assertEquals(1, ((List<?>) bobReads().get("messages")).size());
    }

    /**
     * Bob makes the team with the user in it and greets; the user logs in, opens the message centre from the
     * Me tab and taps the team's conversation.
     */
    private Activity openTeamChat(String phone, String bobPhone) throws Exception {
        bob = new Peer(server, bobPhone);
        // The id comes back as a floating-point number, so its text loses ".0" before parsing; for
        // example 123.0 becomes "123".
        teamId = Long.parseLong(String.valueOf(Peer.data(bob.call("POST", "/v1/group/normal", "name", "读书会")).get("quqi_id")).replace(".0", ""));
        server.addMember(teamId, phone);
        // Bob greets before the user logs in, so the greeting reaches the user as history.
        bobSays("欢迎加入读书会");

        Activity home = StartApp.home(server, phone);
        StartApp.click(home, "me_tab");
        centre = StartApp.click(home, "imageThree");
        // The conversation list fills from the server, so the row is waited for before it is
        // clicked.
        StartApp.waitFor(() -> Rows.row(conversations(), "读书会") != null);
        Rows.row(conversations(), "读书会").performClick();
        Activity chat = StartApp.follow(centre);
        assertEquals("GroupChatPage", chat.getClass().getSimpleName());
        StartApp.waitFor(() -> shows(chat, "欢迎加入读书会"));
        return chat;
    }

    private void bobSays(String text) throws Exception {
        // Each message first fetches the chat group id and access token for the team's root node,
        // then sends with them; nothing is cached between calls.
        Map<String, Object> token = Peer.data(bob.call("POST", "/api/comment/group/addGroup", "target_id", teamId, "node_id", 0));
        Peer.data(bob.call("POST", "/chat/message/send", "group_id", token.get("comment_group_id"),
                "access_token", token.get("access_chat_token"), "content", text));
    }

    private Map<String, Object> bobReads() throws Exception {
        Map<String, Object> token = Peer.data(bob.call("POST", "/api/comment/group/addGroup", "target_id", teamId, "node_id", 0));
        return Peer.data(bob.call("GET", "/chat/message/list", "group_id", token.get("comment_group_id"),
                "access_token", token.get("access_chat_token"), "size", 50));
    }

    private String groupId() throws Exception {
        return String.valueOf(Peer.data(bob.call("POST", "/api/comment/group/addGroup", "target_id", teamId, "node_id", 0)).get("comment_group_id"));
    }

    private RecyclerView conversations() {
        return (RecyclerView) StartApp.find(centre.getWindow().getDecorView(), "recycler_view");
    }

    /** The texts of the chat's messages, top to bottom. */
    private static List<String> texts(Activity chat) {
        List<String> texts = new ArrayList<>();
        // Reads the adapter's messages field by reflection; rows whose contentObj is null are
        // skipped, so only messages with content are listed.
        for (Object row : (List<?>) ReflectionHelpers.getField(binding(chat).listView.getAdapter(), "messages")) {
            ChatMessageContent content = ((ChatMessageRes.ChatMessage) row).contentObj;
            if (content != null) texts.add(content.content);
        }
        return texts;
    }

    private static String hhmm() {
        // Uses a 24-hour clock in the default locale.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    private static void type(Activity chat, String text) {
        binding(chat).atView.requestFocus();
        // The text is inserted at the cursor instead of replacing the field, and the idle
        // afterwards lets the page react (on "@" it opens the member picker) before the caller
        // checks.
        binding(chat).atView.getText().insert(binding(chat).atView.getSelectionStart(), text);
        StartApp.idle();
    }

    private static boolean shows(Activity chat, String text) {
        // Rows.shows lays the list out at 1080x1920 first, so only rows bound within that height
        // are searched.
        return Rows.shows(binding(chat).listView, text);
    }

    private static ChatPageLayoutBinding binding(Activity chat) {
        return ReflectionHelpers.getField(chat, "binding");
    }
}
