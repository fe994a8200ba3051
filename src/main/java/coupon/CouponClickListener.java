package coupon;

import com.alranix.drivepro.model.Coupon;

/**
 * A tap on a coupon's use button; the coupon is null for the generic entry.
 */
public interface CouponClickListener {
    void onCouponClick(Coupon coupon);
}
