/*
 * Logs in to HomePage through StartApp.home against a DriveServer set up for each test. The first
 * test walks from the me tab to the debug page, flips its switches, and compares the share tab's
 * page with the drama-entry flag in AppPrefs before and after. The second starts TestPage directly
 * and checks that each listed reader opens with its id. tearDown stops the server and calls
 * StartApp.fresh.
 */
package com.alranix.drivepro.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.DebugPageLayoutBinding;

import app.prefs.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/** The debug page (settings -> account and security -> btnDebug) and the test page. */
@RunWith(RobolectricTestRunner.class)
public class DebugAndTestPagesJobTest {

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

    /** The debug page's short-drama switch rebuilds HomePage, whose share tab then is the discovery page; the quick-login switch is kept. */
    @Test
    public void debugSwitchesChangeTheApp() throws Exception {
        Activity home = StartApp.home(server, "13820000021");
        // The flag as it stands before the switch is flipped; it predicts the share tab's page
        // both before and after.
        boolean dramaEntry = AppPrefs.getInstance().isLordeRexEntry();
        StartApp.click(home, "share_tab");
        assertEquals(dramaEntry ? "DiscoveryPage" : "ChatListPage", StartApp.shown(home).getClass().getSimpleName());

        StartApp.click(home, "me_tab");
        Activity settings = StartApp.click(home, "statefulLayoutSix");
        Activity account = StartApp.click(settings, "item_third");
        Activity debug = StartApp.click(account, "btnDebug");
        assertEquals("DebugPage", debug.getClass().getSimpleName());
        // The page's private binding field is read by reflection to reach its switches.
        DebugPageLayoutBinding switches = ReflectionHelpers.getField(debug, "binding");
        assertEquals(dramaEntry, switches.switchButton4.isChecked());

        switches.switchButton3.performClick();
        // After the click, switchButton3's checked state must equal the quick-login flag.
        assertEquals(switches.switchButton3.isChecked(), AppPrefs.getInstance().isQuickLoginEntry());
        switches.switchButton4.performClick();
        // peek leaves the intent queued for StartApp.follow; the CLEAR_TASK flag shows that the
        // old task is cleared when HomePage is rebuilt.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Activity newHome = StartApp.follow(debug);
        assertEquals("HomePage", newHome.getClass().getSimpleName());
        StartApp.click(newHome, "share_tab");
        // The flag read back must be flipped, and the share tab's page must follow the new value.
        assertEquals(!dramaEntry, AppPrefs.getInstance().isLordeRexEntry());
        assertEquals(dramaEntry ? "ChatListPage" : "DiscoveryPage", StartApp.shown(newHome).getClass().getSimpleName());
    }

    /**
     * The test page lists the three readers and opens each with its id. Nothing in the app opens
     * the test page (a developer starts it by name), so after logging in the test starts it so.
     */
    @Test
    public void testPageOpensTheReadersItLists() throws Exception {
        StartApp.home(server, "13820000022");
        Activity test = Robolectric.buildActivity(TestPage.class).setup().get();
        assertOpens(test, "firstText", "NovelReaderPage", 3);
        assertOpens(test, "secondText_2", "AudioBookPage", 2);
        assertOpens(test, "thirdText_2", "ComicReaderPage", 1);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the activity
     * started by its own click.
     */
    private static void assertOpens(Activity test, String id, String page, long quqiId) {
        StartApp.find(test.getWindow().getDecorView(), id).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The greedy pattern drops everything up to the last dot, leaving the simple class name.
        assertEquals(page, next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // Defaults to 0 when the extra is absent, so a missing id fails against the expected 1 to
        // 3.
        assertEquals(quqiId, next.getLongExtra("QUQI_ID", 0));
    }
}
