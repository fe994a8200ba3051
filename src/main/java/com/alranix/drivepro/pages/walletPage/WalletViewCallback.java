/*
 * Callbacks the model reports into; the presenter implements it and relays each call to the page.
 */
package com.alranix.drivepro.pages.walletPage;

import com.alranix.drivepro.model.VipAndWallet;

import java.util.List;

import app.core.LoadingCallback;

interface WalletViewCallback extends LoadingCallback {
    void showWallet(VipAndWallet vipAndWallet, boolean cache);
    void showCoupons(List coupons);
}
