/*
 * Shows the details of one goods order fetched by its id, and links onward to the market or to the
 * team rights screen. The code needs initViews to run before initAdapter, and both before
 * loadData. initViews binds every view field, initAdapter reads the intent extras and wires the
 * buttons, and loadData writes the order number and starts the request whose callback fills the
 * views. When the screen is opened as a payment result, the action and pay info sections are
 * hidden and the team rights button is shown. The team id and page type read from the intent are
 * only passed on to the screens the buttons open.
 */
package com.alranix.drivepro.pages.orderDetail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bootstrap.ImageLoader;
import app.env.WebPageLauncher;
import app.prefs.AppPrefs;
import app.util.IntentBuilder;
import app.util.NumberUtils;
import app.util.TimeFormatter;

import com.prirevio.filepicker.util.FormatUtil;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.GoodsOrder;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.marketPage.MarketActivity;
import com.alranix.drivepro.pages.myRights.teamRights.TeamRightsPage;

public class GoodsOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the order_id extra. It is used both for the displayed order number and for the
     * request.
     */
    public String orderId;
    public long quqiId;
    /**
     * True when opened after a payment. It switches the footer to the team rights button.
     */
    public boolean isPayResult;
    public int pageType;

    private ImageView statusIconView;
    private ImageView goodsIconView;
    private TextView goodsNameView;
    private TextView statusView;
    private TextView unitPriceView;
    private TextView orderPriceView;
    private TextView typeView;
    private TextView orderNoView;
    private TextView orderTimeView;
    private TextView payTimeView;

    private TextView totalPriceView;
    private TextView payBeansView;
    private TextView payBiscuitView;
    private TextView biscuitPaidView;
    private TextView giveawayNumView;

    private LinearLayout payInfoLayout;
    private LinearLayout actionLayout;
    private LinearLayout giveawayLayout;
    private TextView marketButton;
    private TextView teamRightsButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.la_goods_order_detail;
    }

    @Override
    protected void loadData() {
        orderNoView.setText(getString(R.string.order_no, orderId));
        loadOrderDetail();
    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
            quqiId = getIntent().getLongExtra("QUQI_ID", 0);
            isPayResult = getIntent().getBooleanExtra("IS_PAY_RESULT", false);
            pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
        }
        marketButton.setOnClickListener(this);
        teamRightsButton.setOnClickListener(this);

        // Hides the action and pay info sections and shows the team rights button. When the flag
        // is false, these views keep their layout defaults.
        if (isPayResult) {
            actionLayout.setVisibility(View.GONE);
            payInfoLayout.setVisibility(View.GONE);
            teamRightsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("订单详情");

        orderNoView = findViewById(R.id.order_no_view);
        goodsIconView = findViewById(R.id.goods_icon_view);
        goodsNameView = findViewById(R.id.goods_name_view);
        unitPriceView = findViewById(R.id.unit_price_view);
        orderPriceView = findViewById(R.id.order_price_view);
        typeView = findViewById(R.id.type_view);
        orderTimeView = findViewById(R.id.order_time_view);
        payTimeView = findViewById(R.id.pay_time_view);
        giveawayNumView = findViewById(R.id.giveaway_num_view);

        payInfoLayout = findViewById(R.id.pay_info_layout);
        giveawayLayout = findViewById(R.id.giveaway_layout);
        marketButton = findViewById(R.id.market_button);
        teamRightsButton = findViewById(R.id.team_rights_button);

        payBeansView = findViewById(R.id.pay_beans_view);
        payBiscuitView = findViewById(R.id.pay_biscuit_view);
        biscuitPaidView = findViewById(R.id.biscuit_paid_view);
        totalPriceView = findViewById(R.id.total_price_view);
        statusView = findViewById(R.id.status_view);
        statusIconView = findViewById(R.id.status_icon_view);
        actionLayout = findViewById(R.id.action_layout);
    }

    public void loadOrderDetail() {
        showLoadingOverlay();
        RequestController.INSTANCE.getGoodsOrderDetail(orderId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                hideLoadingOverlay();
                GoodsOrder order = (GoodsOrder) res.data;
                // A null payload ends the callback after the overlay is hidden, leaving the views
                // as laid out.
                if (order == null) {
                    return;
                }
                // Status 0 means success. Every other value shows as cancelled, with the failure
                // icon.
                statusView.setText(order.status == 0 ? "交易成功" : "已取消");
                statusIconView.setImageResource(order.status == 0 ? R.drawable.order_suc : R.drawable.order_failed);
                goodsNameView.setText(order.getName());
                // Prices go through formatTwoDecimals behind an x prefix, while payBeans and
                // giveawayNum below are printed as they are.
                unitPriceView.setText("x" + NumberUtils.formatTwoDecimals(order.unitPrice));
                orderPriceView.setText("x" + NumberUtils.formatTwoDecimals(order.orderPrice));
                typeView.setText(order.getTypeName());
                orderTimeView.setText(TimeFormatter.formatFullDateTime(order.orderTime));
                payTimeView.setText(TimeFormatter.formatFullDateTime(order.payTime));

                // The giveaway row is made visible only for a positive count and is never hidden
                // here, so otherwise its layout default applies.
                if (order.giveawayNum > 0) {
                    giveawayLayout.setVisibility(View.VISIBLE);
                    giveawayNumView.setText("x" + order.giveawayNum);
                }

                payBeansView.setText("x" + order.payBeans);
                payBiscuitView.setText("x" + NumberUtils.formatTwoDecimals(order.payBiscuit));
                biscuitPaidView.setText("x" + NumberUtils.formatTwoDecimals(order.biscuitPaid));
                // The total repeats orderPrice, the same value shown in orderPriceView.
                totalPriceView.setText("x" + NumberUtils.formatTwoDecimals(order.orderPrice));

                // Unless isValueOne holds for the currency type, the unit, order and total price
                // views get the biscuit icon through FormatUtil. Otherwise they keep whatever the
                // layout gives them.
                if (!NumberUtils.isValueOne(order.currencyType)) {
                    Drawable biscuitDrawable = context.getResources().getDrawable(R.drawable.ic_biscuit_mini);
                    FormatUtil.setCompoundDrawable(unitPriceView, biscuitDrawable, 0);
                    FormatUtil.setCompoundDrawable(orderPriceView, biscuitDrawable, 0);
                    FormatUtil.setCompoundDrawable(totalPriceView, biscuitDrawable, 0);
                }

                ImageLoader.with(context)
                        .load(order.getIconUrl())
                        .into(goodsIconView);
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

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.market_button) {//跳转至商品商城
            // With the legacy flag set, the native market opens with this page's type and team id.
            // Otherwise a web page is opened instead, and neither value is passed.
            if (AppPrefs.getInstance().isLegacyFlag()) {
                IntentBuilder.create()
                        .putInt("PAGE_TYPE", pageType)
                        .putLong("QUQI_ID", quqiId)
                        .startActivityTo(context, MarketActivity.class);
            } else {
                WebPageLauncher.openPlaceholderPage(context);
            }

        } else if (viewId == R.id.team_rights_button) {//跳转至群组权益
            // Passes PAGE_TYPE and QUQI_ID, the extras TeamRightsPage reads in its initViews to
            // pick its title and the team to load.
            IntentBuilder.create()
                    .putInt("PAGE_TYPE", pageType)
                    .putLong("QUQI_ID", quqiId)
                    .startActivityTo(context, TeamRightsPage.class);
        }
    }
}
