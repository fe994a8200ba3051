package com.alranix.drivepro.pages.messages.groupChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.ChatPageLayoutBinding;
import com.alranix.drivepro.pages.messages.Peer;
import com.alranix.drivepro.pages.messages.Rows;

import java.nio.charset.StandardCharsets;
import java.util.List;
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
 * J15: a team's group chat. Bob (another phone) made the team "读书会" with the user in it and wrote in its
 * chat; the user opens the team's conversation from the message centre, sees the history, writes, and sees
 * what Bob writes next arrive over the socket (proc 10004); @-mentions; a file told in the chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {

    private DriveServer server;
    private Peer bob;
    private long teamId;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void theUserReadsWritesAndReceivesInTheTeamChat() throws Exception {
        Activity chat = openTeamChat("13870000020", "13870000021");
        assertTrue(shows(chat, "欢迎加入读书会"));

        type(chat, "大家好");
        binding(chat).tvSend.performClick();
        StartApp.waitFor(() -> shows(chat, "大家好"));
        assertTrue(shows(chat, "大家好"));
        assertEquals("", binding(chat).atView.getText().toString());
        assertTrue(String.valueOf(bobReads()).contains("大家好"));

        bobSays("收到，欢迎");
        StartApp.waitFor(() -> shows(chat, "收到，欢迎"));
        assertTrue(shows(chat, "收到，欢迎"));
    }

    @Test
    public void anAtMentionPicksAMemberAndReachesHim() throws Exception {
        Activity chat = openTeamChat("13870000022", "13870000023");
        type(chat, "@");
        Activity picker = StartApp.follow(chat);
        assertEquals("SelectTeamMemberPage", picker.getClass().getSimpleName());
        RecyclerView members = ReflectionHelpers.getField(ReflectionHelpers.getField(picker, "binding"), "memberList");
        StartApp.waitFor(() -> Rows.row(members, "用户0023") != null);
        Rows.row(members, "用户0023").performClick();
        StartApp.idle();
        assertEquals("@用户0023\t", binding(chat).atView.getText().toString());

        binding(chat).atView.append("请看看");
        binding(chat).tvSend.performClick();
        StartApp.waitFor(() -> shows(chat, "请看看"));
        assertTrue(shows(chat, "@用户0023"));
        Map<?, ?> recent = (Map<?, ?>) ((List<?>) Peer.data(bob.call("GET", "/chat/message/recently", "group_ids", groupId())).get("message_info")).get(0);
        assertEquals("1", recent.get("is_at_me"));
    }

    @Test
    public void aFileToldInTheChatOpens() throws Exception {
        Activity chat = openTeamChat("13870000024", "13870000025");
        Peer.data(bob.upload(teamId, 0, "chapter-notes.txt", "chapter one".getBytes(StandardCharsets.UTF_8)));
        StartApp.waitFor(() -> shows(chat, "chapter-notes"));
        View file = Rows.holder(binding(chat).listView, "chapter-notes");
        ((View) file.getParent()).performClick();
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity opened = StartApp.follow(chat);
        assertTrue(opened.getClass().getSimpleName(), opened != chat);
        StartApp.show(opened, "opened-file");
        assertTrue(Rows.shows(opened.getWindow().getDecorView(), "chapter-notes"));
    }

    /** The harmless mistake: sending blanks is refused by the page, and nothing reaches the server. */
    @Test
    public void blanksAreNotSent() throws Exception {
        Activity chat = openTeamChat("13870000026", "13870000027");
        type(chat, "   ");
        binding(chat).tvSend.performClick();
        StartApp.idle();
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((List<?>) bobReads().get("messages")).size());
    }

    /**
     * Bob makes the team with the user in it and greets; the user logs in, opens the message centre from the
     * Me tab and taps the team's conversation.
     */
    private Activity openTeamChat(String phone, String bobPhone) throws Exception {
        bob = new Peer(server, bobPhone);
        teamId = Long.parseLong(String.valueOf(Peer.data(bob.call("POST", "/v1/group/normal", "name", "读书会")).get("quqi_id")).replace(".0", ""));
        server.addMember(teamId, phone);
        bobSays("欢迎加入读书会");

        Activity home = StartApp.home(server, phone);
        StartApp.click(home, "me_tab");
        Activity centre = StartApp.click(home, "imageThree");
        RecyclerView list = (RecyclerView) StartApp.find(centre.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> Rows.row(list, "读书会") != null);
        Rows.row(list, "读书会").performClick();
        Activity chat = StartApp.follow(centre);
        assertEquals("GroupChatPage", chat.getClass().getSimpleName());
        StartApp.waitFor(() -> shows(chat, "欢迎加入读书会"));
        return chat;
    }

    private void bobSays(String text) throws Exception {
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

    private static void type(Activity chat, String text) {
        binding(chat).atView.requestFocus();
        binding(chat).atView.getText().insert(binding(chat).atView.getSelectionStart(), text);
        StartApp.idle();
    }

    private static boolean shows(Activity chat, String text) {
        return Rows.shows(binding(chat).listView, text);
    }

    private static ChatPageLayoutBinding binding(Activity chat) {
        return ReflectionHelpers.getField(chat, "binding");
    }
}
