/*
 * Loads the coupons available to a team and lets the user claim them all at once from a dialog.
 * TeamCouponLoader needs a positive team id, always shows a loading dialog, calls getTeamCoupons,
 * and either opens a CouponListPopup or reports onError to the CouponCallback. In the popup, the
 * claim button sends every listed coupon's activity id to drawTeamCoupons, and ReceiveCallback
 * dismisses the popup and reports the result. The popup's coupons and callback fields are
 * package-private because ReceiveCallback reads them.
 */
package com.alranix.drivepro.widget.couponListPopup.team;

import android.content.Context;
import android.os.Bundle;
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

import java.util.List;

import app.env.LoadingDialogHelper;
import app.env.WebPageLauncher;

import coupon.CouponCallback;
import coupon.CouponClickListener;

import analytics.EventTracker;

import app.util.ActivityUtils;
import util.DensityUtils;
import app.util.StatusBarUtils;

public class CouponListPopup extends AlertDialog {
    private final Context context;
    private MyCouponAdapter adapter;
    private RecyclerView recyclerView;
    private int listHeight;
    /**
     * Read by ReceiveCallback to pick the first coupon after a successful claim.
     */
    List coupons;
    private long teamId;
    CouponCallback callback;

    public CouponListPopup(@NonNull Context context, List coupons, long teamId, CouponCallback callback) {
        super(context);

        this.context = context;
        this.coupons = coupons;
        this.teamId = teamId;
        this.callback = callback;

        // Back and outside touches cannot close this dialog; only the two buttons or a coupon tap
        // do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = (int) (StatusBarUtils.getScreenWidth(context) * 0.9f);
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        setContentView(R.layout.coupon_list_popup_team_layout);
        listHeight = DensityUtils.dpToPx(context, 240);

        recyclerView = findViewById(R.id.recyclerView_2);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyCouponAdapter(context, 1);
        recyclerView.setAdapter(adapter);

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

        // "Later" just dismisses; the CouponCallback is not told anything.
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            EventTracker.track(context,"groupCoupon_popWindow_receiveLater_click");
            dismiss();
        });

        // This is the claim button. When teamId is not positive or the list is empty, nothing is
        // sent and the dialog stays open.
        findViewById(R.id.tv_coupon_close).setOnClickListener(view -> {
            EventTracker.track(context,"groupCoupon_popWindow_receiveNow_click");
            if (teamId > 0 && coupons != null && coupons.size() != 0) {
                // Builds a comma-separated id list: activity ids 12 and 34 give "12,34," and the
                // trailing comma is then removed, leaving "12,34".
                StringBuilder sb = new StringBuilder();
                for (Object object : coupons) {
                    Coupon coupon = (Coupon) object;
                    sb.append(coupon.getActivityId()).append(",");
                }
                if (sb.length() > 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                // Inside this lambda, this is the popup itself, which ReceiveCallback dismisses
                // once the server answers; the dialog stays up while the request is in flight.
                RequestController.INSTANCE.drawTeamCoupons(teamId, sb.toString(), new ReceiveCallback(this));
            }
        });

        refreshList();
    }

    public void refreshList() {
        if (coupons == null) return;

        if (coupons.size() > 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = listHeight;
            recyclerView.setLayoutParams(layoutParams);
        }

        adapter.setCoupons(coupons);
    }

    public static class TeamCouponLoader {
        private LoadingDialogHelper loadingDialog;
        private final Context context;
        private CouponCallback callback;
        private long teamId;

        public TeamCouponLoader(Context context) {
            this.context = context;
        }

        public void load() {
            requestTeamCoupons();
        }

        private void requestTeamCoupons() {
            // setTeamId must be called before load(); with the default 0 the method returns
            // without any request or callback.
            if (teamId <= 0) return;

            if (loadingDialog == null) {
                loadingDialog = new LoadingDialogHelper();
            }
            loadingDialog.showLoading(context);

            RequestController.INSTANCE.getTeamCoupons(teamId, new HttpCallback() {
                @Override
                public void onSuccess(ESResponse response, boolean success) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // A null payload and an empty list are both reported as onError(1, null). A
                    // non-null payload is assumed to carry a non-null list.
                    if (response.data == null || ((CouponRes) response.data).getCouponList().size() == 0) {
                        if (callback != null) {
                            callback.onError(1, null);
                        }
                        return;
                    }

                    showCouponList(((CouponRes) response.data).getCouponList());
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }

                @Override
                public void onException(Throwable error, String msg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (callback != null) {
                        // Exceptions use the same code 1 as an empty result, so callers cannot
                        // tell them apart by code.
                        callback.onError(1, msg);
                    }
                }
            });
        }

        private void showCouponList(List list) {
            if (context == null || ActivityUtils.isActivityDestroyed(context)) {
                return;
            }

            new CouponListPopup(context, list, teamId, callback).show();

            // Tracked only after the popup is actually shown; the early return above skips it.
            EventTracker.track(context,"groupCoupon_popWindow_receive");
        }

        public TeamCouponLoader setTeamId(long teamId) {
            this.teamId = teamId;
            return this;
        }

        public TeamCouponLoader setCallback(CouponCallback callback) {
            this.callback = callback;

            return this;
        }
    }
}
