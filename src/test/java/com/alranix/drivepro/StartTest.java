/*
 * Drives the app from its launcher activity under Robolectric, with a DriveServer from
 * StartApp.serve for each test. Without a session, the splash consent and the introduction end on
 * LoginActivity. After an SMS-code sign-in, a second launch lands on HomePage, and each tab is
 * clicked to check that a visible fragment appears. setUp and tearDown bracket every test: each
 * one gets its own server, which tearDown stops before calling StartApp.fresh.
 */
package com.alranix.drivepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import java.util.LinkedHashSet;
import java.util.Set;

import app.session.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.driveserver.DriveServer;

/** The program from its launcher, the way StartApp (the README's start command) runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void consentLeadsToTheLoginScreenWithoutASession() throws Exception {
        Activity splash = StartApp.launch();
        assertEquals("SplashActivity", splash.getClass().getSimpleName());
        Activity intro = StartApp.agree(splash);
        // The pager is looked up by its id name in the intro's decor view, and its slides are read
        // as its direct children.
        android.view.ViewGroup pager = (android.view.ViewGroup) StartApp.find(intro.getWindow().getDecorView(), "pager");
        for (int i = 0; i < 2; i++) {   // the first two slides' pictures
            // Each slide is a ViewGroup whose first child is an ImageView, and a null drawable
            // there fails the test.
            assertTrue(((android.widget.ImageView) ((android.view.ViewGroup) pager.getChildAt(i)).getChildAt(0)).getDrawable() != null);
        }
        Activity screen = StartApp.pastIntroduction(intro);
        assertEquals("LoginActivity", screen.getClass().getSimpleName());
        // Consent and the introduction alone leave no session cookie behind.
        assertFalse(AccountManager.getInstance().hasSessionCookie());
    }

    @Test
    public void withASessionTheLauncherReachesHomePageAndEachTabOpens() throws Exception {
        // Consent and the introduction are passed once here, before any session exists, as in the
        // first test.
        StartApp.pastIntroduction(StartApp.agree(StartApp.launch()));
        // The session: an SMS-code login through the app's own RequestController.
        String phone = "13800000010";
        StartApp.signIn(server, phone);
        assertTrue(AccountManager.getInstance().hasSessionCookie());

        // With a session cookie present, launching again is expected to land on HomePage instead
        // of the login screen.
        Activity home = StartApp.launch();
        assertEquals("HomePage", home.getClass().getSimpleName());
        // LinkedHashSet keeps the pages in click order and drops repeats, so the assertion message
        // lists what the clicks reached.
        Set<String> opened = new LinkedHashSet<>();
        for (View tab : StartApp.tabs(home)) {
            tab.performClick();
            // StartApp.idle runs between the click and the fragment check so the click's effects
            // have been processed.
            StartApp.idle();
            Fragment shown = null;
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                // A fragment counts only if it is added, not hidden and its view is shown; if
                // several match, the last one in the manager's list is kept.
                if (f.isAdded() && !f.isHidden() && f.getView() != null && f.getView().isShown()) shown = f;
            }
            assertTrue("no tab page after a click on " + tab, shown != null);
            opened.add(shown.getClass().getSimpleName());
        }
        // The share tab may show either ChatListPage or DiscoveryPage, so either one is accepted
        // beside the three fixed pages.
        assertTrue(opened.toString(), opened.contains("TeamsPage") && opened.contains("PersonalDiskPage") && opened.contains("MePage")
                && (opened.contains("ChatListPage") || opened.contains("DiscoveryPage")));
    }
}
