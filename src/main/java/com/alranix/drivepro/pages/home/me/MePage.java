package com.alranix.drivepro.pages.home.me;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.prirevio.filepicker.util.GsonHelper;
import com.pingplusplus.android.R;
import com.alranix.drivepro.databinding.MainTabMePageLayoutBinding;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.socket.res.FriendSocket;
import com.alranix.drivepro.model.CSMsg;
import com.alranix.drivepro.model.UserInfoData;
import com.alranix.drivepro.model.VipInfo;
import com.alranix.drivepro.model.VipUpgradeGoods;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.fileShareAndSquare.listPage.ShareAndSquarePage;
import com.alranix.drivepro.pages.friends.friendsList.MyFriendsPage;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.home.chatList.ChatListContainerActivity;
import com.alranix.drivepro.pages.recentAndFavorites.RecentAndFavoritesPage;
import com.alranix.drivepro.pages.settings.SystemSettingsPage;
import com.alranix.drivepro.pages.walletPage.WalletPage;
import com.alranix.drivepro.pages.webView.InnerWebPageActivity;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;
import com.alranix.drivepro.widget.couponListPopup.common.CouponListPopup;
import com.alranix.drivepro.widget.vipUpgradeLevelDialog.VipUpgradeLevelDialog;

import java.util.List;

import api.ApiPaths;
import app.bootstrap.ImageLoader;
import app.bootstrap.SdkBootstrap;
import app.chat3.WebChatSdk;
import listener.ChatActionListener;
import listener.ChatMessageListener;
import app.env.StatusIconBinder;
import app.env.VipHelper;
import app.env.WebPageLauncher;
import app.event.EventMessage;
import app.mepage.ProfilePresenter;
import app.mepage.ProfilePresenterContract;
import app.mepage.ProfileViewListener;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.session.GrayModeManager;
import app.session.SessionState;
import analytics.EventTracker;
import callback.UpgradeCallback;
import app.util.ActivityUtils;
import app.util.AppLogger;
import util.DensityUtils;
import app.util.IntentBuilder;
import app.util.StatusBarUtils;
import app.util.TimeFormatter;
import app.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This is the "me" tab. It shows the profile, the VIP card, the coupon banner and unread or
 * request badges, and routes taps on its entries to other pages.
 */
public class MePage extends BaseFragment implements View.OnClickListener, ProfileViewListener {

    private MainTabMePageLayoutBinding binding;

    private ProfilePresenterContract presenter;

    /**
     * This holds the VIP info last passed to renderVipInfo. showVipGoods writes goods and sku ids
     * into it in place.
     */
    private VipInfo vipInfo;

    private void onSdkReady(String s) {
        connectCustomerService();
    }

