/*
 * Handles the reply to a team coupon claim. It dismisses the popup in every outcome, then either
 * gives the first listed coupon, stamped with the first id from the response, to the popup's
 * CouponCallback, or forwards the error, using code 1 for exceptions.
 */
package com.alranix.drivepro.widget.couponListPopup.team;

import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.Coupon;

import java.util.List;

class ReceiveCallback extends HttpCallback {
    final CouponListPopup popup;

    ReceiveCallback(CouponListPopup couponListPopup) {
        this.popup = couponListPopup;
    }

    @Override
    public void onSuccess(ESResponse response, boolean success) {
        popup.dismiss();
        // Every check must pass or success is silent: a callback, at least one coupon, and a
        // non-empty list in the response. Only the first coupon is updated and reported, even when
        // several were claimed.
        if (popup.callback != null && popup.coupons.size() > 0 && response.data != null && ((List) response.data).size() > 0) {
            Coupon coupon = (Coupon) popup.coupons.get(0);
            coupon.setPassportCouponId((String) ((List) response.data).get(0));
            popup.callback.onSuccess(coupon);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        popup.dismiss();
        if (popup.callback != null) {
            popup.callback.onError(code, msg);
        }
    }

    @Override
    public void onException(Throwable error, String msg) {
        popup.dismiss();
        if (popup.callback != null) {
            popup.callback.onError(1, msg);
        }
    }
}
