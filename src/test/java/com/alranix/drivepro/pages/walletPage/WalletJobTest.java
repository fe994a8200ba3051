package com.alranix.drivepro.pages.walletPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.WebSocketHelper;
import com.alranix.drivepro.model.PayOrder;
import com.alranix.drivepro.model.WalletGoodsOrder;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.widget.payMethodPopup.PaymentChannelDialog;
import com.alranix.drivepro.widget.purchaseDialog.PurchaseDialog;
import com.pingplusplus.android.PaymentActivity;
import com.weigan.loopview.LoopView;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;
import stubs.driveserver.WalletRoutes;

/**
 * The wallet (Me tab -> WalletPage, its biscuit statement BiscuitAndBeanListActivity) and the market
 * reached through the VIP centre's page (Me tab's VIP card -> InnerWebPageActivity -> its market link ->
 * MarketActivity -> GoodsDetailActivity -> PurchaseDialog -> GoodsOrderDetailActivity), paid from the
 * biscuits the server keeps; a money payment (PaymentChannelDialog -> Ping++) stays unpaid. The wallet's
 * coupons (-> the VIP page for the coupon), its bean statement (toolbar icon), and a paid result pushed on
 * the socket (proc 10018 -> WebSocketHelper -> EventMessage 2000) that makes it reload the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

    private DriveServer server;

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void buysSpaceWithBiscuitsAndTheWalletShowsTheRest() throws Exception {
        server = StartApp.serve();
        server.setWallet("15970060001", 0, 40);
        Activity home = StartApp.home(server, "15970060001");
        StartApp.click(home, "me_tab");
        Activity wallet = StartApp.click(home, "statefulLayoutSeven");
        assertEquals("WalletPage", wallet.getClass().getSimpleName());
        StartApp.waitFor(() -> text(wallet, "walletTextWithIconA").equals("40.00"));
        assertEquals("40.00", text(wallet, "walletTextWithIconA"));

        Activity detail = openGoods(vipPage(home), "空间扩容 100G");
        PurchaseDialog sheet = purchaseSheet(detail);
        assertEquals("立即支付", text(sheet, "confirm_button"));
        find(sheet, "confirm_button").performClick();
        // Paid on the server, the sheet opens the order's page.
        StartApp.waitFor(() -> shadowOf(detail.getApplication()).peekNextStartedActivity() != null
                && shadowOf(detail.getApplication()).peekNextStartedActivity().getComponent().getClassName().endsWith(".GoodsOrderDetailActivity"));
        Activity order = StartApp.follow(detail);
        assertEquals("GoodsOrderDetailActivity", order.getClass().getSimpleName());
        StartApp.waitFor(() -> text(order, "status_view").equals("交易成功"));
        assertEquals("交易成功", text(order, "status_view"));
        assertTrue(text(order, "goods_name_view"), text(order, "goods_name_view").contains("空间扩容 100G"));

        Activity again = StartApp.click(home, "statefulLayoutSeven");
        StartApp.waitFor(() -> text(again, "walletTextWithIconA").equals("10.00"));
        assertEquals("10.00", text(again, "walletTextWithIconA"));
        // The biscuit statement lists the purchase as the server logged it.
        Activity statement = StartApp.click(again, "walletTextWithIconB");
        assertEquals("BiscuitAndBeanListActivity", statement.getClass().getSimpleName());
        RecyclerView lines = (RecyclerView) StartApp.find(statement.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(lines, "群组空间扩容 100G") != null);
        View line = StartApp.row(lines, "群组空间扩容 100G");
        assertNotNull("no statement line", line);
        assertTrue(StartApp.shows(line, "30"));
    }

    @Test
    public void tooFewBiscuitsAreRefusedAndTheServerKeepsTheBalance() throws Exception {
        server = StartApp.serve();
        server.setWallet("15970060002", 100, 20);
        Activity home = StartApp.home(server, "15970060002");
        StartApp.click(home, "me_tab");
        Activity wallet = StartApp.click(home, "statefulLayoutSeven");
        StartApp.waitFor(() -> text(wallet, "walletTextWithIconA").equals("20.00"));
        // The recharge button: its code only says the balance is short (RechargePopup is never built).
        StartApp.click(wallet, "walletCornerTextView");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // 30 biscuits asked, 20 held and 100 beans (1 biscuit): the sheet says so and refuses.
        Activity detail = openGoods(vipPage(home), "空间扩容 100G");
        PurchaseDialog sheet = purchaseSheet(detail);
        assertEquals("曲奇饼余额不足", text(sheet, "confirm_button"));
        find(sheet, "confirm_button").performClick();
        StartApp.idle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        WalletInfo kept = answer(cb -> RequestController.INSTANCE.getWalletInfo(cb));
        assertEquals(20f, kept.biscuit, 0);
        assertEquals(100f, kept.bean, 0);
    }

    @Test
    public void aMoneyPaymentThroughPingppStaysUnpaid() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "15970060003");
        StartApp.click(home, "me_tab");
        Activity vip = vipPage(home);

        // Ping++ answers unpaid: the failure dialog.
        ShadowActivity.IntentForResult asked = pay(vip);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, asked.intent).setup().get();
        assertEquals("fail", shadowOf(payment).getResultIntent().getStringExtra("pay_result"));
        handBack(vip, asked, payment);
        StartApp.waitFor(() -> shownText("支付未成功，请重试"));
        assertTrue("no 开通失败 dialog", shownText("开通失败") && shownText("支付未成功，请重试"));

        // The test's own call makes Ping++ say "success": the dialog asks the server, 2 s apart,
        // whose order stays unpaid, until it gives up.
        asked = pay(vip);
        payment = Robolectric.buildActivity(PaymentActivity.class, asked.intent).setup().get();
        payment.finishWithResult("success");
        handBack(vip, asked, payment);
        StartApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return shownText("支付超时");
        });
        assertTrue("no 支付超时 dialog", shownText("支付超时"));

        List<PayOrder> orders = answer(cb -> RequestController.INSTANCE.getPayOrderList(null, cb));
        assertEquals(2, orders.size());
        for (PayOrder order : orders) assertEquals(0, order.status);
    }

    @Test
    public void aCouponTheServerKeepsShowsAndOpensTheCouponPage() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "15970110001");
        StartApp.click(home, "me_tab");
        // None yet: the empty view.
        Activity wallet = StartApp.click(home, "statefulLayoutSeven");
        RecyclerView none = (RecyclerView) StartApp.find(wallet.getWindow().getDecorView(), "recyclerView");
        StartApp.waitFor(() -> none.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, StartApp.find(wallet.getWindow().getDecorView(), "emptyView").getVisibility());

        String coupon = WalletRoutes.grantCoupon(server, "15970110001", "会员月卡立减券", 5, 30);
        Activity again = StartApp.click(home, "statefulLayoutSeven");
        RecyclerView coupons = (RecyclerView) StartApp.find(again.getWindow().getDecorView(), "recyclerView");
        StartApp.waitFor(() -> StartApp.row(coupons, "会员月卡立减券") != null);
        View row = StartApp.row(coupons, "会员月卡立减券");
        assertNotNull("no coupon row", row);
        assertTrue(StartApp.shows(row, "5"));
        assertEquals(View.GONE, StartApp.find(again.getWindow().getDecorView(), "emptyView").getVisibility());
        // Tapping it opens the VIP page for that coupon.
        row.performClick();
        Activity page = StartApp.follow(again);
        assertEquals("InnerWebPageActivity", page.getClass().getSimpleName());
        String url = page.getIntent().getStringExtra("WEB_PAGE_URL");
        assertTrue(url, url.contains("couponId=" + coupon) && url.contains("passportCouponId=p" + coupon));

        // A month bought there with the coupon through the sheet's 微信 row: ¥10.00 is charged as wx and ordered, and the coupon is used.
        String charge = pay(page, "{\"id\":101,\"title\":\"会员月卡\",\"price\":15,\"amount\":30,\"couponId\":\"" + coupon + "\",\"couponPrice\":5}", "layer2")
                .intent.getStringExtra(PaymentActivity.EXTRA_CHARGE);
        assertTrue(shownText("¥10.00"));
        assertTrue(charge, charge.contains("\"channel\":\"wx\"") && charge.contains("\"amount\":1000"));
        List<PayOrder> orders = answer(cb -> RequestController.INSTANCE.getPayOrderList(null, cb));
        assertEquals(10f, orders.get(0).orderPrice, 0);
        Activity used = StartApp.click(home, "statefulLayoutSeven");
        StartApp.waitFor(() -> StartApp.find(used.getWindow().getDecorView(), "recyclerView").getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, StartApp.find(used.getWindow().getDecorView(), "emptyView").getVisibility());
    }

    @Test
    public void theBeanIconOpensTheServersBeanStatement() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "15970110002");
        WalletRoutes.grantBeans(server, "15970110002", 300, "签到奖励");
        StartApp.click(home, "me_tab");
        Activity wallet = StartApp.click(home, "statefulLayoutSeven");
        View beans = StartApp.find(wallet.getWindow().getDecorView(), "iv_right_icon");
        StartApp.waitFor(() -> beans.getVisibility() == View.VISIBLE);
        Activity statement = StartApp.click(wallet, "iv_right_icon");
        assertEquals("BiscuitAndBeanListActivity", statement.getClass().getSimpleName());
        assertEquals("当前余额：300", text(statement, "tv_balance"));
        RecyclerView lines = (RecyclerView) StartApp.find(statement.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(lines, "签到奖励") != null);
        View line = StartApp.row(lines, "签到奖励");
        assertNotNull("no statement line", line);
        assertTrue(StartApp.shows(line, "300"));

        // The month title's picker: January of last year holds no line.
        View title = StartApp.find(statement.getWindow().getDecorView(), "titleText_3");
        StartApp.waitFor(title::isEnabled);
        title.performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LoopView years = (LoopView) StartApp.find(picker, "yearLoop");
        years.setCurrentPosition(years.getSelectedItem() - 1);
        StartApp.find(picker, "buttonConfirm").performClick();
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1;
        assertEquals(year + "年01月", text(statement, "titleText_3"));
        StartApp.waitFor(() -> StartApp.row(lines, "签到奖励") == null);
        assertEquals(null, StartApp.row(lines, "签到奖励"));
    }

    @Test
    public void aPaidResultOnTheSocketReloadsTheBalance() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "15970110003");
        StartApp.click(home, "me_tab");
        Activity wallet = StartApp.click(home, "statefulLayoutSeven");
        StartApp.waitFor(() -> text(wallet, "walletTextWithIconA").equals("0.00"));
        // An order for 10 biscuits, as the recharge would place it; the test's own call pays it and the
        // server pushes the result (proc 10018 -> event 2000).
        WalletGoodsOrder order = answer(cb -> RequestController.INSTANCE.generateWalletOrder(1, 201, null, 10, cb));
        WalletRoutes.payOrder(server, order.orderId);
        StartApp.waitFor(() -> text(wallet, "walletTextWithIconA").equals("10.00"));
        assertEquals("10.00", text(wallet, "walletTextWithIconA"));
    }

    // ---------------------------------------------------------------- helpers

    /** The Me tab's VIP card: its "open" text opens the VIP centre's page. */
    static Activity vipPage(Activity home) throws Exception {
        Activity vip = StartApp.click(home, "vipCardTextViewA");
        assertEquals("InnerWebPageActivity", vip.getClass().getSimpleName());
        return vip;
    }

    /** VIP page -> its market link -> the personal shelf -> the goods' detail page with its options. */
    static Activity openGoods(Activity vip, String title) throws Exception {
        Activity market = link(vip, "app://openPage/marketPage.html");
        assertEquals("MarketActivity", market.getClass().getSimpleName());
        RecyclerView goods = (RecyclerView) StartApp.find(market.getWindow().getDecorView(), "recycler_market");
        // The opening shelf's goods first, so that the personal shelf's answer is the last to come.
        StartApp.waitFor(() -> goods.getAdapter().getItemCount() > 0);
        StartApp.find(market.getWindow().getDecorView(), "tv_tab_personal").performClick();
        AtomicReference<View> item = new AtomicReference<>();
        StartApp.waitFor(() -> { item.set(StartApp.row(goods, title)); return item.get() != null; });
        assertNotNull("no goods " + title, item.get());
        item.get().performClick();
        Activity detail = StartApp.follow(market);
        assertEquals("GoodsDetailActivity", detail.getClass().getSimpleName());
        StartApp.waitFor(() -> text(detail, "title_tv").contains(title) && text(detail, "price_tv").startsWith("x"));
        assertEquals("x30.00", text(detail, "price_tv"));
        return detail;
    }

    /**
     * The order list: nothing in the app starts it (only the manifest names it), so the test does after login;
     * it lists this month's orders, its tabs switch, and a money order opens its page.
     */
    @Test
    public void theOrderListOpensAndItsTabsSwitch() throws Exception {
        server = StartApp.serve();
        server.setWallet("15970060009", 0, 40);
        Activity home = StartApp.home(server, "15970060009");
        // This month: space bought with biscuits (a goods order) and 10 biscuits ordered with money (a pay order).
        answer(cb -> RequestController.INSTANCE.goodsPurchase(0, "space-100", "space-100", cb));
        answer(cb -> RequestController.INSTANCE.generateWalletOrder(1, 201, null, 10, cb));
        answer(cb -> RequestController.INSTANCE.generateOrder(0, "space-500", "space-500", cb));   // placed, not paid
        home.startActivity(new android.content.Intent(home, com.alranix.drivepro.pages.orderList.OrderListActivity.class));
        Activity orders = StartApp.follow(home);
        assertEquals("OrderListActivity", orders.getClass().getSimpleName());
        TextView all = (TextView) StartApp.find(orders.getWindow().getDecorView(), "tv_tab_all");
        TextView success = (TextView) StartApp.find(orders.getWindow().getDecorView(), "tv_tab_success");
        RecyclerView list = (RecyclerView) StartApp.find(orders.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(list, "10个曲奇饼") != null);
        assertNotNull("no pay order", StartApp.row(list, "10个曲奇饼"));

        // Each tab lists the orders whose state it names: 失败 the unpaid one (已取消), 成功 the paid one, 进行中 none.
        StartApp.find(orders.getWindow().getDecorView(), "tv_tab_fail").performClick();
        StartApp.waitFor(() -> StartApp.row(list, "群组空间扩容 500G") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(StartApp.shows(StartApp.row(list, "群组空间扩容 500G"), "已取消"));
        StartApp.find(orders.getWindow().getDecorView(), "tv_tab_ing").performClick();
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        success.performClick();
        StartApp.waitFor(() -> StartApp.row(list, "群组空间扩容 100G") != null);
        assertNotNull("no goods order", StartApp.row(list, "群组空间扩容 100G"));
        assertEquals(1, list.getAdapter().getItemCount());
        // The tab picked turns bold, the one before plain.
        assertEquals(android.graphics.Typeface.BOLD, success.getTypeface().getStyle());
        assertEquals(android.graphics.Typeface.NORMAL, all.getTypeface().getStyle());
        assertEquals(2, ((com.alranix.drivepro.pages.orderList.OrderListActivity) orders).tabType);

        all.performClick();
        StartApp.waitFor(() -> StartApp.row(list, "10个曲奇饼") != null);
        StartApp.row(list, "10个曲奇饼").performClick();
        Activity detail = StartApp.follow(orders);
        assertEquals("PayOrderDetailActivity", detail.getClass().getSimpleName());
        StartApp.waitFor(() -> text(detail, "goods_name_view").equals("10个曲奇饼"));
        assertEquals("10个曲奇饼", text(detail, "goods_name_view"));
    }

    /** "立即兑换" on the detail page; the sheet shows once the server has placed the order. */
    static PurchaseDialog purchaseSheet(Activity detail) throws Exception {
        StartApp.find(detail.getWindow().getDecorView(), "confirm_tv").performClick();
        return (PurchaseDialog) shownDialog(PurchaseDialog.class);
    }

    /** The VIP page's "buy" link for a month: the channel sheet and its submit, which asks for the Ping++ page. */
    static ShadowActivity.IntentForResult pay(Activity vip) throws Exception {
        return pay(vip, "{\"id\":101,\"title\":\"会员月卡\",\"price\":15,\"amount\":30,\"vipName\":\"会员\"}", null);
    }

    /** The same with the goods the page hands over, the sheet's row of that id ticked first (if any). */
    static ShadowActivity.IntentForResult pay(Activity vip, String goods, String row) throws Exception {
        link(vip, "app://operate/showPaymentChannelDialog?goods=" + URLEncoder.encode(goods, "UTF-8"));
        Dialog channels = shownDialog(PaymentChannelDialog.class);
        if (row != null) find(channels, row).performClick();
        find(channels, "tv_submit_order").performClick();
        // Robolectric lists every activity started so far: the one asked for is Ping++'s page.
        AtomicReference<ShadowActivity.IntentForResult> asked = new AtomicReference<>();
        StartApp.waitFor(() -> {
            ShadowActivity.IntentForResult next;
            while (asked.get() == null && (next = shadowOf(vip).getNextStartedActivityForResult()) != null) {
                if (PaymentActivity.class.getName().equals(next.intent.getComponent().getClassName())) asked.set(next);
            }
            return asked.get() != null;
        });
        assertNotNull("no payment page", asked.get());
        return asked.get();
    }

    /** The payment page's result, back to the page that asked for it with its request code. */
    static void handBack(Activity vip, ShadowActivity.IntentForResult asked, Activity payment) {
        shadowOf(vip).callOnActivityResult(asked.requestCode, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        StartApp.idle();
    }

    /** Hands a link to the web page's WebViewClient (the page's script can't run); follows what it starts. */
    static Activity link(Activity page, String url) throws Exception {
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        return StartApp.follow(page);
    }

    static Dialog shownDialog(Class<? extends Dialog> type) throws Exception {
        AtomicReference<Dialog> shown = new AtomicReference<>();
        StartApp.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (type.isInstance(dialog) && dialog.isShowing()) shown.set(dialog);
            return shown.get() != null;
        });
        assertNotNull("no " + type.getSimpleName() + " shown", shown.get());
        return shown.get();
    }

    static boolean shownText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && StartApp.shows(dialog.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T> T answer(Consumer<SimpleHttpCallback> request) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        request.accept(new SimpleHttpCallback() {
            public void onSuccess(ESResponse r, boolean cache) { if (!cache) out.set(r); }
            public void onFailure(int err, String msg) { out.set(err + " " + msg); }
            public void onException(Throwable t, String msg) { out.set(t + " " + msg); }
            public void onSameData() { }
        });
        StartApp.waitFor(() -> out.get() != null);
        assertTrue(String.valueOf(out.get()), out.get() instanceof ESResponse);
        return (T) ((ESResponse) out.get()).data;
    }

    static View find(Dialog dialog, String idName) {
        return StartApp.find(dialog.getWindow().getDecorView(), idName);
    }

    static String text(Dialog dialog, String idName) {
        return ((TextView) find(dialog, idName)).getText().toString();
    }

    static String text(Activity screen, String idName) {
        return ((TextView) StartApp.find(screen.getWindow().getDecorView(), idName)).getText().toString();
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