    /**
     * Every visibility change refreshes VIP info, coupons and the friend request count. User info
     * is only reloaded when the page becomes visible.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        StatusBarUtils.setLightStatusBar(getHostActivity(), false);
        StatusBarUtils.setStatusBarColor(getHostActivity(), getResources().getColor(R.color.transparent));
        VipHelper.refreshVipInfo();
        presenter.checkHasCoupons();
        presenter.loadFriendApplyCount();
        if (visible) {
            presenter.getUserInfo();
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        StatusBarUtils.setStatusBarColor(getHostActivity(), getResources().getColor(R.color.transparent));
    }

    protected void refreshData() {
        presenter.getUserInfo();
        VipHelper.refreshVipInfo();
        presenter.checkHasCoupons();
        presenter.loadFriendApplyCount();
    }

    protected void initViews() {
        StatusBarUtils.setLightStatusBar(getHostActivity(), false);
        // Above Q, the scroll view is pulled up by the status bar height so content draws under
        // the transparent status bar. A 72px status bar gives a top margin of -72.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.scrollView.getLayoutParams();
            layoutParams.topMargin = -StatusBarUtils.getStatusBarHeight(getHostActivity());
            binding.scrollView.setLayoutParams(layoutParams);
        }
        if (AppPrefs.getInstance().isLordeRexEntry()) {
            binding.imageThree.setVisibility(View.VISIBLE);
            binding.imageThree.setOnClickListener(this);
        }
        if (GrayModeManager.getInstance().isGrayEnabled("mainTabMe")) {
            ViewUtils.setGrayscale(binding.getRoot());
        }
    }

    protected void initListeners() {
        // Once the chat SDK reports ready, the customer service connection is made.
        SdkBootstrap.initCustomerService(s -> onSdkReady(s));
        // The presenter must exist before refreshData and the click handlers use it.
        presenter = new ProfilePresenter(this);
        EventBus.getDefault().register(this);
        binding.statefulLayoutSix.setOnClickListener(this);
        binding.constraintLayoutTwo.setOnClickListener(this);
        binding.statefulLayoutFour.setOnClickListener(this);
        binding.statefulLayoutOne.setOnClickListener(this);
        binding.statefulLayoutTwo.setOnClickListener(this);
        binding.statefulLayoutSeven.setOnClickListener(this);
        binding.statefulLayoutFive.setOnClickListener(this);
        binding.statefulLayoutThree.setOnClickListener(this);
        binding.textSix.setOnClickListener(this);
        binding.statefulImage.setOnClickListener(this);
        binding.circleImage.setOnClickListener(this);
        binding.vipCard.imageViewA.setOnClickListener(this);
        binding.vipCard.textViewA.setOnClickListener(this);
        binding.vipCard.cornerTextView.setOnClickListener(this);
        renderVipInfo(AccountManager.getInstance().getVipInfo());

        // Both callbacks ignore null or empty payloads and a payload that parses to null. The
        // badge only changes on a parsed message.
        WebChatSdk.getInstance().setListener(new ChatMessageListener() {
            @Override
            public void onNewMessage(String json) {
                if (json != null && !json.isEmpty()) {
                    AppLogger.logInfo("customerServer nNewMessage s = " + json);
                    CSMsg model = GsonHelper.getInstance().fromJson(json, CSMsg.class);
                    if (model != null) {
                        updateUnreadMessageCount(model.unreadTotalNum);
                    }
                }
            }

            @Override
            public void onUnreadMessageClear(String json) {
                if (json != null && !json.isEmpty()) {
                    AppLogger.logInfo("customerServer onUnreadMessageClear s = " + json);
                    CSMsg model = GsonHelper.getInstance().fromJson(json, CSMsg.class);
                    if (model != null) {
                        updateUnreadMessageCount(model.unreadTotalNum);
                    }
                }
            }
        });
    }

    public void connectCustomerService() {
        WebChatSdk.getInstance().sendData(AppPrefs.getInstance().getCustomerVisitorId());
    }

    /**
     * Counts above 99 show as "99+", for example 150 shows "99+". Zero or negative hides the
     * badge. The host tab gets the raw count, not the capped text.
     */
    public void updateUnreadMessageCount(int msgCount) {
        if (msgCount > 0) {
            binding.textOne.setVisibility(View.VISIBLE);
            binding.textOne.setText(msgCount > 99 ? "99+" : (msgCount + ""));
        } else {
            binding.textOne.setVisibility(View.GONE);
        }
        // The host is only updated when it is a HomePage that is still running.
        if (getHostActivity() instanceof HomePage && !getHostActivity().isFinishing()) {
            AppLogger.logInfo("updateUnreadCount: msgCount = " + msgCount);
            ((HomePage) getHostActivity()).updateMsgCount(3, msgCount);
        }
    }

