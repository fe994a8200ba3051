package com.alranix.drivepro.pages.fileShareAndSquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.FileShareQrcodeLayoutBinding;
import com.alranix.drivepro.pages.home.teams.TeamSteps;
import com.prirevio.filepicker.PickerResultBuilder;

import java.util.List;

import app.session.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/**
 * Saving a shared file: the sharer saves the file's QR code to the album; a second user on
 * the phone scans it from the album, which opens the share's landing page. The page's script
 * (web content, which Robolectric's WebView does not run) saves the file with the user's cookie
 * and asks the app to open the folder it went to; the app opens it and the file is there. Drawn
 * with native graphics, so that the saved picture holds the code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveSharedFileJobTest {

    private DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void aSecondUserScansTheSharedFilesCodeAndSavesIt() throws Exception {
        server = StartApp.serve();
        Application app = RuntimeEnvironment.getApplication();
        // The phone lets the app use the camera and all files.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Activity home = StartApp.home(server, "15970070021");
        ShareJobTest.makeFile("plan.txt");

        // The sharer: the file's share sheet, its QR code, saved to the album.
        PopupWindow popup = ShareJobTest.openSharePopup(home, "plan");
        StartApp.row((RecyclerView) popup.getContentView().findViewById(ShareJobTest.id("rv_share_list")), "生成二维码").performClick();
        Activity qr = StartApp.follow(home);
        FileShareQrcodeLayoutBinding page = ReflectionHelpers.getField(qr, "binding");
        StartApp.waitFor(() -> page.qrcodeImage.getDrawable() != null);
        StartApp.click(qr, "save_qrcode_to_local");
        String saved = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) saved = sent.getData().getPath();
        }
        assertNotNull(saved);
        qr.finish();

        // The sharer logs out; the second user logs in and scans the picture from the album.
        StartApp.click(home, "me_tab");
        Activity settings = StartApp.click(home, "statefulLayoutSix");
        StartApp.click(settings, "itemNinth");
        Activity secondUserHome = StartApp.logIn(StartApp.click(settings, "tv_confirm"), server, "15970070022");
        StartApp.click(secondUserHome, "home_tab");
        StartApp.click(secondUserHome, "moreIcon");
        TeamSteps.popupItem("扫一扫");
        Activity scan = StartApp.follow(secondUserHome);
        StartApp.find(scan.getWindow().getDecorView(), "tv_right_title").performClick();
        shadowOf(scan).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, PickerResultBuilder.build(saved));
        TeamSteps.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity landing = StartApp.follow(scan);
        assertEquals("InnerWebPageActivity", landing.getClass().getSimpleName());
        String link = landing.getIntent().getStringExtra("WEB_PAGE_URL");
        assertTrue(link, link.matches("http://localhost:\\d+/s/\\w+"));

        // The landing page's script saves the file into the user's personal space, then asks the
        // app to open that folder.
        long mine = AccountManager.getInstance().getSharedTeamId();
        TeamSteps.postForm(server, "/disk/share/save", "share_key=" + link.replaceAll(".*/s/", "") + "&quqi_id=" + mine + "&node_id=0");
        WebView web = (WebView) StartApp.find(landing.getWindow().getDecorView(), "web_view");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://openPage/teamFileList.html?quqi_id=" + mine + "&node_id=0");
        TeamSteps.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(secondUserHome, TeamSteps.follow(landing, secondUserHome));
        List<Fragment> pages = StartApp.shown(secondUserHome).getChildFragmentManager().getFragments();
        Fragment top = pages.get(pages.size() - 1);
        assertEquals("FileListPage", top.getClass().getSimpleName());
        assertEquals(mine, top.getArguments().getLong("QUQI_ID"));
        RecyclerView files = (RecyclerView) StartApp.find(top.getView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(files, "plan") != null);
        assertNotNull(StartApp.row(files, "plan"));
    }
}
