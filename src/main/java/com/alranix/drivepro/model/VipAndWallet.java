/*
 * Pairs the vip_info and wallet_info objects from one JSON response.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class VipAndWallet {

    @SerializedName("vip_info")
    public VipInfo vipInfo;

    @SerializedName("wallet_info")
    public WalletInfo walletInfo;
}
