/*
 * Describes one cookie ledger entry read from JSON and turned into display text. Raw fields such
 * as type, topic and cookie come from the server. initBiscuit then derives typeName, bisMsg and
 * bisTimePrefix from type, so those getters return display text only after it has run. itemType is
 * passed to the constructor rather than tied to a SerializedName key.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class BiscuitDetail {

    /**
     * 变更时间
     */
    @SerializedName("add_time")
    private int addTime;
    private String bean;
    private String bisMsg;
    private String bisTimePrefix;
    /**
     * Kept as a string here, while PaymentResult reads the same cookie key as a float.
     */
    @SerializedName("cookie")
    private String biscuit;
    private int operation;
    private String topic;
    private int type;
    /**
     * Starts as the server's type_name value; initBiscuit overwrites it for every listed type code
     * and keeps it only in the default branch.
     */
    @SerializedName("type_name")
    private String typeName;
    public int itemType;


    /**
     * Only sets itemType; the ledger fields stay at their defaults unless filled some other way.
     */
    public BiscuitDetail(int itemType) {
        this.itemType = itemType;
    }

    public int getAddTime() {
        return addTime;
    }

    public String getBean() {
        return bean;
    }

    public String getBisMsg() {
        return bisMsg;
    }

    public String getBisTimePrefix() {
        return bisTimePrefix;
    }

    public String getBiscuit() {
        return biscuit;
    }

    public int getOperation() {
        return operation;
    }

    /**
     * A null topic becomes an empty string, so the labelled messages built in initBiscuit never
     * contain the text null.
     */
    public String getTopic() {
        return topic == null ? "" : topic;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void initBiscuit() {
        // bisMsg starts as the bare topic; each known type then puts a label in front of it, and
        // the default branch leaves it bare.
        bisMsg = getTopic();
        // Example: type 2001 with topic Gold gives typeName 兑换扣除, bisMsg 兑换商品: Gold and
        // bisTimePrefix 兑换时间: .
        switch (type) {
            case BiscuitDetail.BISCUIT_TYPE_RECHARGE:
                typeName = "充值";
                bisTimePrefix = "充值时间: ";
                break;
            case BiscuitDetail.BISCUIT_TYPE_BEAN_EXCHANGE:
                typeName = "兑换扣除";
                bisMsg = "兑换商品: " + bisMsg;
                bisTimePrefix = "兑换时间: ";
                break;
            // Codes 2002 and 2003 share one branch and so get identical labels.
            case BiscuitDetail.BISCUIT_TYPE_SYSTEM_DEDUCTION:
            case BiscuitDetail.BISCUIT_TYPE_VIP_DEDUCTION:
                typeName = "系统扣除";
                bisMsg = "扣除原因: " + bisMsg;
                bisTimePrefix = "扣除时间: ";
                break;
            case BiscuitDetail.BISCUIT_TYPE_GROUP_SPONSORSHIP:
                typeName = "赞助群主";
                bisMsg = "群组名称: " + bisMsg;
                bisTimePrefix = "赞助时间: ";
                break;
            // This branch and the invite reward branch set bisTimePrefix to an empty string
            // instead of a time label.
            case BiscuitDetail.BISCUIT_TYPE_VIP_UPGRADE:
                typeName = "会员升级";
                bisMsg = "升级对象: " + bisMsg;
                bisTimePrefix = "";
                break;
            case BiscuitDetail.BISCUIT_TYPE_UPGRADE_GROUP:
                typeName = "升星消耗";
                bisMsg = "升星级别: " + bisMsg;
                bisTimePrefix = "使用时间: ";
                break;
            case BiscuitDetail.BISCUIT_TYPE_OPEN_VIP:
                typeName = "开通会员";
                bisMsg = "会员商品: " + bisMsg;
                bisTimePrefix = "开通时间: ";
                break;
            case BiscuitDetail.BISCUIT_TYPE_PRIZE_FOR_GIFT:
                typeName = "好友赠送";
                bisMsg = "赠送人: " + bisMsg;
                bisTimePrefix = "获得时间: ";
                break;
            case BiscuitDetail.BISCUIT_TYPE_INVITE_REWARD:
                typeName = "邀请奖励";
                bisMsg = "奖励详情: " + bisMsg;
                bisTimePrefix = "";
                break;
            case BiscuitDetail.BISCUIT_TYPE_FRIEND_GIVE:
                typeName = "赠给好友";
                bisMsg = "获赠人: " + bisMsg;
                bisTimePrefix = "赠送时间: ";
                break;
            case BiscuitDetail.BISCUIT_TYPE_PRIZE_FOR_GROUP_OWNER:
                typeName = "成员赞助";
                bisMsg = "群组名称: " + bisMsg;
                bisTimePrefix = "获得时间: ";
                break;
            case BiscuitDetail.BISCUIT_TYPE_MOVIE_EXCHANGE:
                typeName = "短剧兑换";
                bisMsg = "对象: " + bisMsg;
                bisTimePrefix = "兑换时间: ";
                break;
            // Unknown codes keep the server's typeName and the bare topic, and get an empty time
            // prefix.
            default:
                bisTimePrefix = "";
                break;
        }
    }

    /**
     * Each code below is compared with the deserialized type in initBiscuit, and each has its own
     * case there.
     */
    public static final int BISCUIT_TYPE_RECHARGE = 1001; // 充值
    public static final int BISCUIT_TYPE_BEAN_EXCHANGE = 2001; // 兑换扣除
    public static final int BISCUIT_TYPE_SYSTEM_DEDUCTION = 2002; // 系统扣除
    public static final int BISCUIT_TYPE_VIP_DEDUCTION = 2003; // 系统扣除
    public static final int BISCUIT_TYPE_GROUP_SPONSORSHIP = 2004; // 赞助群主
    public static final int BISCUIT_TYPE_UPGRADE_GROUP = 2005; // 升星消耗
    public static final int BISCUIT_TYPE_OPEN_VIP = 2006; // 开通会员
    public static final int BISCUIT_TYPE_VIP_UPGRADE = 2008; // 会员升级
    public static final int BISCUIT_TYPE_FRIEND_GIVE = 2009; // 赠给好友
    public static final int BISCUIT_TYPE_MOVIE_EXCHANGE = 2010; // 短剧兑换

    public static final int BISCUIT_TYPE_INVITE_REWARD = 1007; // 邀请奖励
    public static final int BISCUIT_TYPE_PRIZE_FOR_GROUP_OWNER = 1004; // 成员赞助
    public static final int BISCUIT_TYPE_PRIZE_FOR_GIFT = 1009; // 好友赠送
}
