/*
 * Runs one message-board scenario in Robolectric against a local DriveServer. The owner's phone
 * creates a team through the app. The server adds a second member, whose own session, got by
 * SMS-code login over plain HTTP, posts a board message. The owner then opens the board from the
 * team page, checks the layout of the list, the row's delete icon and the footer, and taps the
 * icon. An HTTP listing of the board then confirms that the server holds no messages. The helpers
 * open, post and logIn share one request path: open writes the form and waits for the reply, and
 * post reads the body and asserts an err of 0.
 */
package com.alranix.drivepro.pages.messageBoardPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.fileList.FileScreens;
import com.alranix.drivepro.pages.home.teams.TeamSteps;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.driveserver.DriveServer;

/**
 * A team's message board. A member leaves a message (as the board's web page does, from the
 * member's own phone); the owner opens the team from the teams tab, its 留言板 entry, sees the
 * message and removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardModerationTest {

    /**
     * Assigned at the start of the test body; the HTTP helpers build every URL from its port.
     */
    private DriveServer server;

    @After
    public void stop() throws Exception {
        server.stop();
        // Runs after the server is stopped, leaving StartApp.fresh() to prepare app state for the
        // next test.
        StartApp.fresh();
    }

    @Test
    public void theOwnerRemovesAMembersMessage() throws Exception {
        server = StartApp.serve();
        FileScreens screens = new FileScreens(StartApp.click(StartApp.home(server, "13840000005"), "home_tab"));
        TeamSteps.createTeam(screens.home, "读书会");
        // Waits until the page exists and carries a positive quqiId; an earlier read could hit a
        // null page or a 0 id, and team is the vote_id of every later request.
        StartApp.waitFor(() -> screens.page() != null && screens.page().quqiId > 0);
        long team = screens.page().quqiId;

        // The member joins on the server directly and then logs in on a separate session, so the
        // message is posted under the member's cookie, not the owner's.
        server.addMember(team, "13840000006");
        String member = logIn("13840000006");
        // The content is URL-encoded because the form is sent as raw UTF-8 bytes, and non-ASCII
        // text must be escaped inside a form body.
        post("/api/vote/message", "vote_id=" + team + "&content=" + URLEncoder.encode("下周换书", StandardCharsets.UTF_8), member);

        // The team page's actionText leads to the board; follow then returns the activity that
        // this tap started.
        StartApp.find(screens.page().getView(), "actionText").performClick();
        Activity board = StartApp.follow(screens.home);
        assertEquals("MessageBoardPage", board.getClass().getSimpleName());
        StartApp.waitFor(() -> FileScreens.rowIn(board.getWindow().getDecorView(), "下周换书") != null);
        View message = FileScreens.rowIn(board.getWindow().getDecorView(), "下周换书");
        assertNotNull(message);
        // The notes lie below the title bar, each with its delete button in sight.
        View list = StartApp.find(board.getWindow().getDecorView(), "recyclerView");
        // Forces a layout pass and lets it finish, so the positions and widths read below come
        // from a completed layout.
        list.requestLayout();
        StartApp.idle();
        assertTrue(list.getTop() >= StartApp.find(board.getWindow().getDecorView(), "toolbar_3").getBottom());
        assertTrue(StartApp.find(message, "icon_view").getWidth() > 0);
        // The footer (已加载全部1条留言) is centred under the notes.
        View footer = StartApp.find(list, "footer_text");
        // Compares the footer's centre with half the list width, allowing 1 pixel for integer
        // division; a list 1080 wide gives 540, and a footer spanning 400 to 681 gives (400+681)/2
        // = 540.
        assertEquals(list.getWidth() / 2, (footer.getLeft() + footer.getRight()) / 2, 1);

        StartApp.find(message, "icon_view").performClick();
        StartApp.waitFor(() -> FileScreens.rowIn(board.getWindow().getDecorView(), "下周换书") == null);
        // Lists the board with the member's cookie; an empty data array shows that the server
        // removed the message, not just the app's row, and post also asserts err 0 here.
        assertTrue(post("/api/vote/message/list?vote_id=" + team, "", member).contains("\"data\":[]"));
    }

    /** The member's own phone: SMS code login on the server; returns the session cookie. */
    private String logIn(String phone) throws Exception {
        post("/auth/v3/code", "phone=" + phone, null);
        // lastSmsCode reads the code the server issued for this phone, so the code request above
        // must come first.
        HttpURLConnection c = open("/auth/v2/person/login/phonecode", "phone=" + phone + "&code=" + server.lastSmsCode(phone), null);
        StringBuilder cookie = new StringBuilder();
        c.getHeaderFields().forEach((name, values) -> {
            // Keeps only the name=value part of each Set-Cookie and joins the parts as a Cookie
            // header; "a=1; Path=/" and "b=2; HttpOnly" become "a=1; b=2; ". Calling
            // equalsIgnoreCase on the literal tolerates the null key HttpURLConnection uses for
            // the status line.
            if ("Set-Cookie".equalsIgnoreCase(name)) for (String set : values) cookie.append(set.split(";")[0]).append("; ");
        });
        return cookie.toString();
    }

    private String post(String path, String form, String cookie) throws Exception {
        try (InputStream in = open(path, form, cookie).getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The full answer is the failure message, so each helper call doubles as an assertion
            // that the server accepted it.
            assertTrue(answer, answer.startsWith("{\"err\":0"));
            return answer;
        }
    }

    private HttpURLConnection open(String path, String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // A null cookie sends the request without a session, as the login calls need.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Sends the request and waits for the status, so callers can read headers (logIn) or the
        // body (post) from the returned connection.
        c.getResponseCode();
        return c;
    }
}
