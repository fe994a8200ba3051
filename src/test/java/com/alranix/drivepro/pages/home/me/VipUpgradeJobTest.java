package com.alranix.drivepro.pages.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.home.teams.TeamSteps;
import com.alranix.drivepro.pages.messages.Peer;
import com.alranix.drivepro.widget.vipUpgradeLevelDialog.VipUpgradeLevelDialog;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/** The Me tab's VIP card offers the next level's upgrade (VipUpgradeLevelDialog), paid in biscuits. */
@RunWith(RobolectricTestRunner.class)
public class VipUpgradeJobTest {
    DriveServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    /** Too few biscuits: the dialog's button says so and sends to recharge; the level on the server stays. */
    @Test
    public void anUpgradeWithTooFewBiscuitsIsRefused() throws Exception {
        server.setVip("15970010081", 1); // test-only: a first-level VIP
        server.setWallet("15970010081", 0, 10); // the next level costs 30 biscuits
        Activity home = StartApp.home(server, "15970010081");
        StartApp.click(home, "me_tab");
        View upgrade = StartApp.find(home.getWindow().getDecorView(), "vipCardCornerTextView");
        TeamSteps.until(upgrade::isShown);

        // The corner shows once the upgrade goods are in; a refresh of the card may still be adding them, so tap until it opens.
        TeamSteps.until(() -> {
            if (upgradeDialog() == null) upgrade.performClick();
            return upgradeDialog() != null;
        });
        TeamSteps.until(() -> upgradeDialog() != null && "曲奇饼余额不足".equals(text(upgradeDialog(), "tv_recharge")));
        Dialog dialog = upgradeDialog();
        assertEquals("曲奇饼余额不足", text(dialog, "tv_recharge"));
        assertEquals("x 30.00", text(dialog, "tv_price"));

        StartApp.find(dialog.getWindow().getDecorView(), "tv_recharge").performClick();
        StartApp.idle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        Peer me = new Peer(server, "15970010081");
        Map<String, Object> vip = Peer.data(me.call("GET", "/vipWallet/v3/vip"));
        assertEquals(1.0, vip.get("vip_type"));
        assertEquals(10.0, Peer.data(me.call("GET", "/vipWallet/v1/wallet")).get("cookie"));
    }

    /** The VIP page's app://operate/vipUpgradeSuccess: the dialog names the level over its button, which closes the page. */
    @Test
    public void theUpgradedDialogNamesTheLevelAndClosesThePage() throws Exception {
        Activity home = StartApp.home(server, "15970010082");
        StartApp.click(home, "me_tab");
        Activity vip = StartApp.click(home, "vipCardTextViewA");
        android.webkit.WebView web = (android.webkit.WebView) StartApp.find(vip.getWindow().getDecorView(), "web_view");
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://operate/vipUpgradeSuccess?name=超级会员");
        StartApp.idle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("超级会员", text(done, "messageView"));
        View button = StartApp.find(done.getWindow().getDecorView(), "tvDown");
        assertTrue("the button sits under the message", button.getTop() >= StartApp.find(done.getWindow().getDecorView(), "messageView").getBottom());
        button.performClick();
        assertTrue(vip.isFinishing());
    }

    /** VIP page -> its market link -> a set of covers -> BannerMarketActivity: the team is picked and a cover exchanged for it. */
    @Test
    public void aCoverOfTheMarketsSetIsExchangedForTheTeam() throws Exception {
        new Peer(server, "15970010083").call("POST", "/v1/group/normal", "name", "合唱团");
        server.setWallet("15970010083", 600, 6);
        stubs.driveserver.WalletRoutes.showCoverSet(server, "封面合集"); // test-only: the cover shelf offers the covers as one set
        Activity home = StartApp.home(server, "15970010083");
        StartApp.click(home, "me_tab");
        Activity vip = StartApp.click(home, "vipCardTextViewA");
        android.webkit.WebView web = (android.webkit.WebView) StartApp.find(vip.getWindow().getDecorView(), "web_view");
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://openPage/marketPage.html");
        Activity market = StartApp.follow(vip);
        RecyclerView goods = (RecyclerView) StartApp.find(market.getWindow().getDecorView(), "recycler_market");
        TeamSteps.until(() -> StartApp.row(goods, "封面合集") != null);
        StartApp.row(goods, "封面合集").performClick();
        Activity covers = StartApp.follow(market);
        StartApp.find(org.robolectric.Shadows.shadowOf(covers.getApplication()).getLatestPopupWindow().getContentView(), "picker_confirm").performClick();
        RecyclerView list = (RecyclerView) StartApp.find(covers.getWindow().getDecorView(), "rv_list");
        TeamSteps.until(() -> StartApp.row(list, "兑换") != null);
        assertEquals("合唱团", ((TextView) StartApp.find(covers.getWindow().getDecorView(), "tv_title")).getText().toString());
        assertTrue("the page has its back arrow", StartApp.find(covers.getWindow().getDecorView(), "iv_left_icon").getWidth() > 0);
        StartApp.find(StartApp.row(list, "兑换"), "bt_exchange").performClick();
        TeamSteps.until(() -> StartApp.row(list, "群组已获得") != null);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    /** The upgrade dialog among the shown ones (its loading dialog shows over it). */
    static Dialog upgradeDialog() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof VipUpgradeLevelDialog) return shown;
        return null;
    }

    static String text(Dialog dialog, String idName) {
        return ((TextView) StartApp.find(dialog.getWindow().getDecorView(), idName)).getText().toString();
    }
}
