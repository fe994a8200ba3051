package app.router;

/**
 * One payment attempt, handed to the reporting backends by ServiceRouter.addCallback (Analytics
 * sends it as JSON).
 */
public class PayRecord {
    /** "recharge" or "purchaVip" */
    public String type;
    /** goods title */
    public String name;
    /** goods id */
    public String id;
    /** quantity bought (the amount, or the custom recharge price) */
    public int amount;
    /** payment channel name */
    public String channel;
    /** currency sign, e.g. "￥" */
    public String currency;
    /** whether the payment succeeded */
    public boolean success;
    /** price paid */
    public float price;

    public PayRecord(String type, String name, String id, int amount, String channel, String currency, boolean success, float price) {
        this.type = type;
        this.name = name;
        this.id = id;
        this.amount = amount;
        this.channel = channel;
        this.currency = currency;
        this.success = success;
        this.price = price;
    }
}
