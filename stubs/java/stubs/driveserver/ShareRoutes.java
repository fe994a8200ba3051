package stubs.driveserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Stand-in drive server (see {@link DriveServer}): endpoints of share, square, wallet and payment.
 *
 * Money payments: the channels Ping++ offers, and orders for the money goods (VIP months, biscuit
 * recharges) that carry a Ping++ charge. No charge is ever paid here (the Ping++ stand-in answers
 * unpaid), so an order stays unpaid (status 0) unless a test pays it ({@link WalletRoutes#payOrder}).
 */
class ShareRoutes implements DriveServer.Routes {

    /** A goods bought with money; price in yuan. kind 1 VIP days, 2 biscuits. */
    static final class MoneyGoods {
        final int id;
        final String title;
        final int kind;
        final int amount;
        final float price;

        MoneyGoods(int id, String title, int kind, int amount, float price) {
            this.id = id;
            this.title = title;
            this.kind = kind;
            this.amount = amount;
            this.price = price;
        }
    }

    static final List<MoneyGoods> MONEY_GOODS = Arrays.asList(
            new MoneyGoods(101, "会员月卡", 1, 30, 15),
            new MoneyGoods(102, "会员年卡", 1, 365, 148),
            new MoneyGoods(201, "10个曲奇饼", 2, 10, 10),
            new MoneyGoods(202, "60个曲奇饼", 2, 60, 60));

    /** An order paid with money; status 0 unpaid, 1 paid. */
    static final class PayOrder {
        String id;
        long accountId;
        MoneyGoods goods;
        /** What is charged: the goods' price less the coupon used, if any. */
        float price;
        int channel;
        long createTime;
        int status;
    }

    /** Pay orders per server (the Routes objects are shared by every server of the JVM). */
    private final Map<DriveServer, Map<String, PayOrder>> payOrders = new WeakHashMap<>();

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        Map<String, PayOrder> orders = payOrders.computeIfAbsent(server, s -> new LinkedHashMap<>());
        if (c.path.startsWith("/pay/v6/order/")) {
            PayOrder order = orders.get(c.path.substring("/pay/v6/order/".length()));
            if (order == null || order.accountId != c.account.id) throw new DriveServer.Failure(1, "订单不存在");
            return payOrder(order);
        }
        switch (c.path) {
            case "/pay/v6/channel":
                return Arrays.asList(DriveServer.m("id", 1, "name", "支付宝", "type", 1, "renewable", 1),
                        DriveServer.m("id", 2, "name", "微信支付", "type", 2, "renewable", 1));
            case "/pay/v6/order": {
                if (c.method.equals("GET")) {
                    List<Object> list = new ArrayList<>();
                    for (PayOrder order : orders.values()) if (order.accountId == c.account.id && WalletRoutes.inMonth(c, order.createTime)) list.add(0, payOrder(order));
                    return list;
                }
                int channel = (int) c.getLong("channel_id");
                if (channel != 1 && channel != 2) throw new DriveServer.Failure(1, "不支持的支付方式");
                MoneyGoods goods = null;
                for (MoneyGoods one : MONEY_GOODS) if (one.id == c.getLong("goods_id")) goods = one;
                if (goods == null) throw new DriveServer.Failure(1, "商品不存在");
                PayOrder order = new PayOrder();
                order.id = UUID.randomUUID().toString().replace("-", "");
                order.accountId = c.account.id;
                order.goods = goods;
                order.price = c.get("coupon_id") == null ? goods.price : WalletRoutes.useCoupon(server, c.account.id, c.get("coupon_id"), goods.price);
                order.channel = channel;
                order.createTime = DriveServer.now();
                orders.put(order.id, order);
                String charge = DriveServer.GSON.toJson(DriveServer.m("id", "ch_" + order.id, "object", "charge", "order_no", order.id,
                        "channel", channel == 1 ? "alipay" : "wx", "amount", Math.round(order.price * 100), "currency", "cny",
                        "subject", goods.title, "paid", false));
                return DriveServer.m("order_id", order.id, "charge", charge, "agreement", "", "is_agreement", false,
                        "amount", goods.amount, "price", order.price, "title", goods.title, "goods_type", goods.kind, "currency", 1);
            }
            default:
                return DriveServer.NOT_MINE;
        }
    }

    /** The pay order of that id on this server, or null (under the server's lock). */
    static PayOrder order(DriveServer server, String id) {
        for (DriveServer.Routes routes : DriveServer.ROUTE_GROUPS) {
            if (routes instanceof ShareRoutes) {
                Map<String, PayOrder> orders = ((ShareRoutes) routes).payOrders.get(server);
                if (orders != null && orders.containsKey(id)) return orders.get(id);
            }
        }
        return null;
    }

    static Map<String, Object> payOrder(PayOrder order) {
        return DriveServer.m("id", order.id, "order_id", order.id, "title", order.goods.title, "amount", order.goods.amount,
                "total", order.goods.amount, "currency", 1, "status", order.status, "channel_type", order.channel,
                "create_time", order.createTime, "pay_time", 0, "price", order.price, "goods_type", order.goods.kind,
                "giveaway", 0);
    }
}
