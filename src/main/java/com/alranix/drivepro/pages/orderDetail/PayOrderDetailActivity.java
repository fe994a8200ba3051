/*
 * Shows the details of one payment order. It fetches the record by id and fills in the name,
 * state, amounts, times, channel and a status icon. initViews must bind the views before
 * initAdapter reads the intent and toggles sections by page type, and loadData then writes the
 * order number and starts the request. Page type 0 shows the root and pay sections and hides the
 * action, info and divider views. The status returned by the server later hides the pay beans and
 * card sections for a pending order.
 */
package com.alranix.drivepro.pages.orderDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.NumberUtils;
import app.util.TimeFormatter;

import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.PayOrderDetail;
import com.alranix.drivepro.pages.base.BaseActivity;

public class PayOrderDetailActivity extends BaseActivity {
    /**
     * Read from the string extra under the QUQI_ID key. It is used for the displayed order number
     * and for the request.
     */
    public String orderId;
    public int pageType;

    private ImageView statusIconView;
    private TextView orderNoView, statusView, priceView, totalCountView, giveawayView, createTimeView, payTimeView, channelView, totalPriceView, goodsNameView;
    private LinearLayout payBeansLayout, actionLayout, payLayout, infoLayout, cardLayout;
    private ConstraintLayout rootLayout;
    private View dividerView;


    @Override
    protected int getContentLayoutId() {
        return R.layout.la_pay_order_detail;
    }

    @Override
    protected void loadData() {
        orderNoView.setText(getString(R.string.order_no, orderId));
        loadOrderDetail();
    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("QUQI_ID");
            pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
        }

        // Only page type 0 changes visibility here. Other types keep the layout's defaults.
        if (pageType == 0) {
            rootLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("订单详情");

        rootLayout = findViewById(R.id.root_layout);
        orderNoView = findViewById(R.id.order_no_view);
        statusIconView = findViewById(R.id.status_icon_view);
        statusView = findViewById(R.id.status_view);
        totalCountView = findViewById(R.id.total_view);
        giveawayView = findViewById(R.id.giveaway_num_view);
        createTimeView = findViewById(R.id.order_time_view);
        payTimeView = findViewById(R.id.pay_time_view);
        channelView = findViewById(R.id.channel_view);
        payLayout = findViewById(R.id.pay_layout);
        infoLayout = findViewById(R.id.info_layout);
        actionLayout = findViewById(R.id.pay_action_layout);
        totalPriceView = findViewById(R.id.total_price_view);
        priceView = findViewById(R.id.price_view);
        goodsNameView = findViewById(R.id.goods_name_view);
        payBeansLayout = findViewById(R.id.pay_beans_layout);
        cardLayout = findViewById(R.id.pay_info_layout);
        // Resolved through com.alranix.drivepro.R. For page type 0 this lookup must find a view, because
        // initAdapter hides it.
        dividerView = findViewById(com.alranix.drivepro.R.id.line1);
    }

    public void loadOrderDetail() {
        showLoadingOverlay();
        RequestController.INSTANCE.getPayOrderDetail(orderId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                hideLoadingOverlay();
                PayOrderDetail order = (PayOrderDetail) res.data;
                // A null payload returns after the overlay is hidden, leaving the views unfilled.
                if(order == null) {
                    return;
                }
                goodsNameView.setText(order.getName());
                statusView.setText(order.getOrderState());
                // total is formatted with two decimals while giveaway is printed as is, and both
                // get an x prefix.
                totalCountView.setText("x" + NumberUtils.formatTwoDecimals(order.total));
                giveawayView.setText("x" + order.giveaway);
                createTimeView.setText(TimeFormatter.formatFullDateTime(order.createTime));
                payTimeView.setText(TimeFormatter.formatFullDateTime(order.payTime));
                // The same price feeds both the total and the line price, each behind a ¥ sign.
                totalPriceView.setText("¥ " + NumberUtils.formatTwoDecimals(order.price));
                priceView.setText("¥ " + NumberUtils.formatTwoDecimals(order.price));
                channelView.setText(order.getChannelType());

                int status = order.status;
                // Status 0 is pending: it shows the wait icon and hides the pay beans and card
                // sections. Status 1 is success, and any other value shows the failure icon. This
                // callback never shows those hidden sections again.
                if (status == 0) {
                    statusIconView.setImageResource(R.drawable.order_wait);
                    payBeansLayout.setVisibility(View.GONE);
                    cardLayout.setVisibility(View.GONE);
                } else if (status == 1) {
                    statusIconView.setImageResource(R.drawable.order_suc);

                } else {
                    statusIconView.setImageResource(R.drawable.order_failed);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                hideLoadingOverlay();
                showToast(message);
            }

            @Override
            public void onException(Throwable t, String msg) {
                hideLoadingOverlay();
                showToastOrFallback(msg, "获取订单失败");
            }
        });
    }
}
