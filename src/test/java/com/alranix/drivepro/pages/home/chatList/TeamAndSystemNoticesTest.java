/*
 * Two Robolectric tests of the join-request notices, each against its own DriveServer stub started
 * in setUp and stopped in tearDown, after which StartApp.fresh resets the app. askToJoin prepares
 * the server side through Peer API calls: the owner creates a team that needs approval, and a
 * second user joins by its invite code, which files an application. openEntry then drives the
 * screens from the home page to one entry of the message centre. The first test has the owner
 * accept in his team notices and checks the applicant's team list; the second accepts by API and
 * checks the applicant's system messages.
 */
package com.alranix.drivepro.pages.home.chatList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.SystemMessageLayoutBinding;
import com.alranix.drivepro.pages.messages.Peer;
import com.alranix.drivepro.pages.messages.Rows;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/**
 * The other two system entries of the message centre: a team owner agrees to a join request from his
 * team notices (TeamMessagePage); the one who asked reads the answer in his system messages (SystemMessagePage).
 */
@RunWith(RobolectricTestRunner.class)
public class TeamAndSystemNoticesTest {

    private DriveServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartApp.fresh();
    }

    @Test
    public void theOwnerAgreesToAJoinRequestInHisTeamNotices() throws Exception {
        Peer owner = new Peer(server, "13870000050");
        Peer carol = new Peer(server, "13870000051");
        String applyId = askToJoin(owner, carol, "摄影社");

        Activity home = StartApp.home(server, "13870000050");
        Activity notices = openEntry(home, "群组消息", "用户0051 申请加入群组");
        // The page keeps its binding in a private field, so it is read by reflection to reach the
        // list.
        RecyclerView list = ReflectionHelpers.<SystemMessageLayoutBinding>getField(notices, "binding").messageRecyclerView;
        // Rows arrive asynchronously, so the test waits for the request row before clicking its
        // first tag.
        StartApp.waitFor(() -> Rows.row(list, "申请加入群组") != null);
        StartApp.find(Rows.row(list, "申请加入群组"), "tagFirst").performClick();   // 同意
        StartApp.waitFor(() -> Rows.row(list, "已同意") != null);
        assertTrue(Rows.row(list, "已同意") != null);
        // Checks the server as well as the screen: the applicant's own team list now holds the
        // team.
        assertTrue(String.valueOf(carol.call("GET", "/v1/group/list")).contains("摄影社"));
    }

    @Test
    public void theAnswerToAJoinRequestIsInTheSystemMessages() throws Exception {
        Peer owner = new Peer(server, "13870000052");
        Peer dave = new Peer(server, "13870000053");
        String applyId = askToJoin(owner, dave, "合唱团");
        // The owner passes the application by API (pass 1) before the applicant logs in, so the
        // answer is already waiting in his system messages.
        Peer.data(owner.call("PUT", "/v1/application/" + applyId, "pass", 1));

        Activity home = StartApp.home(server, "13870000053");
        Activity notices = openEntry(home, "系统消息", "你已加入群组 合唱团");
        RecyclerView list = ReflectionHelpers.<SystemMessageLayoutBinding>getField(notices, "binding").messageRecyclerView;
        StartApp.waitFor(() -> Rows.row(list, "你已加入群组 合唱团") != null);
        assertTrue(Rows.row(list, "你已加入群组 合唱团") != null);
    }

    /** The owner's team wants approval; the other joins by its invite code, which files a request. */
    private static String askToJoin(Peer owner, Peer other, String name) throws Exception {
        // Numbers in the answer map come back as doubles, so an id such as 12 reads "12.0";
        // removing ".0" leaves "12" for the paths below.
        String team = String.valueOf(Peer.data(owner.call("POST", "/v1/group/normal", "name", name)).get("quqi_id")).replace(".0", "");
        Peer.data(owner.call("PUT", "/v1/onOff/" + team, "id", 2, "on_off", 1));
        String url = String.valueOf(Peer.data(owner.call("GET", "/v2/invitationCredential/" + team)).get("url"));
        // The code sits between "code=" (its 5 characters skipped) and the first '&': for
        // "...?code=ab12&quqi_id=7" this gives "ab12".
        String code = url.substring(url.indexOf("code=") + 5, url.indexOf('&'));
        Map<String, Object> answer = Peer.data(other.call("POST", "/v2/invitationCredential/join", "code", code));
        assertEquals(0.0, answer.get("status"));
        return String.valueOf(answer.get("application_id"));
    }

    /** Me tab, the message icon, then the system entry once it shows the notice. */
    private static Activity openEntry(Activity home, String entry, String notice) throws Exception {
        StartApp.click(home, "me_tab");
        Activity centre = StartApp.click(home, "imageThree");
        RecyclerView list = (RecyclerView) StartApp.find(centre.getWindow().getDecorView(), "recycler_view");
        // Waits until both the entry and the notice text are in the list; the assertion below then
        // demands the notice on the entry's own row.
        StartApp.waitFor(() -> Rows.row(list, entry) != null && Rows.row(list, notice) != null);
        View row = Rows.row(list, entry);
        assertTrue(Rows.shows(row, notice));
        row.performClick();
        // The click starts the entry's page, and follow returns that new activity.
        return StartApp.follow(centre);
    }
}
