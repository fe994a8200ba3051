/*
 * Month-by-month ledger page with a biscuit mode and a bean mode, chosen by the PAGE_TYPE extra.
 * initViews reads the extras and sets titles, initAdapter creates the adapter and presenter, and
 * loadData requests the list for the selected tab and year-month. Results return through showList
 * and showWalletInfo. On the bean page the wallet's addTime sets the earliest month the picker
 * allows. Tab clicks and DatePickListener change the filter and reload.
 */
package com.alranix.drivepro.pages.biscuitAndBeanList;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NumberUtils;
import app.util.TimeFormatter;

import app.tabs.TabIndicator;

import app.ui.picker.DatePickerPopup;

import analytics.EventTracker;

import com.prirevio.library.widget.ItemLineDecoration;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.BiscuitAndBeanListPageLayoutBinding;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.pages.base.BaseActivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class BiscuitAndBeanListActivity extends BaseActivity implements View.OnClickListener, BiscuitListView {
    /**
     * Public because DatePickListener writes them when a month is picked; initViews starts them at
     * the current year and month.
     */
    public int year;
    public int month;
    /**
     * Lower bound for the month picker, taken from the wallet's addTime; both stay 0 until
     * showWalletInfo receives data.
     */
    public int minYear, minMonth;

    public boolean isBiscuitPage;
    public float balance;

    BiscuitListPresenter presenter;
    private BiscuitAndBeanListAdapter adapter;

    private TabIndicator tabSwitcher;
    /**
     * Order must match the indices passed to moveIndicator in onClick: all is 0, added is 1, used
     * is 2.
     */
    private int[] tabIds = new int[]{
            R.id.tv_all,
            R.id.tv_added_biscuit,
            R.id.tv_used_biscuit
    };

    public int selectedType;

    private void showMonthPicker(View parent) {
        // The upper bound is one year past the current year, in the current month. The initial
        // date is the first day of the selected month, so year Y and month 3 give "Y-3-1".
        new DatePickerPopup.Builder(BiscuitAndBeanListActivity.this, new DatePickListener(this))
                .setMinYear(minYear).setMinMonth(minMonth)
                .setMaxYear(TimeFormatter.currentYear() + 1).setMaxMonth(TimeFormatter.currentMonth())
                .setDate(year + "-" + month + "-1")
                .build()
                .showAtBottom(this);
    }

    /**
     * 初始化TabSwitcher
     */
    private void initTabs() {
        TextView[] tabs = new TextView[tabIds.length];
        View indicator = findViewById(R.id.v_indicator);
        for (int i = 0; i < tabIds.length; i++) {
            tabs[i] = findViewById(tabIds[i]);
            tabs[i].setOnClickListener(this);
        }

        tabSwitcher = new TabIndicator.Builder(context, tabs, indicator).setCentered(true).setMode(1).build();
    }

    @Override
    protected View createContentView() {
        // binding is reassigned on each call, and onCreate calls this twice, so the field ends up
        // holding the second inflation, which is the one set as content.
        binding = BiscuitAndBeanListPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    BiscuitAndBeanListPageLayoutBinding binding;
    @Override
    protected void loadData() {
        // Only the bean page fetches wallet info, and that reply enables the month picker.
        if (!isBiscuitPage) {
            presenter.loadWalletInfo();
        }

        presenter.loadBiscuitList(isBiscuitPage, selectedType, getYearMonthKey());
    }

    /**
     * 获取所选年月字符串，用于网络请求
     */
    public String getYearMonthKey() {
        // Year, a dash, then month passed through TimeFormatter.padTwoDigits; every list request
        // uses this key.
        return year + "-" + TimeFormatter.padTwoDigits(month);
    }

    @Override
    protected void initAdapter() {
        adapter = new BiscuitAndBeanListAdapter(context, new ArrayList<>(), isBiscuitPage);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);

        presenter = new BiscuitListPresenterImpl(this);
        binding.titleText.setOnClickListener((view) -> showMonthPicker(view));
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        if (getIntent() != null) {
            // Defaults to the biscuit page when the extra is missing; the balance comes from the
            // "NODE_ID" float extra, defaulting to 0.
            isBiscuitPage = getIntent().getBooleanExtra("PAGE_TYPE", true);
            balance = getIntent().getFloatExtra("NODE_ID", 0);
        }

        year = TimeFormatter.currentYear();
        month = TimeFormatter.currentMonth();

        // 头部样式
        if (isBiscuitPage) {
            toolbar.setTitle("曲奇饼明细");
            binding.emptyView.setMsg("最近三个月无数据");
        }
        else {
            toolbar.setTitle("曲奇豆明细");
            findViewById(R.id.ll_header).setVisibility(View.VISIBLE);
            binding.titleText.setText(year + "年" + TimeFormatter.padTwoDigits(month) + "月");
            // Disabled until showWalletInfo supplies the earliest month, so the picker cannot open
            // without its lower bound.
            binding.titleText.setEnabled(false);
        }
        TextView tvBalance = findViewById(R.id.tv_balance);
        tvBalance.setText("当前余额：" + NumberUtils.floatToIntString(balance));

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ItemLineDecoration(context, 16, 0));

        // Deferred with post, so tabSwitcher stays null until the queued runnable runs after
        // initViews returns.
        recyclerView.post(() -> initTabs());
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Forces light mode for this page; applyTheme runs before super.onCreate.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tab keeps the current year and month and reloads with only its new type.
            case R.id.tv_all:
                tabSwitcher.moveIndicator(0);
                selectedType = TabType.ALL;
                presenter.loadBiscuitList(isBiscuitPage, selectedType, getYearMonthKey());
                break;
            case R.id.tv_added_biscuit:
                tabSwitcher.moveIndicator(1);
                selectedType = TabType.ADD;
                presenter.loadBiscuitList(isBiscuitPage, selectedType, getYearMonthKey());
                break;
            case R.id.tv_used_biscuit:
                tabSwitcher.moveIndicator(2);
                selectedType = TabType.REDUCE;
                presenter.loadBiscuitList(isBiscuitPage, selectedType, getYearMonthKey());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isBiscuitPage) {
            EventTracker.onPageEnd("bing_detailsPage_visit");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBiscuitPage) {
            EventTracker.onPageStart("bing_detailsPage_visit");
        }
    }

    @Override
    public void showList(int type, List data) {
        // Null keeps the adapter's previous rows but shows the empty view; an empty list clears
        // the rows and shows it too.
        if (null != data) {
            adapter.setItems(data);
            binding.emptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
        }
        else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        // A null walletInfo leaves the picker disabled; otherwise addTime becomes the lower bound
        // and the title is enabled.
        if (walletInfo == null) {
            return;
        }

        minYear = TimeFormatter.yearOf(walletInfo.addTime);
        minMonth = TimeFormatter.monthOf(walletInfo.addTime);
        binding.titleText.setEnabled(true);
    }

    /**
     * 筛选结果类型，所有：0， 增加“曲奇饼”：1000，消耗“曲奇饼”：2000
     */
    @IntDef({TabType.ALL, TabType.ADD, TabType.REDUCE})
    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    @interface TabType {
        // ADD is the same 1000 that the adapter compares with getOperation to show a plus sign.
        int ALL = 0;
        int ADD = 1000;
        int REDUCE = 2000;
    }
}