    @Override
    public void onClick(View v) {
        // The cases are view ids compared as literal values.
        switch (v.getId()) {
            case R.id.vipCardImageViewA:
            case R.id.vipCardTextViewA: {
                // VIP and non-VIP users get different tracking events, but both open the VIP page.
                String eventTitle = AccountManager.getInstance().isVip() ? "myPage_MembershipCard_click" : "myPg_openMembership_click";
                EventTracker.track(context, eventTitle);
                WebPageLauncher.openVipPageWithType(context, AccountManager.getInstance().getVipType(), true);
                break;
            }
            case R.id.imageThree:
                // 消息
                EventTracker.track(context, "myPage_message_click");
                IntentBuilder.create().startActivityTo(context, ChatListContainerActivity.class);
                break;
            case R.id.circleImage:
                IntentBuilder.create().putString("WEB_PAGE_URL", ApiPaths.getUrl(ApiPaths.USER_PAGE) + "?user_name=" + AccountManager.getInstance().getUserName()).startActivityTo(context, InnerWebPageActivity.class);
                break;
            case R.id.statefulImage:
                // The close event is only tracked while the coupon has not been received yet.
                if (!AppPrefs.getInstance().isCouponReceived()) EventTracker.track(context, "tobeReceivedCoupon_closeBtn_click");
                if (binding != null) {
                    binding.constraintLayoutTwo.setVisibility(View.GONE);
                    presenter.updateCoupons();
                }
                break;
            // Non-VIP users are sent to the account page and return early, so the unread count is
            // not cleared.
            case R.id.statefulLayoutOne: {
                // 在线客服
                if (!AccountManager.getInstance().isVip()) {
                    WebPageLauncher.openAccountPage(context);
                    return;
                }
                // The remark string passes the VIP type and passport id to the chat visitor
                // record.
                String code = "vipType:" + AccountManager.getInstance().getVipType() + ", passportId:" + AccountManager.getInstance().getUserId() + ", appVersion:1.0.2, Android";
                String customerId = "YOUR_CS_CHANNEL_ID";
                WebChatSdk.getInstance().createVisitor(customerId, AppPrefs.getInstance().getCustomerVisitorId())
                        .withName(AccountManager.getInstance().getUserName())
                        .withPhone(AppPrefs.getInstance().getUserPhone())
                        .withNotes(code)
                        .send();
                WebChatSdk.getInstance().startChat(customerId, "1", "", context, null, new ChatActionListener() {
                    @Override
                    public void onComplete() {
                    }
                });
                // Opening the chat clears the badge locally. The next chat callback sets the real
                // count again.
                updateUnreadMessageCount(0);
                break;
            }
            case R.id.statefulLayoutTwo:
                // 我的好友
                EventTracker.track(context, "myPage_Friends_click");
                IntentBuilder.create().putInt("PAGE_TYPE", 0).startActivityTo(context, MyFriendsPage.class);
                break;
            case R.id.statefulLayoutThree:
                IntentBuilder.create().startActivityTo(context, ShareAndSquarePage.class);
                break;
            case R.id.statefulLayoutFour:
                // 帮助中心
                EventTracker.track(context, "myPage_helpCenter_click");
                IntentBuilder.create().putString("WEB_PAGE_URL", ApiUrl.getHost() + "/extension/helper/").startActivityTo(context, OuterWebPageActivity.class);
                break;
            case R.id.statefulLayoutFive:
                IntentBuilder.create().startActivityTo(context, RecentAndFavoritesPage.class);
                break;
            case R.id.statefulLayoutSix:
                IntentBuilder.create().startActivityTo(context, SystemSettingsPage.class);
                break;
            case R.id.statefulLayoutSeven:
                IntentBuilder.create().startActivityTo(context, WalletPage.class);
                break;
            // The upgrade click does nothing until showVipGoods has filled in the goods id and sku
            // id for the current vipInfo.
            case R.id.vipCardCornerTextView:
                // 升级
                if (vipInfo == null) return;
                if (TextUtils.isEmpty(vipInfo.getGoodsId()) || TextUtils.isEmpty(vipInfo.getSkuId())) {
                    return;
                }
                EventTracker.track(context, "myPage_upgradeStar_click");
                new VipUpgradeLevelDialog.Builder(context).setListener(new UpgradeCallback() {
                    @Override
                    public void onResult(boolean upgradeSuccess) {
                        VipHelper.refreshVipInfo();
                    }
                }).setGoods(AccountManager.getInstance().getUserId(), vipInfo.getGoodsId(), vipInfo.getSkuId());
                break;
            case R.id.cornerText_2: {
                // Once the coupon has been received, the banner button opens the VIP page.
                // Otherwise it loads the coupon list and hides the banner.
                boolean isUsed = AppPrefs.getInstance().isCouponReceived();
                if (isUsed) {
                    WebPageLauncher.openVipPage(context);
                } else {
                    EventTracker.track(context, "tobeReceivedCoupon_receiveBtn_click");
                    new CouponListPopup.CouponListLoader(context).load();
                    if (binding != null) {
                        binding.constraintLayoutTwo.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * If the host activity is invalid this returns before storing anything, so neither the field
     * nor AccountManager sees the new value.
     */
    public void renderVipInfo(VipInfo vipInfo) {
        if (ActivityUtils.isInvalid(getHostActivity())) return;
        this.vipInfo = vipInfo;
        // The value is saved to AccountManager even when it is null.
        AccountManager.getInstance().setVipInfo(vipInfo);
        if (vipInfo == null || !vipInfo.isVip()) {
            // Layout params stay on the views between calls. Type 4 enlarges the head and shrinks
            // the bottom, so this branch sets them back to 32dp height and 19dp margin. At density
            // 3.0, 32dp is 96px.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.vipCard.imageViewB.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, 32.0F);
            layoutParams.topMargin = DensityUtils.dp2px(context, 19.0F);
            binding.vipCard.imageViewB.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams layoutParams1 = (ConstraintLayout.LayoutParams)binding.vipCard.imageViewC.getLayoutParams();
            layoutParams1.width = DensityUtils.dp2px(context, 38.0F);
            layoutParams1.topMargin = DensityUtils.dp2px(context, 3.0F);
            binding.vipCard.imageViewC.setLayoutParams(layoutParams1);
            binding.vipCard.imageViewC.setVisibility(View.VISIBLE);
            binding.vipCard.imageViewC.setImageResource(R.drawable.vip_card_head_1);
            binding.vipCard.imageViewA.setImageResource(R.drawable.vip_card_body_1);
            binding.vipCard.imageViewB.setImageResource(R.drawable.vip_card_bottom_1);
            binding.vipCard.textViewC.setVisibility(View.VISIBLE);
            binding.vipCard.cornerTextView.setVisibility(View.GONE);
            binding.vipCard.textViewA.setVisibility(View.VISIBLE);
            binding.vipCard.textViewA.setBackgroundResource(R.drawable.vip_action_bg_1);
            binding.vipCard.textViewA.setTextColor(Color.WHITE);
            binding.vipCard.textViewB.setVisibility(View.GONE);
            binding.vipCard.textViewA.setText("立即开通");
            if (vipInfo != null) {
                binding.vipCard.textViewC.setText(vipInfo.getTip());
            }
            binding.imageTwo.setVisibility(View.GONE);
        } else {
            binding.vipCard.imageViewC.setVisibility(View.GONE);
            binding.vipCard.textViewC.setVisibility(View.GONE);
            binding.vipCard.textViewB.setVisibility(View.VISIBLE);
            binding.vipCard.textViewA.setText("立即续费");
            int vipType = vipInfo.getType();
            if (vipType == 1 || vipType == 2) {
                binding.vipCard.imageViewA.setImageResource(R.drawable.vip_card_body_2);
                binding.vipCard.imageViewB.setImageResource(R.drawable.vip_card_bottom_2);
                binding.vipCard.textViewA.setVisibility(View.VISIBLE);
                binding.vipCard.textViewA.setBackgroundResource(R.drawable.vip_action_bg_2);
                binding.vipCard.textViewA.setTextColor(Color.WHITE);
                binding.vipCard.textViewB.setTextColor(Color.WHITE);
                binding.vipCard.cornerTextView.setStrokeColorValue(Color.parseColor("#2735FF"));
                binding.vipCard.cornerTextView.setTextColor(Color.parseColor("#2836FF"));
            } else if (vipType == 3) {
                binding.vipCard.imageViewA.setImageResource(R.drawable.vip_card_body_4);
                binding.vipCard.imageViewB.setImageResource(R.drawable.vip_card_bottom_4);
                binding.vipCard.textViewA.setVisibility(View.VISIBLE);
                binding.vipCard.textViewA.setBackgroundResource(R.drawable.vip_action_bg_4);
                binding.vipCard.textViewA.setTextColor(Color.parseColor("#AC6E26"));
                binding.vipCard.textViewB.setTextColor(Color.parseColor("#AC6E26"));
                binding.vipCard.cornerTextView.setStrokeColorValue(Color.parseColor("#A64B00"));
                binding.vipCard.cornerTextView.setTextColor(Color.parseColor("#A64B00"));
            } else if (vipType == 4) {
                // At density 3.0 this gives a 60px bottom height. The head gets a 192px width and
                // a -36px top margin, so it overlaps the card above it.
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.vipCard.imageViewB.getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(context, 20.0F);
                layoutParams.topMargin = DensityUtils.dp2px(context, 25.0F);
                binding.vipCard.imageViewB.setLayoutParams(layoutParams);
                ViewGroup.MarginLayoutParams layoutParams1 = (ConstraintLayout.LayoutParams)binding.vipCard.imageViewC.getLayoutParams();
                layoutParams1.width = DensityUtils.dp2px(context, 64.0F);
                layoutParams1.topMargin = DensityUtils.dp2px(context, -12.0F);
                binding.vipCard.imageViewC.setLayoutParams(layoutParams1);
                binding.vipCard.imageViewC.setVisibility(View.VISIBLE);
                binding.vipCard.imageViewC.setImageResource(R.drawable.vip_card_head_3);
                binding.vipCard.imageViewA.setImageResource(R.drawable.vip_card_body_3);
                binding.vipCard.imageViewB.setImageResource(R.drawable.vip_card_bottom_3);
                binding.vipCard.textViewA.setVisibility(View.VISIBLE);
                binding.vipCard.textViewA.setBackgroundResource(R.drawable.vip_action_bg_3);
                binding.vipCard.textViewA.setTextColor(Color.WHITE);
                binding.vipCard.textViewB.setTextColor(Color.WHITE);
                // Type 4 never shows the upgrade button, and onMessageEvent skips loading upgrade
                // goods for it. For types 1 to 3, showVipGoods decides the button's visibility.
                binding.vipCard.cornerTextView.setVisibility(View.GONE);
            }
            StatusIconBinder.update(binding.imageTwo, vipInfo.getType());
            // A negative expire time or negative remaining days counts as expired. INVISIBLE keeps
            // the action button's space in the layout, unlike GONE.
            if (vipInfo.getExpireTime() < 0 || vipInfo.getRemainingDays() < 0) {
                binding.vipCard.textViewB.setText(R.string.vip_not_open);
                binding.vipCard.textViewA.setVisibility(View.INVISIBLE);
            } else {
                binding.vipCard.textViewB.setText(getString(R.string.vip_expire_at, TimeFormatter.formatDate(vipInfo.getExpireTime())));
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initListeners, and initListeners before refreshData, because
        // refreshData calls the presenter that initListeners creates.
        binding = MainTabMePageLayoutBinding.inflate(inflater, container, false);
        initViews();
        initListeners();
        refreshData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears the chat listener set in initListeners.
        WebChatSdk.getInstance().clearListener();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing so a pending refresh runs only once.
        if (SessionState.getInstance().needRefresh) {
            SessionState.getInstance().needRefresh = false;
            refreshData();
        }
        onPageResumed();
    }

    public void onPageResumed() {

    }

    @Override
    public void showVipGoods(List<VipUpgradeGoods> vipList) {
        if (ActivityUtils.isInvalid(getHostActivity())) return;
        // Returning here leaves the upgrade button in whatever state it already had.
        if (vipList == null || vipList.isEmpty() || vipInfo == null) return;
        boolean isExists = false;
        for (VipUpgradeGoods vipUpgradeGoods: vipList) {
            // The first goods entry whose vipId matches wins. Its ids are written into vipInfo,
            // and the upgrade click reads them from there.
            if (vipInfo.getVipObjId() == vipUpgradeGoods.getVipId()) {
                isExists = true;
                vipInfo.setGoodsId(vipUpgradeGoods.getGoodsId());
                vipInfo.setSkuId(vipUpgradeGoods.getSkuId());
                break;
            }
        }
        binding.vipCard.cornerTextView.setVisibility(isExists ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUserInfo(UserInfoData userInfoData) {
        if (ActivityUtils.isInvalid(getHostActivity())) return;
        if (userInfoData != null) {
            // A null name is stored as an empty string so the saved name and the label never get
            // null.
            if (userInfoData.name == null) {
                userInfoData.name = "";
            }
            AccountManager.getInstance().saveUserName(userInfoData.name);
            // The avatar loaded below is read back from AccountManager after this save.
            AccountManager.getInstance().saveUserAvatar(userInfoData.avatarUrl);
            // The register time is stored as the reward expiry time.
            AppPrefs.getInstance().setRewardExpireTime(userInfoData.registerTime);
            // A missing phone does not overwrite a previously saved one.
            if (!TextUtils.isEmpty(userInfoData.phone)) AppPrefs.getInstance().setUserPhone(userInfoData.phone);
            binding.textThree.setText(userInfoData.name);
            binding.textSeven.setText(userInfoData.phone);
            ImageLoader.with(context)
                .load(AccountManager.getInstance().getUserAvatar())
                .placeholder(R.drawable.default_avatar)
                .into(binding.circleImage);
        }
    }

    @Override
    public void showHasCoupons(boolean isShow) {
        if (ActivityUtils.isInvalid(getHostActivity())) return;
        // Only the visible state sets the banner's icon and texts. The hidden state just collapses
        // it.
        if (isShow) {
            binding.constraintLayoutTwo.setVisibility(View.VISIBLE);
            binding.imageOne.setImageResource(R.drawable.me_icon_extra);
            binding.statefulImage.setVisibility(View.VISIBLE);
            binding.textTwo.setText("您有一个限时礼包待领取");
            binding.textSix.setText("立即领取");
        } else {
            binding.constraintLayoutTwo.setVisibility(View.GONE);
        }

    }

    @Override
    public void showFriendApplyCount(int count) {
        if (ActivityUtils.isInvalid(getHostActivity())) return;
        if (binding != null) {
            // Zero hides the count, but the text is still set. There is no 99 cap here.
            binding.textFive.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            binding.textFive.setText("" + count);
        }

    }

    /**
     * EventBus delivers these events on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage messageEvent) {
        if (messageEvent == null || ActivityUtils.isInvalid(getHostActivity())) return;
        switch (messageEvent.code) {
            case 114:
                if (presenter == null) return;
                presenter.getUserInfo();
                break;
            case 2005:
                if (presenter == null) return;
                FriendSocket friendSocket = (FriendSocket)messageEvent.payload;
                // Only friend socket messages of type 1 reload the request count.
                if (friendSocket == null || friendSocket.type != 1) return;
                presenter.loadFriendApplyCount();
                break;
            case 2009:
                VipInfo vipInfo = (VipInfo)messageEvent.payload;
                if (vipInfo == null) return;
                renderVipInfo(vipInfo);
                // Upgrade goods are only loaded for VIPs of a type other than 4.
                if (presenter != null && vipInfo.isVip() && vipInfo.getType() != 4) {
                    presenter.loadVipGoods();
                }
                break;
            case 8001:
                Object payload = messageEvent.payload;
                if (payload == null) return;
                // The payload must be an Integer. Counts above 99 show as "99+".
                int count = (Integer)payload;
                if (count > 0) {
                    binding.textFour.setVisibility(View.VISIBLE);
                    binding.textFour.setText(count > 99 ? "99+" : "" + count);
                } else {
                    binding.textFour.setVisibility(View.GONE);
                }
                break;
        }
    }
}
