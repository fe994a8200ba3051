package com.alranix.drivepro.pages.home.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alranix.drivepro.StartApp;
import com.prirevio.filepicker.PickerResultBuilder;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/**
 * An owner invites with the team's QR code, saved to the album; a second user on the phone
 * scans it from the album and joins through the join page. Drawn with native graphics, so that
 * the saved picture holds the code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamJoinJobTest {
    DriveServer server;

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
    public void aSecondUserScansTheSavedInviteCodeAndJoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone lets the app use the camera and all files.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity home = StartApp.home(server, "13830000002");

        // The owner: the team's "more" button, invite, the QR code card, save it to the album.
        StartApp.find(TeamSteps.invitePopup(home, "读书会"), "tv_control").performClick();
        Activity qrPage = StartApp.follow(home);
        assertEquals("TeamQRCodePage", qrPage.getClass().getSimpleName());
        TeamSteps.until(() -> ((android.widget.ImageView) StartApp.find(qrPage.getWindow().getDecorView(), "qrcodeImage")).getDrawable() != null);
        StartApp.click(qrPage, "tabFirst");
        assertEquals("二维码已保存至相册", ShadowToast.getTextOfLatestToast());
        String saved = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) saved = sent.getData().getPath();
        }
        assertNotNull(saved);
        qrPage.finish();

        // The owner logs out; the second user logs in on the same phone.
        StartApp.click(home, "me_tab");
        Activity settings = StartApp.click(home, "statefulLayoutSix");
        StartApp.click(settings, "itemNinth");
        Activity login = StartApp.click(settings, "tv_confirm");
        Activity secondUserHome = StartApp.logIn(login, server, "13830000003");
        StartApp.click(secondUserHome, "home_tab");
        StartApp.click(secondUserHome, "moreIcon");
        TeamSteps.popupItem("扫一扫");
        Activity scan = StartApp.follow(secondUserHome);
        assertEquals("ScanQRCodeActivity", scan.getClass().getSimpleName());

        // No camera here: the album button, and the album answers with the saved picture.
        StartApp.find(scan.getWindow().getDecorView(), "tv_right_title").performClick();
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals("PhotoListActivity", album.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, PickerResultBuilder.build(saved));
        TeamSteps.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity joinPage = StartApp.follow(scan);
        assertEquals("InnerWebPageActivity", joinPage.getClass().getSimpleName());
        String joinUrl = joinPage.getIntent().getStringExtra("WEB_PAGE_URL");
        assertTrue(joinUrl, joinUrl.matches("http://group\\.localhost:\\d+/p/joinTeam\\.html\\?code=\\w+&quqi_id=\\d+"));
        long teamId = Long.parseLong(joinUrl.replaceAll(".*quqi_id=", ""));

        // The join page's script (web content, which Robolectric's WebView does not run): it sends
        // the code with the cookie the app gives it, then asks the app to open the team.
        TeamSteps.postForm(server, "/v2/invitationCredential/join", "code=" + joinUrl.replaceAll(".*code=(\\w+).*", "$1"));
        android.webkit.WebView web = (android.webkit.WebView) StartApp.find(joinPage.getWindow().getDecorView(), "web_view");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://openPage/teamFileList.html?quqi_id=" + teamId);
        TeamSteps.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(secondUserHome, TeamSteps.follow(joinPage, secondUserHome));
        List<Fragment> pages = StartApp.shown(secondUserHome).getChildFragmentManager().getFragments();
        // The second user is in the team and sees its file list.
        Fragment top = pages.get(pages.size() - 1);
        assertEquals("FileListPage", top.getClass().getSimpleName());
        assertEquals(teamId, top.getArguments().getLong("QUQI_ID"));
        TeamSteps.until(() -> TeamSteps.hasText(top.getView(), "读书会"));
        assertTrue(TeamSteps.hasText(top.getView(), "读书会"));
    }
}
