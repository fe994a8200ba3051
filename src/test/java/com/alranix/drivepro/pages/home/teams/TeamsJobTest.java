package com.alranix.drivepro.pages.home.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.session.AccountManager;
import stubs.driveserver.DriveServer;

/** The team list of the home tab: create and open a team, rename it, and the upgrade's gate. */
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
    public void createOpenAndRenameATeam() throws Exception {
        Activity home = StartApp.home(server, "13830000001");
        StartApp.click(home, "home_tab");
        // The "+" menu is the only way to create a team: it has a size on the bar.
        assertTrue(StartApp.find(StartApp.shown(home).getView(), "moreIcon").getWidth() > 0);
        StartApp.click(home, "moreIcon");
        TeamSteps.popupItem("创建群组");
        ((TextView) TeamSteps.inDialog("editText")).setText("新群组");
        TeamSteps.inDialog("tvDown").performClick();
        TeamSteps.until(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // The new team opens in the teams tab: its file list, named as typed.
        TeamSteps.follow(home, home);
        List<Fragment> pages = StartApp.shown(home).getChildFragmentManager().getFragments();
        Fragment top = pages.get(pages.size() - 1);
        assertEquals("FileListPage", top.getClass().getSimpleName());
        assertTrue(TeamSteps.hasText(top.getView(), "新群组"));

        // Back on the list: the row's "more", rename. An empty name is refused in the dialog.
        home.onBackPressed();
        StartApp.idle();
        RecyclerView list = (RecyclerView) StartApp.find(home.getWindow().getDecorView(), "recycler_view");
        // With a team held the tab bar (全部/管理的/加入的) stays over the list.
        assertTrue(StartApp.find(StartApp.shown(home).getView(), "tabLayout").isShown());
        View more = StartApp.find(TeamSteps.rowOf(list, "新群组"), "imageSecond");
        assertTrue(more.getWidth() > 0 && more.getHeight() > 0);
        more.performClick();
        TeamSteps.popupItem("重命名");
        ((TextView) TeamSteps.inDialog("editText")).setText("");
        TeamSteps.inDialog("tvDown").performClick();
        assertEquals("群组名不能为空!", ((TextView) TeamSteps.inDialog("messageText")).getText().toString());
        ((TextView) TeamSteps.inDialog("editText")).setText("读书小组");
        TeamSteps.inDialog("tvDown").performClick();
        TeamSteps.until(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TeamSteps.hasText(TeamSteps.rowOf(list, "读书小组"), "读书小组"));

        // The server holds the new name: a fresh team list shows it.
        AccountManager.getInstance().getTeams().clear();
        ((com.alranix.drivepro.pages.home.HomePage) home).loadHomeData(false);
        TeamSteps.until(() -> AccountManager.getInstance().getTeams().size() > 0);
        assertEquals("读书小组", AccountManager.getInstance().getTeams().get(AccountManager.getInstance().getTeams().size() - 1).name);
    }

    @Test
    public void upgradingATeamWaitsForTheVipThatIsNotBought() throws Exception {
        Activity home = StartApp.home(server, "13830000004");
        StartApp.click(home, "home_tab");
        TeamSteps.createTeam(home, "小群");
        home.onBackPressed();
        StartApp.idle();
        RecyclerView list = (RecyclerView) StartApp.find(home.getWindow().getDecorView(), "recycler_view");
        StartApp.find(TeamSteps.rowOf(list, "小群"), "imageSecond").performClick();
        TeamSteps.popupItem("升级群组");
        TeamSteps.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.alranix.drivepro.widget.upgradeTeamDialog.UpgradeTeamDialog);
        assertEquals("升级超级群组需开通会员", ((TextView) TeamSteps.inDialog("tv_tip")).getText().toString());
        TextView confirm = (TextView) TeamSteps.inDialog("btn_confirm");
        assertEquals("开通星耀会员", confirm.getText().toString());
        int[] tip = new int[2], button = new int[2];
        TeamSteps.inDialog("tv_tip").getLocationInWindow(tip);
        confirm.getLocationInWindow(button);
        assertTrue(button[1] > tip[1]); // the tips first, the buttons below them
        confirm.performClick();
        // Without the VIP the button leads to the VIP page, and the team stays an ordinary one.
        Activity vip = StartApp.follow(home);
        assertEquals("InnerWebPageActivity", vip.getClass().getSimpleName());
        AccountManager.getInstance().getTeams().clear();
        ((com.alranix.drivepro.pages.home.HomePage) home).loadHomeData(false);
        TeamSteps.until(() -> AccountManager.getInstance().getTeams().size() > 0);
        for (com.alranix.drivepro.model.Team team : AccountManager.getInstance().getTeams()) assertTrue(team.type != 21);
    }
}
