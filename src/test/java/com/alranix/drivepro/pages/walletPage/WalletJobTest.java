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
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.PayOrder;
import com.alranix.drivepro.model.VipAndWallet;
import com.pingplusplus.android.PaymentActivity;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.env.WebPageLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/**
 * J18: the wallet (MePage -> WalletPage, BiscuitAndBeanListActivity) and the market reached from
 * the VIP centre's page (MarketActivity -> GoodsDetailActivity -> PurchaseDialog ->
 * GoodsOrderDetailActivity), paid from the biscuits the server keeps; a money payment through
 * PaymentChannelDialog and Ping++, which stays unpaid.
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
        StartApp.find(detail.getWindow().getDecorView(), "confirm_tv").performClick();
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

    @Test
    public void tooFewBiscuitsAreRefusedAndAMoneyPaymentStaysUnpaid() throws Exception {
        server = StartApp.serve();
        server.setWallet("13880000032", 100, 20);
        Activity home = StartApp.home(server, "13880000032");
        StartApp.click(home, "me_tab");
        Activity wallet = StartApp.click(home, "statefulLayoutSeven");
        // Beans held: the toolbar's bean icon opens their statement.
        StartApp.waitFor(() -> StartApp.find(wallet.getWindow().getDecorView(), "iv_right_icon").getVisibility() == View.VISIBLE);
        Activity beans = StartApp.click(wallet, "iv_right_icon");
        assertEquals("BiscuitAndBeanListActivity", beans.getClass().getSimpleName());
        beans.finish();

        // 30 biscuits asked, 20 held and 100 beans (1 biscuit): the sheet refuses, the server keeps the balance.
        Activity detail = openGoods(wallet, "空间扩容 100G");
        StartApp.find(detail.getWindow().getDecorView(), "confirm_tv").performClick();
        inDialog(detail, "confirm_button").performClick();
        StartApp.idle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        VipAndWallet kept = answer(cb -> RequestController.INSTANCE.getVipAndWallet(cb), VipAndWallet.class);
        assertEquals(20f, kept.walletInfo.biscuit, 0);
        assertEquals(100f, kept.walletInfo.bean, 0);

        // The VIP page's "buy": the channel sheet, Ping++ (which answers unpaid), the failure dialog.
        Activity vip = vipPage(detail);
        String goods = URLEncoder.encode("{\"id\":101,\"title\":\"会员月卡\",\"price\":15,\"amount\":30,\"vipName\":\"会员\"}", "UTF-8");
        WebView web = find(vip.getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://operate/showPaymentChannelDialog?goods=" + goods);
        View submit = inDialog(vip, "tv_submit_order");
        Dialog channels = ShadowDialog.getLatestDialog();
        submit.performClick();
        StartApp.waitFor(() -> shadowOf(vip).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(vip).getNextStartedActivityForResult();
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        shadowOf(vip).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        StartApp.waitFor(() -> shownText("支付未成功，请重试"));
        assertTrue("no 支付未成功 dialog", shownText("开通失败") && shownText("支付未成功，请重试"));
        assertTrue(!channels.isShowing());
        List<?> orders = answer(cb -> RequestController.INSTANCE.getPayOrderList(null, cb), List.class);
        assertEquals(1, orders.size());
        assertEquals(0, ((PayOrder) orders.get(0)).status);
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
        StartApp.waitFor(() -> { item.set(row(goods, title)); return item.get() != null; });
        item.get().performClick();
        Activity detail = StartApp.follow(market);
        assertEquals("GoodsDetailActivity", detail.getClass().getSimpleName());
        StartApp.waitFor(() -> text(detail, "title_tv").contains(title) && text(detail, "price_tv").startsWith("x"));
        return detail;
    }

    /** Whether a showing dialog shows the text. */
    static boolean shownText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    /** The view of that id in a showing dialog, once one shows it. */
    static View inDialog(Activity screen, String idName) throws Exception {
        AtomicReference<View> view = new AtomicReference<>();
        StartApp.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id(screen, idName)) != null) view.set(dialog.findViewById(id(screen, idName)));
            }
            return view.get() != null;
        });
        if (view.get() == null) StartApp.show(screen, "no " + idName);
        assertTrue("no dialog with @id/" + idName, view.get() != null);
        return view.get();
    }

    static <T> T answer(java.util.function.Consumer<SimpleHttpCallback> request, Class<T> type) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        request.accept(new SimpleHttpCallback() {
            public void onSuccess(ESResponse r, boolean cache) { if (!cache) out.set(r); }
            public void onFailure(int err, String msg) { out.set(err + " " + msg); }
            public void onException(Throwable t, String msg) { out.set(t + " " + msg); }
            public void onSameData() { }
        });
        StartApp.waitFor(() -> out.get() != null);
        assertTrue(String.valueOf(out.get()), out.get() instanceof ESResponse);
        return type.cast(((ESResponse) out.get()).data);
    }

    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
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
