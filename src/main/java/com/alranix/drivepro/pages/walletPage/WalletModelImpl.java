/*
 * Fetches the user's coupons and wallet data through RequestController and reports the outcome to
 * a WalletViewCallback. Each load only starts a request; outcomes come back through HttpCallback
 * methods, which call the callback interface.
 */
package com.alranix.drivepro.pages.walletPage;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.CouponRes;
import com.alranix.drivepro.model.VipAndWallet;

public class WalletModelImpl implements WalletModel {
    private WalletViewCallback view;

    public WalletModelImpl(WalletViewCallback view) {
        this.view = view;
    }

    @Override
    public void loadCoupons() {
        RequestController.INSTANCE.getMyCoupons(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                CouponRes couponRes = (CouponRes) res.data;
                // Missing coupon data means no view call at all, so the list keeps what it last
                // showed; exceptions are dropped too, and this path never calls dismissLoading.
                if (null == couponRes) {
                    return;
                }
                view.showCoupons(couponRes.getCouponList());
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showToast(msg);
            }

            @Override
            public void onException(Throwable t, String msg) {
            }
        });
    }

    @Override
    public void loadWalletInfo() {
        RequestController.INSTANCE.getVipAndWallet(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                // Every outcome of this request dismisses loading first. Success passes the data
                // on even if null, and cache is always false whatever fromCache says.
                view.dismissLoading();
                view.showWallet((VipAndWallet) res.data, false);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showToast(msg);
            }

            @Override
            public void onException(Throwable t, String msg) {
                view.dismissLoading();
                // Falls back to a fixed message when the exception carries none.
                view.showToast(msg == null ? "获取会员信息失败" : msg);
            }
        });
    }
}
