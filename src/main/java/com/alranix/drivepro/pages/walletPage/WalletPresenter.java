/*
 * Loads the page can request; WalletPresenterImpl passes each to the model.
 */
package com.alranix.drivepro.pages.walletPage;

interface WalletPresenter {
    void loadCoupons();
    void loadWalletInfo();
}
