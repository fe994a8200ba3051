/*
 * Page-side contract for relayed results; showToast and dismissLoading come through StatusView.
 */
package com.alranix.drivepro.pages.walletPage;

import com.alranix.drivepro.model.VipAndWallet;

import java.util.List;

import app.core.StatusView;

interface WalletView extends StatusView {
    void showWallet(VipAndWallet vipAndWallet, boolean cache);
    void showCoupons(List coupons);
}
