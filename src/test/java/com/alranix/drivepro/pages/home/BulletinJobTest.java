/*
 * Tests the server's announcements on HomePage: each test posts announcements to the stub server,
 * logs in or relaunches the app, and reads the announcement dialog over the newest home activity.
 * Successive launches show the posted announcements one at a time, and the picture case checks
 * that a tap opens the link in a web page.
 */
package com.alranix.drivepro.pages.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.docPreview.PreviewFiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.driveserver.BulletinRoutes;
import stubs.driveserver.DriveServer;

/** The server's announcements on HomePage: a blocking one first, the others one per start; a picture's tap opens its link. */
@RunWith(RobolectricTestRunner.class)
public class BulletinJobTest {

    /**
     * A new stub server per test; tearDown stops it and resets the app with StartApp.fresh.
     */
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
    public void aBlockingAnnouncementComesFirstAndTheOthersShowInTurn() throws Exception {
        // Posts two announcements before login; only the second carries a link.
        BulletinRoutes.announce(server, 2, "维护通知", "今晚 2 点维护", null, null);
        BulletinRoutes.announce(server, 3, "新春活动", "上传即送空间", null, "https://act.example/spring");
        Activity home = StartApp.home(server, "13842000001");
        // The first one shows over the home page of the login.
        assertEquals("维护通知 知道了", shown(home));
        // Each relaunch gives a new home activity, and the next announcement shows there.
        home = StartApp.launch();
        assertEquals("新春活动 立即参与", shown(home));

        // Added later, this one is the next to show on the following launch.
        BulletinRoutes.announce(server, 1, "停服公告", "服务升级中", null, null);
        home = StartApp.launch();
        assertEquals("停服公告 稍后访问", shown(home));
        // Its button closes the page itself, not just the dialog.
        StartApp.find(bulletin(home).getWindow().getDecorView(), "tvDown").performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aPictureAnnouncementOpensItsLinkWhenTapped() throws Exception {
        // An announcement made only of a 60 by 80 PNG and a link, with an empty title and body.
        BulletinRoutes.announce(server, 4, "", "", PreviewFiles.png(60, 80), "https://act.example/pic");
        Activity home = StartApp.home(server, "13842000002");
        ImageView pic = (ImageView) StartApp.find(bulletin(home).getWindow().getDecorView(), "picView");
        // The picture loads after the dialog shows, so the test waits for a drawable.
        StartApp.waitFor(() -> pic.getDrawable() != null);
        assertTrue(pic.getDrawable() != null && pic.getWidth() > 0);

        pic.performClick();
        Activity page = StartApp.follow(home);
        assertEquals("OuterWebPageActivity", page.getClass().getSimpleName());
        // The link reaches the web page as its URL extra.
        assertEquals("https://act.example/pic", page.getIntent().getStringExtra("WEB_PAGE_URL"));
    }

    /** The title and the confirm button's word of the announcement shown over the page. */
    private static String shown(Activity home) throws Exception {
        Dialog dialog = bulletin(home);
        return ((TextView) StartApp.find(dialog.getWindow().getDecorView(), "tv_title")).getText() + " "
                + ((TextView) StartApp.find(dialog.getWindow().getDecorView(), "tvDown")).getText();
    }

    /** Waits for the announcement dialog that the page opens once its account is loaded. */
    private static Dialog bulletin(Activity home) throws Exception {
        // A one-element array lets the lambda hand back the dialog it finds.
        Dialog[] found = new Dialog[1];
        StartApp.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only a showing dialog whose class name starts with Bulletin and whose base
                // context is this home counts, so dialogs from earlier launches are passed over;
                // if several match, the last in the list wins.
                if (d.isShowing() && d.getClass().getSimpleName().startsWith("Bulletin") && ((ContextWrapper) d.getContext()).getBaseContext() == home) found[0] = d;
            }
            return found[0] != null;
        });
        // Fails with a message if the wait ended without a dialog.
        assertNotNull("no announcement over the page", found[0]);
        return found[0];
    }
}
