package stubs.driveserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Stand-in drive server (see {@link DriveServer}): endpoints of wallet, market, orders and payment.
 *
 * Coupons are kept per account; only the test-only call {@link #grantCoupon} gives one. A money
 * payment (the pay orders of {@link ShareRoutes}) is paid only by the test-only call {@link #payOrder},
 * which credits what the order bought and pushes the result on the socket (proc 10018).
 */
public class WalletRoutes implements DriveServer.Routes {

    /** Coupons per server, per account id (the Routes objects are shared by every server of the JVM). */
    private static final Map<DriveServer, Map<Long, List<Map<String, Object>>>> COUPONS = new WeakHashMap<>();
    /** Ids of the coupons that receiveAll has answered, per server. */
    private static final Map<DriveServer, Set<Object>> RECEIVED = new WeakHashMap<>();
    /** Titles of the cover sets that {@link #showCoverSet} put on the cover shelf, per server. */
    private static final Map<DriveServer, List<String>> COVER_SETS = new WeakHashMap<>();

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            case "/v1/coupon/getAll": {
                // The account's coupons not yet expired; a team's (quqi_id) would be its owner's, none here.
                List<Object> list = new ArrayList<>();
                if (c.getLong("quqi_id") == 0) {
                    for (Map<String, Object> coupon : coupons(server, c.account.id)) {
                        if ((long) coupon.get("expire_time") > DriveServer.now()) list.add(coupon);
                    }
                }
                return DriveServer.m("received_coupon_list", list);
            }
            case "/v1/coupon/receiveAll": {
                // The account's coupons not yet received, each once (the popup after login lists them).
                List<Object> list = new ArrayList<>();
                if (c.getLong("quqi_id") == 0) {
                    for (Map<String, Object> coupon : coupons(server, c.account.id)) {
                        if (RECEIVED.computeIfAbsent(server, s -> new HashSet<>()).add(coupon.get("coupon_id"))) list.add(coupon);
                    }
                }
                return DriveServer.m("received_coupon_list", list);
            }
            case "/goods/infoList": {
                // The goods that a set (node_id, comma-separated ids) holds, each buyable until the team has paid for it.
                DriveServer.Team team = server.memberTeam(c, c.getLong("quqi_id"));
                List<Object> list = new ArrayList<>();
                for (String id : String.valueOf(c.get("node_id")).split(",")) {
                    DriveServer.Goods goods = DriveServer.goods(id);
                    boolean owned = false;
                    for (DriveServer.Order order : server.orders.values()) owned |= order.teamId == team.id && order.status == 1 && order.goods == goods;
                    Map<String, Object> sku = DriveServer.subAttr(goods);
                    sku.put("can_buy", !owned);
                    list.add(DriveServer.m("goods_id", goods.id, "goods_title", goods.title, "thum_pic", server.hostUrl(c) + "/image/" + goods.id,
                            "target_type", goods.target, "pay_type", 1, "skus", sku));
                }
                return list;
            }
            default:
                return DriveServer.NOT_MINE;
        }
    }

    /** The cover shelf's sets: each lists every cover under one goods id, as the market opens it in BannerMarketActivity. */
    static List<Object> coverSets(DriveServer server, DriveServer.Call c) {
        List<Object> list = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (DriveServer.Goods goods : DriveServer.GOODS) if (goods.target == 1) ids.append(ids.length() == 0 ? "" : ",").append(goods.id);
        synchronized (COVER_SETS) {
            for (String title : COVER_SETS.getOrDefault(server, new ArrayList<>())) {
                list.add(DriveServer.m("corner_mark", 0, "tag", 0, "can_buy", true, "goods_id", ids.toString(), "target_type", 1,
                        "shelf_id", 1, "show_title", title, "show_pic", server.hostUrl(c) + "/image/banner-1"));
            }
        }
        return list;
    }

    /** In-process use (tests only): the market's cover shelf also shows every cover as one set under that title. */
    public static void showCoverSet(DriveServer server, String title) {
        synchronized (COVER_SETS) {
            COVER_SETS.computeIfAbsent(server, s -> new ArrayList<>()).add(title);
        }
    }

    /** Whether the time (seconds) falls in the month ("2026-12") that the request names, if it names one. */
    static boolean inMonth(DriveServer.Call c, long time) {
        String month = c.get("month");
        return month == null || month.isEmpty() || new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date(time * 1000)).equals(month);
    }

    static List<Map<String, Object>> coupons(DriveServer server, long accountId) {
        synchronized (COUPONS) {
            return COUPONS.computeIfAbsent(server, s -> new LinkedHashMap<>()).computeIfAbsent(accountId, id -> new ArrayList<>());
        }
    }

    /**
     * The account uses its coupon of that id (not yet expired) on a price in yuan: the coupon is gone
     * from its list; answers the price less the coupon, at least 0.01 as the pay sheet shows it.
     */
    static float useCoupon(DriveServer server, long accountId, String couponId, float price) {
        List<Map<String, Object>> coupons = coupons(server, accountId);
        for (Map<String, Object> coupon : coupons) {
            if (coupon.get("coupon_id").equals(couponId) && (long) coupon.get("expire_time") > DriveServer.now()) {
                coupons.remove(coupon);
                float yuan = (long) coupon.get("discount") / 10000f;
                return price <= yuan ? 0.01f : price - yuan;
            }
        }
        throw new DriveServer.Failure(1, "优惠券不可用");
    }

    /**
     * In-process use (tests only): gives the account a coupon worth {@code yuan} that expires in
     * {@code days}; answers the coupon's id.
     */
    public static String grantCoupon(DriveServer server, String phone, String name, int yuan, int days) {
        synchronized (server.lock) {
            DriveServer.Account account = server.accountsByPhone.get(phone);
            if (account == null) throw new IllegalArgumentException("no account " + phone);
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            long expire = DriveServer.now() + days * 86400L;
            // discount in ten-thousandths of a yuan, as the app divides it.
            coupons(server, account.id).add(DriveServer.m("coupon_id", id, "passport_coupon_id", "p" + id, "activity_id", "",
                    "name", name, "discount", yuan * 10000L, "expire_time", expire, "is_about_to_expire", days <= 3,
                    "coupon_valid_period_desc", days + "天"));
            return id;
        }
    }

    /**
     * In-process use (tests only): the money order of that id is paid; its biscuits (or VIP days) are
     * credited, and the account's open sockets are told (proc 10018) once one is open.
     */
    public static void payOrder(DriveServer server, String orderId) throws InterruptedException {
        DriveServer.Account account;
        synchronized (server.lock) {
            ShareRoutes.PayOrder order = ShareRoutes.order(server, orderId);
            if (order == null) throw new IllegalArgumentException("no order " + orderId);
            if (order.status == 1) throw new IllegalStateException("order already paid");
            account = server.accounts.get(order.accountId);
            order.status = 1;
            if (order.goods.kind == 2) {
                account.cookie += order.goods.amount;
                account.walletLog.add(DriveServer.m("kind", 2, "add_time", DriveServer.now(), "bean", "0",
                        "cookie", String.valueOf(order.goods.amount), "operation", 1000, "topic", order.goods.title,
                        "type", 1001, "type_name", "充值"));
            } else if (account.vipType == 0) {
                account.vipType = 1;
            }
        }
        // The push goes to the sockets open at the time: wait for the app's socket.
        long until = System.currentTimeMillis() + 10_000;
        while (!socketOpen(server, account.id) && System.currentTimeMillis() < until) Thread.sleep(50);
        List<Long> to = new ArrayList<>();
        to.add(account.id);
        server.pushEvent(to, 10018, DriveServer.m("is_success", 1, "state", 1, "type", orderKind(server, orderId),
                "cookie", (float) account.cookie));
    }

    private static int orderKind(DriveServer server, String orderId) {
        synchronized (server.lock) {
            return ShareRoutes.order(server, orderId).goods.kind;
        }
    }

    private static boolean socketOpen(DriveServer server, long accountId) {
        for (SocketFront.Channel channel : server.front.channels) if (channel.passportId == accountId) return true;
        return false;
    }

    /**
     * In-process use (tests only): the account earns beans, with a line in its bean statement.
     */
    public static void grantBeans(DriveServer server, String phone, long beans, String reason) {
        synchronized (server.lock) {
            DriveServer.Account account = server.accountsByPhone.get(phone);
            if (account == null) throw new IllegalArgumentException("no account " + phone);
            account.bean += beans;
            account.walletLog.add(DriveServer.m("kind", 1, "add_time", DriveServer.now(), "bean", String.valueOf(beans),
                    "cookie", "0", "operation", 1000, "topic", reason, "type", 1001, "type_name", reason));
        }
    }
}
