package coupon;

import com.alranix.drivepro.model.Coupon;

/**
 * Result of loading or receiving team coupons: the coupon received, or an error code and message.
 */
public interface CouponCallback {

    void onSuccess(Coupon coupon);

    void onError(int code, String msg);
}
