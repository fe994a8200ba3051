package com.alranix.drivepro.pages.home.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alranix.drivepro.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/** J3: the team list of the home tab: create, open, rename, upgrade and expand, invite, join. */
@RunWith(RobolectricTestRunner.class)
public class TeamsJobTest {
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
    public void createTeam() throws Exception {
        Activity home = StartApp.home(server, "13830000001");
        StartApp.click(home, "home_tab");
        StartApp.click(home, "moreIcon");
        TeamSteps.popupItem("创建群组");
        ((TextView) TeamSteps.inDialog("editText")).setText("新群组");
        TeamSteps.inDialog("tvDown").performClick();
        TeamSteps.until(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        TeamSteps.follow(home, home);
        // The new team opens in the teams tab: its file list, named as typed.
        java.util.List<androidx.fragment.app.Fragment> pages = StartApp.shown(home).getChildFragmentManager().getFragments();
        androidx.fragment.app.Fragment top = pages.get(pages.size() - 1);
        assertEquals("FileListPage", top.getClass().getSimpleName());
        assertEquals("新群组", top.getArguments().getString("DIR_NAME"));
        StartApp.show(home, "after-create");
    }
}
