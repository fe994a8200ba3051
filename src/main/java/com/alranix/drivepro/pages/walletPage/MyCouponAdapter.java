/*
 * Shows coupons in a RecyclerView, one inflated row per coupon, with couponType choosing which
 * expiry text and markers each row shows. setCoupons replaces the whole list and redraws it, and
 * onBindViewHolder fills a row and routes its taps to the listener given to
 * setCouponClickListener.
 */
package com.alranix.drivepro.pages.walletPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.Coupon;

import java.util.ArrayList;
import java.util.List;

import coupon.CouponClickListener;
import app.util.NumberUtils;

public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.CouponViewHolder> {
    /**
     * Owned by the adapter: setCoupons copies entries in, so later changes to the caller's list
     * are not seen here.
     */
    private final List coupons;
    private final int couponType;
    private final LayoutInflater inflater;
    private CouponClickListener listener;

    public MyCouponAdapter(Context context, int couponType) {
        this.inflater = LayoutInflater.from(context);
        this.couponType = couponType;
        this.coupons = new ArrayList();
    }

    public void onBindViewHolder(MyCouponAdapter.CouponViewHolder holder, int position) {
        Coupon coupon = (Coupon) this.coupons.get(position);
        holder.discountText.setText(NumberUtils.formatHundredths(coupon.getDiscount()));
        holder.nameText.setText(coupon.getName());
        // Type 1 rows show getExpireDesc, every other type getFormatExpire. The expiring tag needs
        // type 0 and isWillExpire, and the badge shows for any type but 1. E.g. a type 0 coupon
        // near expiry shows formatted expiry, tag and badge; the same coupon with type 1 shows the
        // description and neither marker.
        holder.expireText.setText(this.couponType == 1 ? coupon.getExpireDesc() : coupon.getFormatExpire());
        holder.expiringTag.setVisibility(this.couponType == 0 && coupon.isWillExpire() ? View.VISIBLE : View.GONE);
        holder.badgeView.setVisibility(this.couponType != 1 ? View.VISIBLE : View.GONE);
        // The listener is read at tap time, so one set after binding still gets clicks; with none
        // set, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (MyCouponAdapter.this.listener != null) {
                    MyCouponAdapter.this.listener.onCouponClick(coupon);
                }

            }
        });
    }

    public MyCouponAdapter.CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCouponAdapter.CouponViewHolder(this.inflater.inflate(R.layout.my_coupon_item_layout, parent, false));
    }

    public void setCouponClickListener(CouponClickListener listener) {
        this.listener = listener;
    }

    public void setCoupons(List coupons) {
        // Clearing first makes this a full replace; a null argument leaves the list empty, and
        // notifyDataSetChanged rebinds every visible row.
        this.coupons.clear();
        if (coupons != null) {
            this.coupons.addAll(coupons);
        }

        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.coupons.size();
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView badgeView;
        TextView discountText;
        TextView expireText;
        TextView expiringTag;
        TextView nameText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            this.discountText = itemView.findViewById(R.id.discountText);
            this.nameText = itemView.findViewById(R.id.textSubtitle);
            this.expireText = itemView.findViewById(R.id.expireText);
            this.badgeView = itemView.findViewById(R.id.badgeView);
            this.expiringTag = itemView.findViewById(R.id.expiringTag);
        }
    }
}
