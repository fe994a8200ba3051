/*
 * Holds a member's VIP record, filled by Gson from the JSON keys in the annotations, plus flags
 * set locally through setters. Membership can be read two ways: isVip checks the status field,
 * while isVipByRemainingDays checks the day count. setStatus derives status from the day count,
 * and getVipTypeName turns the numeric type into a label and writes it back into name.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 会员信息
 */
public class VipInfo {

    @SerializedName("expire_time")
    private long expireTime;

    private String goodsId;

    @SerializedName("vip_type_name")
    private String name;

    @SerializedName("remaining_days")
    private long remainingDays;

    private String skuId;

    /**
     * This field is public and has no annotation, so Gson fills it only from a "status" key. isVip
     * treats 0 as a member, and setStatus writes only -1 or 1.
     */
    public int status;

    /**
     * Gson reads "vip_type" and falls back to "type" when that key is absent.
     */
    @SerializedName(value = "vip_type", alternate = "type")
    private int type;

    @SerializedName("vip_type_backgrounds")
    private String vipBg;

    @SerializedName("vip_obj_id")
    private int vipObjId;

    private String tip;

    /**
     * Stored as an int from the JSON. isEfficient reports true only for exactly 1, so 0, 2 or any
     * other value reads as false.
     */
    @SerializedName("is_efficient")
    private int isEfficient;

    private boolean needRefreshUrl;

    @SerializedName("is_star_vip_plus")
    private boolean isPlus;

    public long getExpireTime() {
        return expireTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public long getRemainingDays() {
        return remainingDays;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getStatus() {
        return status;
    }

    public String getTip() {
        return tip;
    }

    public int getType() {
        return type;
    }

    public String getVipBg() {
        return vipBg;
    }

    public int getVipObjId() {
        return vipObjId;
    }

    /**
     * Overwrites the name field, so after any call getName returns this label and not the parsed
     * "vip_type_name". For example, type 3 yields 超级会员, and any type outside 1 to 4, including 0,
     * yields 会员.
     */
    public String getVipTypeName() {
        switch (type) {
            default:
                name = "会员";
                break;
            case 1:
                name = "大众会员";
                break;
            case 2:
                name = "普通会员";
                break;
            case 3:
                name = "超级会员";
                break;
            case 4:
                name = "星耀会员";
                break;
        }
        return name;
    }

    public boolean isEfficient() {
        return isEfficient == 1;
    }

    public boolean isNeedRefreshUrl() {
        return needRefreshUrl;
    }

    public boolean isPlus() {
        return isPlus;
    }

    public boolean isVip() {
        return status == 0;
    }

    public boolean isVipByRemainingDays() {
        return this.remainingDays > 0;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setIsEfficient(int isEfficient) {
        this.isEfficient = isEfficient;
    }

    public void setNeedRefreshUrl(boolean needRefreshUrl) {
        this.needRefreshUrl = needRefreshUrl;
    }

    public void setRemainingDays(long remainingDays) {
        this.remainingDays = remainingDays;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * Reads remainingDays at the moment of the call, so set the day count first. For example, 30
     * days gives -1 and 0 days gives 1.
     */
    public void setStatus() {
        status = isVipByRemainingDays() ? -1 : 1;
    }

    public void setType(int type) {
        this.type = type;
    }
}
