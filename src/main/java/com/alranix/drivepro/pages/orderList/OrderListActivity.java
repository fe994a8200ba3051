/*
 * Shows the user's orders for one year-month, filtered by a status tab, and opens a detail screen
 * when an order is tapped. loadData asks the presenter for wallet info and for orders. The
 * presenter answers through showWalletInfo, which sets the earliest month the date picker allows
 * and enables the toolbar date title, and through showOrders, which fills the adapter. tabType,
 * selectedYear and selectedMonth are shared state that every reload reads: tab clicks change the
 * tab, the date picker changes the month, and each change triggers a new loadOrders call. The
 * presenter is created in initAdapter, so loadData and onClick depend on that having run first.
 */
package com.alranix.drivepro.pages.orderList;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tabs.TabIndicator;
import app.ui.picker.DatePickerPopup;
import app.util.IntentBuilder;
import app.util.TimeFormatter;
import app.wallet.OrderWalletOpsView;
import app.wallet.WalletPageView;
import app.wallet.WalletPresenter;

import com.prirevio.library.widget.EEmptyView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.GoodsOrder;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.orderDetail.GoodsOrderDetailActivity;
import com.alranix.drivepro.pages.orderDetail.PayOrderDetailActivity;

import listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements View.OnClickListener, WalletPageView {

    private RecyclerView recyclerView;
    private EEmptyView emptyView;

    private OrderListAdapter adapter;

    private TabIndicator tabHelper;

    /**
     * Index order matters: position i in this array is the indicator index and the tabType value
     * used in onClick, 0 through 3.
     */
    private int[] tabIds = {
            R.id.tv_tab_all, R.id.tv_tab_ing, R.id.tv_tab_success, R.id.tv_tab_fail
    };
    /**
     * Index of the current tab; showOrders compares incoming results against it to drop responses
     * for tabs the user has already left.
     */
    public int tabType;
    /**
     * Passed as QUQI_ID to the goods detail screen; nothing shown here assigns it, so it keeps
     * whatever value was set on the instance.
     */
    public long quqiId;

    public int selectedYear;
    public int selectedMonth;
    /**
     * Lower bound for the date picker, taken from the wallet's addTime; both stay 0 until
     * showWalletInfo runs.
     */
    public int minYear;
    public int minMonth;

    private OrderWalletOpsView presenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.order_list_page_layout;
    }

    @Override
    protected void loadData() {
        // The two requests are independent and return asynchronously through showWalletInfo and
        // showOrders.
        presenter.loadWalletInfo();
        presenter.loadOrders(tabType, getYearMonth());
    }

    @Override
    protected void initAdapter() {
        adapter = new OrderListAdapter(context, new ArrayList<GoodsOrder>());
        recyclerView.setAdapter(adapter);

        // Created here rather than in initViews; loadData and onClick dereference it without a
        // null check.
        presenter = new WalletPresenter(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GoodsOrder order = adapter.getItem(position);
                // getItem returns null for an out-of-range position, such as -1 when the row was
                // removed before the click was handled.
                if (order == null) return;


                // On tab 0 the order id is sent under the key QUQI_ID, together with the order's
                // targetType, to the pay detail screen; every other tab opens the goods detail
                // screen with the activity's own quqiId.
                if (tabType == 0) {
                    IntentBuilder.create().putString("QUQI_ID", order.orderId)
                            .putInt("PAGE_TYPE", order.targetType)
                            .startActivityTo(context, PayOrderDetailActivity.class);
                    return;
                } else {
                    IntentBuilder.create()
                            .putString("order_id", order.orderId)
                            .putBoolean("IS_PAY_RESULT", false)
                            .putLong("QUQI_ID", quqiId)
                            .startActivityTo(context, GoodsOrderDetailActivity.class);
                }

            }
        });
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("我的订单");
        // Starts on the current month; padTwoDigits turns month 3 into "03" for the title.
        selectedYear = TimeFormatter.currentYear();
        selectedMonth = TimeFormatter.currentMonth();
        String year = String.valueOf(selectedYear);
        String month = TimeFormatter.padTwoDigits(selectedMonth);
        toolbar.setRightTitle(year + "年" + month + "月");
        // Kept disabled until showWalletInfo supplies minYear and minMonth, so the picker is never
        // opened with zero bounds.
        toolbar.setRightTitleEnable(false);

        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        // Posted so the tab views have been laid out before TabIndicator is built. Listeners are
        // attached in the same runnable on the main thread, so no click can reach onClick while
        // tabHelper is still null.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                TextView[] tabView = new TextView[tabIds.length];
                View tabSlider = findViewById(R.id.view_slider);
                for (int i = 0; i < tabIds.length; i++) {
                    int viewId = tabIds[i];
                    TextView textView = findViewById(viewId);
                    tabView[i] = textView;
                    textView.setOnClickListener(OrderListActivity.this);
                }
                tabHelper = new TabIndicator.Builder(context, tabView, tabSlider).build();
            }
        });
    }

    /**
     * Builds the month key for loadOrders: the year, a hyphen, then the month padded to two
     * digits, so month 7 becomes "07".
     */
    public String getYearMonth() {
        return selectedYear + "-" + TimeFormatter.padTwoDigits(selectedMonth);
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        // Picker range runs from the wallet's first month up to next year; the initial date uses
        // the unpadded month and day 1.
        DatePickerPopup datePicker = new DatePickerPopup.Builder(this, new DatePickerPopup.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth, String date) {
                selectedYear = year;
                selectedMonth = month;
                if (toolbar != null)
                    toolbar.setRightTitle(year + "年" + TimeFormatter.padTwoDigits(month) + "月");
                if (presenter != null) {
                    // Reloads the current tab for the new month; showOrders ignores the result if
                    // the tab has changed by then.
                    presenter.loadOrders(tabType, getYearMonth());
                }
            }
        })
                .setMinYear(minYear)
                .setMinMonth(minMonth)
                .setMaxYear(TimeFormatter.currentYear() + 1)
                .setMaxMonth(TimeFormatter.currentMonth())
                .setDate(selectedYear + "-" + selectedMonth + "-1")
                .build();

        datePicker.showAtBottom(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each case moves the indicator, records the tab and reloads the orders for the selected
        // month; any other view id does nothing.
        switch (viewId) {
            case R.id.tv_tab_all:
                tabHelper.moveIndicator(0);
                tabType = 0;
                presenter.loadOrders(0, getYearMonth());
                break;
            case R.id.tv_tab_ing:
                tabHelper.moveIndicator(1);
                tabType = 1;
                presenter.loadOrders(1, getYearMonth());
                break;
            case R.id.tv_tab_success:
                tabHelper.moveIndicator(2);
                tabType = 2;
                presenter.loadOrders(2, getYearMonth());
                break;
            case R.id.tv_tab_fail:
                tabHelper.moveIndicator(3);
                tabType = 3;
                presenter.loadOrders(3, getYearMonth());
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrders(int tabType, List orders) {
        // Drops stale replies: if the user taps tab 1 and then tab 2, a late reply tagged 1 does
        // not match tabType 2 and is ignored.
        if (tabType != this.tabType) return;
        // A null list leaves the previous rows in place but shows the empty view; an empty list
        // clears the rows and also shows it.
        if (orders != null) {
            adapter.setItems(orders);
            emptyView.setVisibility(orders.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWalletInfo(WalletInfo info) {
        if (info == null) return;
        // The wallet's creation time becomes the earliest month the picker offers.
        minYear = TimeFormatter.yearOf(info.addTime);
        minMonth = TimeFormatter.monthOf(info.addTime);
        toolbar.setRightTitleEnable(true);
    }
}
