package com.alranix.drivepro.pages.walletPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;

import java.util.concurrent.atomic.AtomicReference;

import app.env.WebPageLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.driveserver.DriveServer;

/**
 * J18: the wallet (MePage -> WalletPage, BiscuitAndBeanListActivity) and the market reached from
 * the VIP centre's page (MarketActivity -> GoodsDetailActivity -> PurchaseDialog ->
 * GoodsOrderDetailActivity), paid from the biscuits the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

    private DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void buysSpaceWithBiscuitsAndTheWalletShowsTheRest() throws Exception {
        server = StartApp.serve();
        server.setWallet("13880000031", 0, 40);
        Activity home = StartApp.home(server, "13880000031");
        StartApp.click(home, "me_tab");
        Activity wallet = StartApp.click(home, "statefulLayoutSeven");
        assertEquals("WalletPage", wallet.getClass().getSimpleName());
        StartApp.waitFor(() -> text(wallet, "walletTextWithIconA").equals("40.00"));
        assertEquals("40.00", text(wallet, "walletTextWithIconA"));

        Activity detail = openGoods(wallet, "空间扩容 100G");
        // The sheet opens once the goods' options have come from the server.
        int[] polls = {0};
        StartApp.waitFor(() -> dialogWith(detail, "confirm_button") != null
                || polls[0]++ % 100 == 0 && !StartApp.find(detail.getWindow().getDecorView(), "confirm_tv").performClick());
        inDialog(detail, "confirm_button").performClick();
        StartApp.waitFor(() -> shadowOf(detail.getApplication()).peekNextStartedActivity() != null);
        Activity order = StartApp.follow(detail);
        assertEquals("GoodsOrderDetailActivity", order.getClass().getSimpleName());
        StartApp.waitFor(() -> text(order, "status_view").equals("交易成功"));
        assertEquals("交易成功", text(order, "status_view"));
        assertTrue(text(order, "goods_name_view"), text(order, "goods_name_view").contains("空间扩容 100G"));

        Activity again = StartApp.click(home, "statefulLayoutSeven");
        StartApp.waitFor(() -> text(again, "walletTextWithIconA").equals("10.00"));
        assertEquals("10.00", text(again, "walletTextWithIconA"));
    }

    // ---------------------------------------------------------------- helpers

    /** The VIP centre's page, as WebPageLauncher opens it. */
    static Activity vipPage(Activity from) throws Exception {
        WebPageLauncher.openVipPage(from);
        return StartApp.follow(from);
    }

    /** VIP centre page -> its market link -> the 个人 shelf -> the goods' detail page. */
    static Activity openGoods(Activity from, String title) throws Exception {
        Activity vip = vipPage(from);
        assertEquals("InnerWebPageActivity", vip.getClass().getSimpleName());
        WebView web = find(vip.getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://openPage/marketPage.html");
        Activity market = StartApp.follow(vip);
        assertEquals("MarketActivity", market.getClass().getSimpleName());
        StartApp.waitFor(() -> StartApp.find(market.getWindow().getDecorView(), "tv_tab_personal").isEnabled());
        StartApp.find(market.getWindow().getDecorView(), "tv_tab_personal").performClick();
        RecyclerView goods = (RecyclerView) StartApp.find(market.getWindow().getDecorView(), "recycler_market");
        AtomicReference<View> item = new AtomicReference<>();
        StartApp.waitFor(() -> { item.set(StartApp.row(goods, title)); return item.get() != null; });
        item.get().performClick();
        Activity detail = StartApp.follow(market);
        assertEquals("GoodsDetailActivity", detail.getClass().getSimpleName());
        StartApp.waitFor(() -> text(detail, "title_tv").contains(title) && text(detail, "price_tv").startsWith("x"));
        return detail;
    }

    /** The view of that id in a showing dialog, once one shows it. */
    static View inDialog(Activity screen, String idName) throws Exception {
        AtomicReference<View> view = new AtomicReference<>();
        StartApp.waitFor(() -> {
            view.set(dialogWith(screen, idName));
            return view.get() != null;
        });
        if (view.get() == null) StartApp.show(screen, "no " + idName);
        assertTrue("no dialog with @id/" + idName, view.get() != null);
        return view.get();
    }

    /** The view of that id in a showing dialog, or null. */
    static View dialogWith(Activity screen, String idName) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id(screen, idName)) != null) return dialog.findViewById(id(screen, idName));
        }
        return null;
    }

    static String text(Activity screen, String idName) {
        return ((TextView) StartApp.find(screen.getWindow().getDecorView(), idName)).getText().toString();
    }

    static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
