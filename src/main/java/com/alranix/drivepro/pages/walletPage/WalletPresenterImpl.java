/*
 * Sits between WalletPage and WalletModelImpl: load calls from the page go straight to the model,
 * and the model's results are relayed back to the page. The page is held through a WeakReference,
 * and each relay drops the call if the page has been collected.
 */
package com.alranix.drivepro.pages.walletPage;

import com.alranix.drivepro.model.VipAndWallet;

import java.lang.ref.WeakReference;
import java.util.List;

public class WalletPresenterImpl implements WalletViewCallback, WalletPresenter {
    public WalletModel model;
    public WeakReference viewRef;

    public WalletPresenterImpl(WalletView view) {
        this.viewRef = new WeakReference(view);
        // The model gets this presenter, not the page, so its results always pass through the
        // weak-reference checks.
        model = new WalletModelImpl(this);
    }

    @Override
    public void showToast(String msg) {
        WalletView view = (WalletView) viewRef.get();
        if (view != null) {
            view.showToast(msg);
        }
    }

    @Override
    public void loadCoupons() {
        model.loadCoupons();
    }

    @Override
    public void loadWalletInfo() {
        model.loadWalletInfo();
    }

    @Override
    public void showWallet(VipAndWallet vipAndWallet, boolean cache) {
        WalletView view = (WalletView) viewRef.get();
        if (view != null) {
            view.showWallet(vipAndWallet, cache);
        }
    }

    @Override
    public void dismissLoading() {
        WalletView view = (WalletView) viewRef.get();
        if (view != null) {
            view.dismissLoading();
        }
    }

    @Override
    public void showCoupons(List coupons) {
        WalletView view = (WalletView) viewRef.get();
        if (view != null) {
            view.showCoupons(coupons);
        }
    }
}
