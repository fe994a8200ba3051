/*
 * Fetches the user's coupons and shows them in a dialog that sends a tap to the matching web page.
 * CouponListLoader calls RequestController.drawAllCoupons, optionally behind a loading dialog, and
 * opens a CouponListPopup only when the response holds a non-empty list and the context is still
 * usable. The popup sizes its window, fills a RecyclerView through MyCouponAdapter and dismisses
 * itself before any page opens. The loader's setters return the loader, so calls can be chained
 * before load(); the callbacks read showLoading when the response arrives, not when the request
 * starts.
 */
package com.alranix.drivepro.widget.couponListPopup.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.Coupon;
import com.alranix.drivepro.model.CouponRes;
import com.alranix.drivepro.pages.walletPage.MyCouponAdapter;

import analytics.EventTracker;

import java.util.List;

import app.env.LoadingDialogHelper;
import app.env.WebPageLauncher;

import coupon.CouponClickListener;

import app.util.ActivityUtils;
import util.DensityUtils;
import app.util.StatusBarUtils;

import toast.ToastUtils;

public class CouponListPopup extends AlertDialog {
    private final Context context;
    private MyCouponAdapter adapter;
    private RecyclerView recyclerView;
    private int listHeight;
    /**
     * Raw list shared with the adapter; when null, refreshList does nothing and the dialog shows
     * an empty list.
     */
    private List coupons;

    /**
     * Keeps the caller's list reference; the adapter only receives it when onCreate runs
     * refreshList.
     */
    public CouponListPopup(@NonNull Context context, List coupons, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);

        this.context = context;
        this.coupons = coupons;

        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window may be absent, in which case default sizing applies; otherwise the width is
        // 90% of the screen, e.g. 1080 px gives 972 px.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = (int) (StatusBarUtils.getScreenWidth(context) * 0.9f);
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        setContentView(R.layout.coupon_list_popup_layout);
        // The 240 dp cap is computed here but applied only when refreshList sees more than three
        // coupons.
        listHeight = DensityUtils.dpToPx(context, 240);

        recyclerView = findViewById(R.id.recyclerView_2);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyCouponAdapter(context, 2);
        recyclerView.setAdapter(adapter);
        // A null coupon opens the VIP page instead of a coupon page; the dialog is dismissed first
        // in both cases.
        adapter.setCouponClickListener(new CouponClickListener() {
            @Override
            public void onCouponClick(Coupon coupon) {
                EventTracker.track(context, "couponWindow_useBtn_click");
                dismiss();
                if (coupon == null) {
                    WebPageLauncher.openVipPage(context, true);
                } else {
                    WebPageLauncher.openCouponPage(context, coupon.getId(), coupon.getPassportCouponId(), true);
                }
            }
        });

        findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track(context,"couponWindow_closeBtn_click");
                dismiss();
            }
        });

        // Must come after recyclerView and adapter are assigned; calling refreshList earlier with
        // a non-null list throws on the null adapter.
        refreshList();
    }

    public void refreshList() {
        if (coupons == null) return;

        // Up to three coupons keep the height from the layout; four or more fix the list to
        // listHeight so it scrolls. The cast needs the RecyclerView's parent to be a LinearLayout.
        if (coupons.size() > 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = listHeight;
            recyclerView.setLayoutParams(layoutParams);
        }

        adapter.setCoupons(coupons);
    }

    /**
     * Defaults: a loading dialog is shown, the popup can be cancelled with back, and touches
     * outside do not close it.
     */
    public static class CouponListLoader {
        private final Context context;
        private boolean showLoading = true;
        private boolean canceledOnTouchOutside = false;
        private boolean cancelable = true;
        private LoadingDialogHelper loadingDialog;

        public CouponListLoader(Context context) {
            this.context = context;
        }

        public void load() {
            requestCoupons();
        }

        /**
         * One LoadingDialogHelper is created on first use and reused by later load() calls.
         */
        private void requestCoupons() {
            if (showLoading) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialogHelper();
                }
                loadingDialog.showLoading(context);
            }

            RequestController.INSTANCE.drawAllCoupons(showLoading, new HttpCallback() {
                @Override
                public void onSuccess(ESResponse response, boolean success) {
                    if (showLoading && loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // A null payload is routed through onException with no message, so the user
                    // sees the fallback failure text.
                    CouponRes couponRes = (CouponRes) response.data;
                    if (couponRes == null) {
                        onException(null, null);
                        return;
                    }

                    List<Coupon> couponList = couponRes.getCouponList();
                    // An empty list opens no popup; the "no coupons" toast appears only in the
                    // visible loading mode.
                    if (couponList.size() == 0) {
                        if (showLoading) {
                            ToastUtils.show(context, "暂无优惠券");
                        }
                        return;
                    }

                    showCouponList(couponList);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // With showLoading off, failures are silent and no dialog was shown to
                    // dismiss.
                    if (showLoading) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.show(context, msg);
                    }
                }

                @Override
                public void onException(Throwable error, String msg) {
                    if (showLoading) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.show(context, msg != null ? msg : "领取优惠券失败");
                    }
                }
            });
        }

        private void showCouponList(List list) {
            // The response can arrive after the activity is gone; showing a dialog then would
            // fail, so nothing is shown.
            if (context == null || ActivityUtils.isActivityDestroyed(context)) {
                return;
            }

            new CouponListPopup(context, list, cancelable, canceledOnTouchOutside).show();
        }

        public CouponListLoader setShowLoading(boolean isShow) {
            showLoading = isShow;
            return this;
        }

        public CouponListLoader setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

    }
}
