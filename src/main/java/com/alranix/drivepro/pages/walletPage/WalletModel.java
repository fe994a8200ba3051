/*
 * Loading operations the presenter hands to its model: coupons and wallet info.
 */
package com.alranix.drivepro.pages.walletPage;

interface WalletModel {
    void loadCoupons();
    void loadWalletInfo();
}
