/*
 * Shows the wallet page: a balance, a coupon list and links to detail and top-up screens.
 * createContentView inflates the binding, initViews sets up the list and adapter, initAdapter
 * builds the presenter and attaches listeners, and loadData requests wallet info and coupons, so
 * these steps depend on running in that order. Results return from the presenter into showWallet
 * and showCoupons, and the page also listens on EventBus for payment results and reloads when
 * returned to.
 */
package com.alranix.drivepro.pages.walletPage;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.WalletPageLayoutBinding;
import com.alranix.drivepro.http.socket.res.PaymentResult;
import com.alranix.drivepro.model.Coupon;
import com.alranix.drivepro.model.VipAndWallet;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.biscuitAndBeanList.BiscuitAndBeanListActivity;
import com.alranix.drivepro.widget.rechargePopup.RechargePopup;

import java.util.List;

import app.env.WebPageLauncher;

import app.event.EventMessage;

import analytics.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.IntentBuilder;
import app.util.NumberUtils;
import app.util.StatusBarUtils;

public class WalletPage extends BaseActivity implements WalletView, View.OnClickListener {
    private WalletPageLayoutBinding binding;
    private WalletPresenter presenter;
    private MyCouponAdapter couponAdapter;
    /**
     * Last bean amount from showWallet; it decides the toolbar's right icon and is handed to the
     * bean list page.
     */
    private float beanCount;

    private void useCoupon(Coupon coupon) {
        // A null coupon opens the VIP page instead of a specific coupon page.
        if (null == coupon) {
            WebPageLauncher.openVipPage(context, true);
        } else {
            WebPageLauncher.openCouponPage(context, coupon.getId(), coupon.getPassportCouponId(), true);
        }
    }

    @Override
    protected View createContentView() {
        binding = WalletPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        presenter.loadWalletInfo();
        presenter.loadCoupons();
    }

    @Override
    protected void initAdapter() {
        presenter = new WalletPresenterImpl(this);
        binding.cornerTextView.setOnClickListener(this);
        binding.textWithIconB.setOnClickListener(this);
        // Needs couponAdapter from initViews; if initAdapter ran first this line would throw.
        couponAdapter.setCouponClickListener(coupon -> useCoupon(coupon));
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbarBinding.toolbar);
        StatusBarUtils.setLightStatusBar(this, true);
        // Registered here and unregistered in onDestroy, so payment events reach the page only
        // while it exists.
        EventBus.getDefault().register(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        couponAdapter = new MyCouponAdapter(context, 0);
        binding.recyclerView.setAdapter(couponAdapter);
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Forces day mode for this activity alone, after the base theme is applied.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    protected void onReturnToPage() {
        super.onReturnToPage();
        presenter.loadWalletInfo();
        presenter.loadCoupons();
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        EventTracker.track(context, "purse_bean_click");
        // Sends PAGE_TYPE false with the bean count under NODE_ID; the entry in onClick sends
        // PAGE_TYPE true and no count.
        IntentBuilder
                .create()
                .putBoolean("PAGE_TYPE", false)
                .putFloat("NODE_ID", beanCount)
                .startActivityTo(context, BiscuitAndBeanListActivity.class);
    }

    @Override
    public void showWallet(VipAndWallet vipAndWallet, boolean cache) {
        if (null == vipAndWallet) {
            return;
        }
        WalletInfo walletInfo = vipAndWallet.walletInfo;
        // A missing walletInfo leaves the balance text and beanCount as they were. A bean amount
        // of 0 makes the right icon INVISIBLE, keeping its space, while any positive amount such
        // as 0.5 shows it.
        if (walletInfo != null) {
            binding.textWithIconA.setText(NumberUtils.formatTwoDecimals(walletInfo.biscuit));

            beanCount = vipAndWallet.walletInfo.bean;
            toolbar.setRightIconVisible(beanCount > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.walletTextWithIconB) {
            IntentBuilder.create()
                    .putBoolean("PAGE_TYPE", true)
                    .startActivityTo(context, BiscuitAndBeanListActivity.class);
        } else if (id == R.id.walletCornerTextView) {
            EventTracker.track(context, "bag_topUpBiscuit_click");
            new RechargePopup.Builder(context).setAmount(0).showInsufficientBalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (null == event) {
            return;
        }
        // Only code 2000 is handled: its payload is a PaymentResult, and only a success as
        // NumberUtils.isValueOne judges isSuccess refreshes wallet info; coupons are not reloaded.
        switch (event.code) {
            case 2000:
                PaymentResult paymentResult = (PaymentResult) event.payload;
                if (null == paymentResult) {
                    return;
                }
                if (NumberUtils.isValueOne(paymentResult.isSuccess)) {
                    presenter.loadWalletInfo();
                }
                break;
        }
    }

    @Override
    public void showCoupons(List coupons) {
        // Null and empty lists both show the empty view; textViewA goes INVISIBLE, keeping its
        // space, while the list is GONE. The adapter is updated either way and treats null as
        // empty.
        if (coupons != null && !coupons.isEmpty()) {
            binding.emptyView.setVisibility(View.GONE);
            binding.textViewA.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.textViewA.setVisibility(View.INVISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }

        couponAdapter.setCoupons(coupons);
    }
}
