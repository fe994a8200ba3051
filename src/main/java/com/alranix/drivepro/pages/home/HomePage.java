/*
 * Runs the app's main screen: a bottom bar of tab views, each paired with a fragment that is added
 * on first show and then shown or hidden. Startup is split across initAdapter (IM login,
 * presenters, event bus, socket, transfers), initViews (push, analytics, the tab list and its
 * fragments) and loadData (presenter requests). Presenter results come back through the show*
 * callbacks, and event-bus events arrive in handlePickerEvent and onMessageEvent. processIntent
 * acts on a launch intent only once a team-list load succeeds, or straight from onNewIntent when
 * teams are already known. The tab key list, the fragment array and the click-tracking keys are
 * all indexed by the same tab position.
 */
package com.alranix.drivepro.pages.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import listener.CancelCallback;

import app.garvevel.GarveVelLauncher;

import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.filepicker.util.FileDataCache;
import com.prirevio.filepicker.util.GsonHelper;
import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMConnectStatus;
import com.bytedance.im.core.api.enums.BIMEnv;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMConnectListener;
import com.bytedance.im.core.api.model.BIMSDKConfig;
import com.igexin.sdk.PushManager;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.MainActivityLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.WebSocketHelper;
import com.alranix.drivepro.http.socket.res.FileConvertData;
import com.alranix.drivepro.http.socket.res.PaymentResult;
import com.alranix.drivepro.model.Bulletin;
import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.HomeBanner;
import com.alranix.drivepro.model.PushMsg;
import com.alranix.drivepro.model.TIMLoginInfo;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.TransferConfigRes;
import com.alranix.drivepro.model.UserInfoData;
import com.alranix.drivepro.pages.aiChat.AIChatPage;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;
import com.alranix.drivepro.pages.guidePage.UserGuidePage;
import com.alranix.drivepro.pages.home.chatList.ChatListContainerActivity;
import com.alranix.drivepro.pages.home.chatList.ChatListPage;
import com.alranix.drivepro.pages.home.explore.DiscoveryPage;
import com.alranix.drivepro.pages.home.me.MePage;
import com.alranix.drivepro.pages.home.personalDisk.PersonalDiskPage;
import com.alranix.drivepro.pages.home.square.SquarePage;
import com.alranix.drivepro.pages.home.teams.TeamsPage;
import com.alranix.drivepro.pages.login.quickLogin.QuickLoginContainerPage;
import com.alranix.drivepro.pages.messages.friendChat.FriendChatPage;
import com.alranix.drivepro.pages.transferList.TransferListActivity;
import com.alranix.drivepro.pages.walletPage.WalletPage;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;
import com.alranix.drivepro.utils.transfer.TransferManager;
import com.alranix.drivepro.utils.transfer.config.TransferConf;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;
import com.alranix.drivepro.utils.transfer.upload.model.UploadBuilder;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfoBuilder;
import com.alranix.drivepro.widget.BulletinDialog;
import com.alranix.drivepro.widget.BulletinPicDialog;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.couponListPopup.common.CouponListPopup;
import com.rudderstack.android.sdk.core.RudderTraits;

import directory.DirectoryInfo;

import app.event.EventMessage;

import filetype.FileTypeHelper;

import app.share2.TimLoginHelper;
import app.share2.TransferToast;

import teamhome.HomeActions;
import teamhome.HomePresenter;
import teamhome.HomeScreen;

import app.bootstrap.ImageLoader;

import callback.ConfirmCallback;

import app.notice.ActivityNotifier;
import app.notice.MessageNotifier;

import event.FileEvent;

import app.prefs.AppPrefs;
import app.prefs.FlutterPrefs;

import app.session.AccountManager;
import app.session.GrayModeManager;
import app.session.SessionState;

import app.teamlist.TeamListActions;
import app.teamlist.TeamListPresenter;
import app.teamlist.TeamListView;

import app.util.AppPreferences;

import app.env.AnalyticsUtil;
import app.env.CookieUtils;
import app.env.DeepLinkRouter;
import toolkit.DeviceInfo;
import app.env.FilePicker;
import app.env.PeriodicEncryptionChecker;
import app.env.VipHelper;

import analytics.EventTracker;

import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.IntentBuilder;
import app.util.NumberUtils;
import app.util.StatusBarUtils;
import app.util.StringUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePage extends BaseActivity implements TeamListView, HomeScreen, View.OnClickListener {

    /**
     * Set in initViews; until then it is null, which onBackPressed and onActivityResult check for.
     * hideTabFragment and showTabFragment use it without a check.
     */
    private FragmentManager fragmentManager;
    private MainActivityLayoutBinding binding;
    /**
     * Key of the tab now shown; updateTab overwrites it only after the new fragment is shown, so
     * hideTabFragment still sees the old key.
     */
    private String currentTab = "mainTabTeams";
    /**
     * Built in initViews in a fixed order: teams, personal, square when enabled, then discovery or
     * message, then me. That gives four or five keys; each key's position indexes tabFragments and
     * tabClickEvents.
     */
    private List tabKeys; // 默认导航Tab集合
    /**
     * One fragment per key, in tabKeys order, created once in initViews; showTabFragment adds each
     * to the container only on its first show.
     */
    private Fragment[] tabFragments; // 默认导航Tab对应的Fragment集合
    /**
     * showTabFragment picks the tracking key by the shown tab's position in tabKeys, so the array
     * covers up to five positions.
     */
    private final String[] tabClickEvents = {
            "homepg_groupTab_click",
            "homepg_messageTab_click",
            "homepg_squareTab_click",
            "homepg_myCloudTab_click",
            "homepg_mineTab_click"}; // 默认导航Tab点击埋点key数组

    /**
     * Team-list presenter; it stays null until initAdapter runs, and loadHomeData and onNewIntent
     * check for that before using it.
     */
    private TeamListActions loader;
    /**
     * Created in initAdapter before initTransferOnStart, because startTransfer calls
     * uploadDeviceMsg on it.
     */
    private HomeActions presenter;

    /**
     * The badge on homeTab shows the sum of both counts. imMsgCount comes from updateMsgCount with
     * index 3 and otherMsgCount from event 8001; for example, 2 and 5 give a badge of 7.
     */
    private int imMsgCount = 0, otherMsgCount = 0;
    /**
     * Only created by initTheatreWebView when the discovery entry flag is on; otherwise getWebView
     * returns null.
     */
    private WebView webView;

    @Override
    protected View createContentView() {
        // binding exists from here on; several public methods still check it for null because
        // callers may reach them at other times.
        binding = MainActivityLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initAdapter() {
        // When isPreventRestore is true, onCreate restarts the app. This and the other lifecycle
        // methods return early on the same check, so setup and teardown stay paired.
        if (isPreventRestore()) return;
        initIm();
        presenter = new HomePresenter(this);
        // Registered here and unregistered in onDestroy. Both sit behind the same isPreventRestore
        // guard, so neither runs without the other.
        EventBus.getDefault().register(this);
        WebSocketHelper.getInstance().connect();
        loader = new TeamListPresenter(this);
        getResources();
        // Must come after the presenter is created, because startTransfer uploads device
        // identifiers through it.
        initTransferOnStart();
        // A negative stored time means no time was recorded yet, so only the first launch records
        // one and later launches keep it.
        if (AppPrefs.getInstance().getRatingDialogShowTime() < 0) {
            AppPrefs.getInstance().recordRatingDialogShowTime();
        }
        presenter.loadOnOff();
        // true is passed as the needLoading flag, the same flag loadHomeData forwards. A
        // successful load reaches showLoadSuccess, which then runs processIntent.
        loader.refreshTeamList(true);
    }

    @Override
    protected void initViews() {
        if (isPreventRestore()) return;
        // The push SDK is initialised here, and its debug log lines are passed to AppLogger
        // through logPushMessage with a fixed prefix.
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().setDebugLogger(context, s -> logPushMessage(s));
        // The analytics identity is the passport id, turned into a string by concatenation, plus
        // the stored phone.
        RudderTraits traits = new RudderTraits();
        traits.putId(AppPrefs.getInstance().getPassportId() + "");
        traits.putPhone(AppPrefs.getInstance().getUserPhone());
        AnalyticsUtil.getRudderClient().identify(traits);
        AppPreferences.getInstance(context);
        // Set true here and false in onDestroy.
        SessionState.getInstance().homePageAlive = true;
        fragmentManager = getSupportFragmentManager();
        // Example: with square off and discovery off the list is [teams, personal, message, me],
        // so me sits at index 3 and maps to the fourth tracking key.
        tabKeys = new ArrayList();
        tabKeys.add("mainTabTeams");
        tabKeys.add("mainTabPersonal");
        if (AppPrefs.getInstance().isSquareEntry()) {
            tabKeys.add("mainTabSquare");
        }
        // This flag decides whether the share tab means discovery or message. onClick,
        // processIntent and initTheatreWebView read the same flag again, so all of them follow the
        // same choice.
        if(AppPrefs.getInstance().isLordeRexEntry()) {
            //短剧
            binding.shareTab.setText("发现");
            binding.shareTab.setIconResource(R.drawable.home_tab_discovery_icon);
            tabKeys.add("mainTabDiscovery");
        } else {
            binding.shareTab.setText("消息");
            binding.shareTab.setIconResource(R.drawable.home_tab_message_icon);
            tabKeys.add("mainTabMessage");
        }
        tabKeys.add("mainTabMe");
        // The fragments are created eagerly but not attached here; the first updateTab attaches
        // the first tab to be shown.
        tabFragments = new Fragment[tabKeys.size()];
        int index = 0;
        for (String tab : (List<String>) tabKeys) {
            tabFragments[index] = createTabFragment(tab);
            index++;
        }
        binding.filesTab.setOnClickListener(this);
        binding.mineTab.setOnClickListener(this);
        binding.homeIcon.setOnClickListener(this);
        binding.shareTab.setOnClickListener(this);
        binding.homeTab.setOnClickListener(this);
        // A double tap on the teams tab posts event 102. A single tap-up pops the teams tab back
        // to its root page, even when the tab is already shown.
        binding.filesTab.setGestureDetector(new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.getDefault().post(new EventMessage(102));
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                popToTabRoot("mainTabTeams");
                return super.onSingleTapUp(e);
            }
        }));
        // A single tap-up on the personal tab clears that tab's child back stack.
        binding.mineTab.setGestureDetector(new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                popToTabRoot("mainTabPersonal");
                return super.onSingleTapUp(e);
            }
        }));
        // The double-tap event 103 is wired only when the share tab is the message tab.
        if(!AppPrefs.getInstance().isLordeRexEntry()) {
            binding.shareTab.setGestureDetector(new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    EventBus.getDefault().post(new EventMessage(103));
                    return super.onDoubleTap(e);
                }
            }));
        }
        // Teenage mode starts on the personal tab and hides the bar; setBottomBarVisible then
        // refuses to show it again.
        if (AppPrefs.getInstance().isTeenageMode()) {
            updateTab("mainTabPersonal");
            binding.bottomBar.setVisibility(View.GONE);
        } else  {
            // currentTab already equals this key at first, so updateTab hides nothing and only
            // adds and shows the teams fragment.
            updateTab("mainTabTeams");
        }
        ImageLoader.with(context).asGif().load(R.drawable.home_ai_chat_icon).into(binding.homeIcon);
        initTheatreWebView();
        // Grayscale is applied to the whole bottom bar when the gray-mode switch for the home tab
        // is on.
        if (GrayModeManager.getInstance().isGrayEnabled("homeTab")) {
            ViewUtils.setGrayscale(binding.bottomBar);
        }

    }

    /**
     * Fetches IM login info, then initialises the IM SDK with its app id and watches connection
     * and token state. Nothing happens on failure, so the SDK stays uninitialised and
     * imInitialized is never set by this method.
     */
    private void initIm() {
        TimLoginHelper.fetchTimLoginInfo(new TimLoginHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                TIMLoginInfo loginInfo = AccountManager.getInstance().getTimLoginInfo();
                // Without stored login info the SDK is not initialised and no listener is added.
                if (loginInfo == null) return;
                BIMSDKConfig config = new BIMSDKConfig();
                config.setEnableAPM(false);
                config.setEnableAppLog(false);
                // Stores the result of initSDK; the token-invalid handler below re-logs in only
                // when this is true.
                SessionState.getInstance().imInitialized = BIMClient.getInstance().initSDK(HomePage.this.getApplication(), loginInfo.appId, config, BIMEnv.DEFAULT_ZH.getEnv());
                BIMClient.getInstance().addConnectListener(new BIMConnectListener() {
                    @Override
                    public void onConnectStatusChanged(BIMConnectStatus bimConnectStatus) {
                        AppLogger.logInfo("imLog: onConnectStatusChanged: " + bimConnectStatus.getDesc());
                    }

                    @Override
                    public void onTokenInvalid(BIMErrorCode bimErrorCode) {
                        AppLogger.logInfo("imLog: onTokenInvalid: " + bimErrorCode.getDesc());
                        // A re-login is tried only while a session cookie exists and the SDK was
                        // initialised: it logs out first, then fetches fresh info and logs in.
                        if (AccountManager.getInstance().hasSessionCookie() && SessionState.getInstance().imInitialized) {
                            BIMClient.getInstance().logout();
                            TimLoginHelper.fetchAndLogin();
                        }
                    }
                });
                TimLoginHelper.ensureLogin(null);
                // This notifier is registered only on IM success; onDestroy unregisters it on
                // every non-prevented destroy.
                app.env.MessageNotifier.getInstance(HomePage.this).register();
            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * Prefixes push SDK debug text so it can be told apart in the shared log.
     */
    private static void logPushMessage(String s) {
        AppLogger.logInfo("GT_LOG: " + s);
    }

    private void initTransferOnStart(){
        startTransfer(false);
    }

    /**
     * Returns at once if the activity context is no longer usable. Otherwise it launches the
     * transfer manager, reports the device identifiers and then checks notification permission.
     */
    private void startTransfer(Boolean onResume) {
        if(ActivityUtils.isInvalid(context)) return;
        TransferManager.launcherTransfer(this);
        // 上传设备信息
        presenter.uploadDeviceMsg(DeviceInfo.getDeviceImei(context), DeviceInfo.getDeviceAndroidId(context), DeviceInfo.getDeviceOaid(context));
        checkNotifyPermission();
    }

    private void checkNotifyPermission() {
        // The flag is set before any dialog is shown, so the prompt appears at most once per
        // install, whether it is confirmed or not.
        if (AppPrefs.getInstance().isFlagSet("has_checked_notify_permission")) return;
        // 记录一次之后一律不确认
        AppPrefs.getInstance().setBooleanByKey("has_checked_notify_permission", true);
        // 判断是否开启推送
        if (!PushManager.getInstance().areNotificationsEnabled(context)) {
            // This branch runs when system notifications are off. Confirming opens the system
            // notification setting and also turns on the app's own notify flag.
            NewCommonDialog.CommonDialogBuilder builder = new NewCommonDialog.CommonDialogBuilder(context);
            builder.setTitle("开启消息通知")
                    .setMessage("开启后可收到文件更新、群组消息等重要通知")
                    .setCanceledOnTouchOutside(false)
                    .setCallback(new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            PushManager.getInstance().openNotification(context);
                            FlutterPrefs.getInstance().setNotifyEnabled(true);
                        }

                        @Override
                        public void onCancel(boolean isCancelByClick) {

                        }
                    }).show();
            return;
        }
        // Reached only when system notifications are on; the prompt below shows only when the
        // app's own flag is off, and confirming just sets that flag.
        if (FlutterPrefs.getInstance().isNotifyEnabled()) return;
        // 判断是否有系统推送权限及内部推送是否关闭
        NewCommonDialog.CommonDialogBuilder builder = new NewCommonDialog.CommonDialogBuilder(context);
        builder.setTitle("开启消息通知")
                .setMessage("开启后可收到文件更新、群组消息等重要通知")
                .setCanceledOnTouchOutside(false)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        FlutterPrefs.getInstance().setNotifyEnabled(true);
                    }

                    @Override
                    public void onCancel(boolean isCancelByClick) {

                    }
                }).show();
    }

    @Override
    protected void loadData() {
        // Each request below reports back through this screen's interface callbacks rather than
        // returning a value.
        if (isPreventRestore()) return;
        presenter.loadUserInfo();
        VipHelper.refreshVipInfo();
        presenter.bindPush();
        presenter.loadHomeData();
        presenter.receiveCoupons();
        // Started here and stopped in onDestroy.
        PeriodicEncryptionChecker.getInstance().startChecking();
    }

    /**
     * Ignored in teenage mode, so the bar hidden in initViews stays hidden.
     */
    public void setBottomBarVisible(boolean visible) {
        if(binding == null) return;
        if(AppPrefs.getInstance().isTeenageMode()) return;
        binding.bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The badge is always recomputed from both stored counts.
     */
    public void refreshMsgBadge(boolean otherMsgBadgeIgnore) {
        if(binding == null) return;
        binding.homeTab.setMsgCount(imMsgCount + otherMsgCount);
    }

    /**
     * Index 0 sets the teams tab count and index 1 the personal tab count. Index 3 stores the IM
     * count and refreshes the summed badge. Any other index is only logged. Example: index 3 with
     * count 4 while otherMsgCount is 1 shows 5.
     */
    public void updateMsgCount(int index, int count) {
        AppLogger.logInfo("updateMsgCount: index=" + index + " -- count=" + count);
        if (index == 0) {
            if (binding == null) return;
            binding.filesTab.setMsgCount(count);
        } else if (index == 1) {
            if (binding == null) return;
            binding.mineTab.setMsgCount(count);
        } else if (index == 3) {
            imMsgCount = count;
            refreshMsgBadge(true);
        }
    }

    /**
     * The items are not read; a successful team list only triggers a coupon-list load, with no
     * loading view and not cancelable.
     */
    @Override
    public void showTeamList(List items) {
        if (ActivityUtils.isInvalid(context)) return;
        new CouponListPopup.CouponListLoader(context).setShowLoading(false).setCancelable(false).load();
    }

    /**
     * A null user sends the user back to quick login. Otherwise profile fields are saved, and a
     * user without a bound phone (bindPhone 0 or an empty phone) is sent to the bind-phone page,
     * which skips the bulletin request.
     */
    @Override
    public void showUserInfo(final UserInfoData userInfoData) {
        if (ActivityUtils.isInvalid(context)) return;
        if (userInfoData == null) {
            gotoQuickLogin("登录失败");
            return;
        }
        // The VIP request is made before the phone check, so it runs for bound and unbound users
        // alike.
        presenter.receiveVip();
        AppPrefs.getInstance().setUserPhone(userInfoData.phone);
        AccountManager.getInstance().saveUserName(userInfoData.name);
        AccountManager.getInstance().saveUserAvatar(userInfoData.avatarUrl);
        AppPrefs.getInstance().setRewardExpireTime(userInfoData.registerTime);
        if(userInfoData.bindPhone == 0 || TextUtils.isEmpty(userInfoData.phone)) {
            gotoBindPhone();
            return;
        }
        presenter.loadBulletin(3);
    }

    @Override
    public void showUserInfoError(String error) {

    }

    /**
     * Packs the team's storage numbers under the given folder id and posts them as FileEvent 1002.
     * handleFileTask is what asks the presenter for this team info.
     */
    @Override
    public void showTeamInfo(long vfolderId, TeamInfo info) {
        if (info == null || ActivityUtils.isInvalid(context)) return;
        DirectoryInfo directoryInfo = new DirectoryInfo();
        directoryInfo.id = vfolderId;
        directoryInfo.maxStorage = info.maxStorage;
        directoryInfo.storageSize = info.storageSize;
        EventBus.getDefault().post(new FileEvent(1002, directoryInfo));
    }

    @Override
    public void onVipReceived(boolean status) {

    }

    /**
     * The ai button id is checked before the switch. The tab ids map to keys here, and updateTab
     * drops any key that is not in tabKeys.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if(id == R.id.aiCreateBtn) {
            IntentBuilder.create().startActivityTo(context, AIChatPage.class);
            return;
        }
        switch (id) {
            case R.id.me_tab:
                updateTab("mainTabMe");
                break;
            case R.id.home_tab:
                AppLogger.logInfo("onClick: ------1");
                updateTab("mainTabTeams");
                break;
            case R.id.mine_tab:
                updateTab("mainTabPersonal");
                break;
            // The same entry flag used in initViews picks discovery, which also fires its own
            // tracking event, or the message tab.
            case R.id.share_tab:
                if(AppPrefs.getInstance().isLordeRexEntry()) {
                    EventTracker.track(context,"short_play_discovery_click");
                    updateTab("mainTabDiscovery");
                } else {
                    updateTab("mainTabMessage");
                }

                break;
        }
    }

    /**
     * A banner is skipped if it is missing, has no image, or has the same id as the last one
     * stored. The id is stored before the dialog is built, so each new id is shown once.
     */
    @Override
    public void showBanner(HomeBanner homeBanner) {
        if (homeBanner == null || TextUtils.isEmpty(homeBanner.getImgUrl()) || ActivityUtils.isInvalid(context))
            return;
        if(AppPrefs.getInstance().getNewActivityId().equals(homeBanner.getId())) return;
        AppPrefs.getInstance().setNewActivityId(homeBanner.getId());
        new BulletinPicDialog.Builder(context)
                .setImageUrl(homeBanner.getImgUrl())
                .setJumpUrl(homeBanner.getUrl())
                .setTrackingId(homeBanner.getId())
                .setCancelable(true)
                .build();
    }

    /**
     * Unknown or empty keys are ignored. Every bar view is reset and deselected, the old fragment
     * is hidden, the new one is shown, and then one bar view is marked selected.
     */
    public void updateTab(String tabKey) {
        if(tabKey == null || tabKey.isEmpty()) return;
        if(tabKeys == null) return;
        if(!tabKeys.contains(tabKey)) return;
        AppLogger.logInfo("updateTab: ----" + tabKey);
        // Only these three views are reset, and they are the ones with a selection animation. The
        // square icon and the me tab just toggle their selected state.
        binding.filesTab.reset();
        binding.mineTab.reset();
        binding.shareTab.reset();
        binding.filesTab.setSelected(false);
        binding.mineTab.setSelected(false);
        binding.homeIcon.setSelected(false);
        binding.shareTab.setSelected(false);
        binding.homeTab.setSelected(false);
        // Selecting the tab already shown skips the hide; showTabFragment then changes nothing but
        // still sends the tab's tracking event.
        if(!tabKey.equals(currentTab)) hideTabFragment(currentTab);
        showTabFragment(tabKey);
        currentTab = tabKey;
        // default shares the teams branch, but updateTab only gets this far with keys found in
        // tabKeys.
        switch (tabKey) {
            case "mainTabTeams":
            default:
                binding.filesTab.setSelected(true);
                binding.filesTab.startSelectAnimation();
                break;
            case "mainTabPersonal":
                binding.mineTab.setSelected(true);
                binding.mineTab.startSelectAnimation();
                break;
            case "mainTabSquare":
                binding.homeIcon.setSelected(true);
                break;
            case "mainTabDiscovery":
            case "mainTabMessage":
                binding.shareTab.setSelected(true);
                binding.shareTab.startSelectAnimation();
                break;
            case "mainTabMe":
                binding.homeTab.setSelected(true);
                break;
        }
    }

    /**
     * An unknown key falls to default and gives a TeamsPage, so a key that gets here never yields
     * null.
     */
    private Fragment createTabFragment(String tabKey) {
        BaseFragment fragment = null;
        switch (tabKey) {
            case "mainTabTeams":
            default:
                fragment = new TeamsPage();
                break;
            case "mainTabPersonal":
                fragment = new PersonalDiskPage();
                break;
            case "mainTabSquare":
                fragment = new SquarePage();
                break;
            case "mainTabMessage":
                fragment = new ChatListPage();
                break;
            case "mainTabDiscovery":
                fragment = new DiscoveryPage();
                break;
            case "mainTabMe":
                fragment = new MePage();
                break;
        }
        return fragment;
    }

    /**
     * For position 0 (teams) it scans the activity's fragments from last to first and hides the
     * first one that is added, visible and a BaseFragment. Other tabs hide their own fragment only
     * if it is added. Each hide is committed at once with state loss allowed.
     */
    public void hideTabFragment(String tabKey) {
        if(tabKeys == null || tabKey == null || tabKey.isEmpty()) return;
        int index = tabKeys.indexOf(tabKey);
        if(index < 0) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(index == 0) {
            List<Fragment> list = fragmentManager.getFragments();
            Fragment fragment;
            for (int i = list.size() - 1; i >= 0; i--) {
                fragment = list.get(i);
                if(fragment.isAdded() && !fragment.isHidden() && fragment instanceof BaseFragment) {
                    transaction.hide(fragment).commitNowAllowingStateLoss();
                    break;
                }
            }

        } else {
            Fragment fragment = tabFragments[index];
            if(fragment == null) return;
            if(fragment.isAdded()) {
                transaction.hide(fragment).commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * On first show the fragment is added to main_container; a hidden one is shown; a visible one
     * is left alone. The tracking event fires in all three cases.
     */
    public void showTabFragment(String tabKey) {
        if(tabFragments == null || tabKeys == null || tabKey == null || tabKey.isEmpty()) return;
        int index = tabKeys.indexOf(tabKey);
        if(index < 0 || index >= tabFragments.length) return;
        Fragment fragment = tabFragments[index];
        if(fragment == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(!fragment.isAdded()) {
            transaction.add(R.id.main_container, fragment).commitNowAllowingStateLoss();
        } else if(fragment.isHidden()) {
            transaction.show(fragment).commitNowAllowingStateLoss();
        }
        // The index comes from tabKeys, which has at most five entries, matching the five tracking
        // keys.
        EventTracker.track(context, tabClickEvents[index]);
    }

    /**
     * A single team posts 106. Otherwise it posts 105 and loads the transfer config. Either way
     * the pending launch intent is handled only after this successful load.
     */
    @Override
    public void showLoadSuccess(boolean singleTeam) {
        if (singleTeam) {
            EventBus.getDefault().post(new EventMessage(106));
        } else {
            EventBus.getDefault().post(new EventMessage(105));
            presenter.loadTransferConfig();
        }
        processIntent();
    }

    /**
     * processIntent is not run on failure, so the intent's extras stay in place for the next
     * successful load.
     */
    @Override
    public void showLoadFailure(boolean singleTeam, String error) {
        EventBus.getDefault().post(new EventMessage(208));
        showToast(error);
    }


    /**
     * Reads main_action_type from the current intent's extras and routes to a page or tab. It
     * needs a non-empty team list, and it clears the extras before acting so the same intent is
     * not handled twice.
     */
    public void processIntent() {
        Intent intent = getIntent();
        if(intent == null) return;
        Bundle bundle = intent.getExtras();
        if(bundle == null) return;
        if (!bundle.containsKey("main_action_type")) return;
        int mainActionType = -1;
        // Senders may pass the type as a string or an int; a string "5" becomes 5, and an absent
        // int reads as -1.
        if(bundle.get("main_action_type") instanceof String) {
            mainActionType = NumberUtils.parseIntSafe(bundle.getString("main_action_type", "-1"));
        } else {
            mainActionType = bundle.getInt("main_action_type", -1);
        }
        AppLogger.logInfo("processIntent: mainActionType = " + mainActionType);
        if (mainActionType < 0) return;
        // Returning here, before the extras are cleared, leaves them for the retry that follows
        // the next team-list success.
        if (AccountManager.getInstance().getTeams() == null || AccountManager.getInstance().getTeams().size() <= 0)
            return;
        // The local bundle was fetched before this replacement, so the cases below still read the
        // old values.
        intent.replaceExtras(new Bundle());
        switch (mainActionType) {
            case 1:
                // Case 1 reads the push payload JSON and reports its task id. proc 10020 opens the
                // wallet and a URL goes to the deep-link router. Only when neither applies does it
                // open the message list: a separate activity when the discovery flag is on,
                // otherwise the message tab.
                PushMsg msg = GsonHelper.getInstance().fromJson(bundle.getString("NOTIFICATION_OPEN_APP_DATA", ""), PushMsg.class);
                boolean needChangeTab = true;
                if (msg != null) {
                    RequestController.INSTANCE.notificationClick(msg.getTask_id());
                    if(msg.getProc() == 10020) {
                        IntentBuilder.create().startActivityTo(context, WalletPage.class);
                        needChangeTab = false;
                    } else if(!StringUtils.isEmpty(msg.getUrl())) {
                        DeepLinkRouter.routeUrl(this, msg.getUrl());
                        needChangeTab = false;
                    }

                }

                if(!needChangeTab) break;
                if(AppPrefs.getInstance().isLordeRexEntry()) {
                    IntentBuilder.create().startActivityTo(context, ChatListContainerActivity.class);
                } else {
                    if(binding == null) break;
                    updateTab("mainTabMessage");
                }

                break;
            case 2:
                // Case 2 takes file paths shared from another app. It needs the shared team,
                // caches the paths as JSON, then opens the file picker aimed at that team with
                // node 0.
                ArrayList<String> pathList = bundle.getStringArrayList("FILE_PATHS_STR");
                if (pathList == null || pathList.isEmpty()) return;
                Team team = AccountManager.getInstance().getSharedTeam();
                if (team == null) return;
                FileDataCache.getInstance(HomePage.this).putFromOtherAppData(GsonHelper.getInstance().toJson(pathList));
                FilePicker.getInstance().withActivity(HomePage.this).pickWithCallback(FileTypeHelper.getAllTypes(), new DirectoryInfo(team.quqiId, 0L, team.name, true));
                break;
            case 7:
                // Case 7 opens a friend chat. getLong returns 0 when the id is absent, which
                // passes the check below.
                String conversationId = bundle.getString("CONVERSATION_ID");
                long passportId = bundle.getLong("PASSPORT_ID");
                String userName = bundle.getString("USER_NAME");
                if(passportId < 0) break;
                IntentBuilder.create()
                        .putString("CONVERSATION_ID", conversationId)
                        .putLong("PASSPORT_ID", passportId)
                        .putString("USER_NAME", userName)
                        .startActivityTo(context, FriendChatPage.class);
                break;
            case 3:
                // Case 3 forwards every original extra to the transfer list.
                IntentBuilder.create().putExtras(bundle).startActivityTo(context, TransferListActivity.class);
                break;
            case 8:
                // Case 8 reports the task id first, then routes its url if one is present;
                // otherwise it opens the message list the same way as case 1.
                RequestController.INSTANCE.notificationClick(bundle.getString("task_id"));
                String url = bundle.getString("url");
                if(!StringUtils.isEmpty(url)) {
                    DeepLinkRouter.routeUrl(this, url);
                    break;
                }
                if(AppPrefs.getInstance().isLordeRexEntry()) {
                    IntentBuilder.create().startActivityTo(context, ChatListContainerActivity.class);
                } else {
                    if(binding == null) break;
                    updateTab("mainTabMessage");
                }
                break;
            case 5:
                // Case 5 switches to the tab named in the extras (the teams tab by default) and
                // clears its back stack. If a nested bundle is given and the tab fragment is a
                // HomeTabWrapperFragment, that fragment pushes a page built from it.
                String tabIndex = bundle.getString("the_main_tab_index", "mainTabTeams");
                if (binding == null || TextUtils.isEmpty(tabIndex)) break;
                if (tabKeys == null || tabFragments == null || !tabKeys.contains(tabIndex)) break;
                // updateTab runs first so the fragment is added; popToTabRoot pops only added
                // fragments.
                updateTab(tabIndex);
                Fragment tabFragment = popToTabRoot(tabIndex);
                Bundle tabData = bundle.getBundle("the_bundle_data");
                if(tabData != null && tabFragment instanceof HomeTabWrapperFragment) {
                    HomeTabWrapperFragment fragment = (HomeTabWrapperFragment) tabFragment;
                    fragment.pushPage(tabData);
                }
                break;
        }
    }

    /**
     * Runs on the main thread. 1001 goes to handleFileTask, 1003 opens the cloud directory picker
     * for the payload's folder and team with request code 1, and 1006 checks upload permission for
     * a positive folder id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePickerEvent(FileEvent event) {
        if (event == null || ActivityUtils.isInvalid(context)) return;
        switch (event.code) {
            case 1001:
                handleFileTask(event.payload);
                break;
            case 1003:
                if(event.payload == null) break;
                GarveVelLauncher.create()
                        .setConfig(CloudDirectoryPickerConfig.create(3)
                                .setFolderId(event.payload.id)
                                .setTeamId(event.payload.nodeId)
                        )
                        .launchForResult(this, 1);
                break;
            case 1006:
                if(event.payload == null || event.payload.id <= 0) break;
                showLoading(null);
                // A loading view covers the request and every outcome dismisses it. Success and
                // exception both post FileEvent 1007 for the same folder id; a server failure only
                // shows its message.
                RequestController.INSTANCE.checkFileUploadPermission(event.payload.id + "", new HttpCallback() {
                    @Override
                    public void onException(Throwable throwable, String msg) {
                        dismissLoading();
                        EventBus.getDefault().post(new FileEvent(1007, new DirectoryInfo(event.payload.id)));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(ESResponse result, boolean cache) {
                        dismissLoading();
                        EventBus.getDefault().post(new FileEvent(1007, new DirectoryInfo(event.payload.id)));
                    }
                });
                break;
        }
    }

    /**
     * Only positive ids request team info; the result arrives through showTeamInfo.
     */
    public void handleFileTask(DirectoryInfo payload) {
        if (payload == null) return;
        if(payload.id > 0) {
            presenter.loadTeamInfo(payload.id);
        }
    }

    /**
     * The server's count is applied as the maximum transfer size for both uploads and downloads.
     */
    @Override
    public void showTransferConfig(final TransferConfigRes res) {
        if (res == null || ActivityUtils.isInvalid(context)) return;
        TransferConf.getUploadConfig().setMaxTransferSize(res.getCount());
        TransferConf.getDownloadConfig().setMaxTransferSize(res.getCount());

    }

    /**
     * Block bulletins win, and only the first is used. Normal bulletins are shown one per call, in
     * order, for the same update time. do/while(false) gives a block that break can leave early.
     */
    @Override
    public void showBulletin(final BulletinRes res) {
        if(res == null) return;
        if (isFinishing() || isDestroyed()) return;
        Bulletin bulletin = null;
        do {
            if (res.getBlockBulletins() != null && !res.getBlockBulletins().isEmpty()) {
                bulletin = res.getBlockBulletins().get(0);
                break;
            }
            if (res.getNormalBulletins() == null || res.getNormalBulletins().isEmpty()) break;
            int index = 0;
            // Same update time: take the entry after the stored index. A new update time starts at
            // 0. Example: stored index 0 and a list of size 2 give index 1; the next call gives 2,
            // which is past the end, so nothing is shown.
            if (AppPrefs.getInstance().getBulletinUpdateTime() == res.getUpdateTime()) {
                index = AppPrefs.getInstance().getBulletinIndex() + 1;
            }
            // The time is saved before the bounds check, while the index is saved only when an
            // entry is shown.
            AppPrefs.getInstance().setBulletinUpdateTime(res.getUpdateTime());
            if (index >= res.getNormalBulletins().size()) break;
            bulletin = res.getNormalBulletins().get(index);
            AppPrefs.getInstance().setBulletinIndex(index);
        } while (false);
        if(bulletin != null) showBulletin(bulletin);
    }

    /**
     * Type 4 shows a picture dialog and needs a picture. Types 1 to 3 need a title and show a text
     * dialog. Any other type shows nothing.
     */
    public void showBulletin(Bulletin bulletin) {
        if (bulletin == null) return;
        if (isFinishing() || isDestroyed()) return;
        if(bulletin.getId() == AppPrefs.getInstance().getBulletinIndex()) return;
        if (bulletin.getType() == 4) {
            if (TextUtils.isEmpty(bulletin.getPic())) return;
            new BulletinPicDialog.Builder(context)
                    .setImageUrl(bulletin.getPic())
                    .setJumpUrl(bulletin.getLink())
                    .setTrackingId("" + bulletin.getId())
                    .setCancelable(true)
                    .build();
            return;
        }
        if (TextUtils.isEmpty(bulletin.getTitle())) return;
        String confirmText = null;
        switch (bulletin.getType()) {
            case 1:
                confirmText = "稍后访问";
                // Transfers stop as soon as a type 1 bulletin is built, before the user answers.
                TransferManager.stopTransfer(context);
                break;
            case 2:
                confirmText = "知道了";
                break;
            case 3: // 活动浮窗
                confirmText = "立即参与";
                break;
            default:
                return;
        }
        // Only type 3 shows a close button and only type 1 is not cancelable. Confirming type 1
        // finishes this activity, and confirming type 3 tracks the click and routes its link if
        // present.
        BulletinDialog.Builder builder = new BulletinDialog.Builder(context)
                .setTitle(bulletin.getTitle())
                .setContent(bulletin.getContent())
                .setConfirmText(confirmText)
                .setCloseVisible(bulletin.getType() == 3)
                .setCancelable(bulletin.getType() == 1 ? false : true)
                .setListener(new CancelCallback() {
                    @Override
                    public void onCancel(boolean isCancelByBackKey) {
                        // Cancels that don't come from the back key are ignored; a back-key cancel
                        // on type 1 also finishes the activity.
                        if (!isCancelByBackKey) return;
                        if (bulletin.getType() == 1) finish();
                    }

                    @Override
                    public void onConfirm() {
                        switch (bulletin.getType()) {
                            case 1: // 退出应用
                                finish();
                                break;
                            case 2:
                                break;
                            case 3: // 活动浮窗
                                EventTracker.trackWithValue(context,"floatingWindow_click", "" + bulletin.getId());
                                if(!TextUtils.isEmpty(bulletin.getLink()))
                                    DeepLinkRouter.routeUrl(HomePage.this, bulletin.getLink());
                                break;
                            default:
                                break;
                        }
                    }
                });
        builder.build();
    }

    /**
     * Runs on the main thread and returns at once if the context is no longer usable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if(event == null || ActivityUtils.isInvalid(context)) return;
        switch (event.code) {
            case 500:
                // The payload for 500 must be a FileConvertData; its result, team id and node id
                // go to the download manager.
                FileConvertData data = (FileConvertData) event.payload;
                if (data == null) return;
                TransferManager.getDownloadManager(context).convertComplete(data.isSuccess, data.quqiId, data.nodeId);
                break;
            case 104:
                loadHomeData(false);
                break;
            case 113:
                // 113 is re-posted as 106, the same event a single-team load success posts.
                EventBus.getDefault().post(new EventMessage(106));
                break;
            case 8001:
                if(event.payload == null) break;
                // The payload must be an Integer here; the cast unboxes it into otherMsgCount.
                otherMsgCount = (int) event.payload;
                refreshMsgBadge(false);
                break;
            case 2000:
                PaymentResult paymentResult = (PaymentResult) event.payload;
                if (paymentResult == null) break;
                // Only a successful payment of type 1 or 4 refreshes VIP info; anything else is
                // ignored.
                if (!NumberUtils.isValueOne(paymentResult.isSuccess)) break;
                if (paymentResult.type == 1 || paymentResult.type == 4) {
                    VipHelper.refreshVipInfoForUrl(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A user-guide overlay is dismissed first. Otherwise the current tab's fragment may handle the
     * press. If neither does, the task goes to the background instead of the activity finishing.
     */
    @Override
    public void onBackPressed() {
        boolean exit = true;
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof UserGuidePage) {
                    ((UserGuidePage) fragment).dismiss();
                    exit = false;
                    break;
                }
            }
        }
        if(!exit) return;
        if (binding != null && currentTab != null && tabKeys != null) {
            int index = tabKeys.indexOf(currentTab);
            // A current tab missing from tabKeys ends the press without moving the task back.
            if (index < 0) return;
            if (index < tabFragments.length) {
                Fragment fragment = tabFragments[index];
                // A tab fragment whose handleBackPressed is true keeps the app in front; the back
                // press does nothing more here.
                if (fragment instanceof BaseFragment && ((BaseFragment) fragment).handleBackPressed()) {
                    return;
                }
            }
        }
        // Keeps the activity and its tab state alive; only the task goes to the background.
        moveTaskToBack(true);
    }

    /**
     * The flags clear the whole task, so this screen is gone once login opens.
     */
    public void gotoQuickLogin(String title) {
        showToast(title);
        IntentBuilder.create()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .startActivityTo(context, QuickLoginContainerPage.class);
    }

    /**
     * The bind-phone page is a web page on the API host, opened in the app's outer web activity.
     */
    public void gotoBindPhone() {
        IntentBuilder.create()
                .putString("WEB_PAGE_URL", ApiUrl.getHost() + "/p/mobile/bindPhone.html")
                .startActivityTo(context, OuterWebPageActivity.class);
    }

    public void gotoTransferList() {
        IntentBuilder.create().startActivityTo(context, TransferListActivity.class);
    }

    /**
     * Null unless the discovery entry flag was on during initViews.
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * super runs first. When a restore must be prevented, the app is restarted, and the other
     * lifecycle methods skip their work on the same check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isPreventRestore()) {
            AccountManager.getInstance().restartApp(this);
        }
    }

    /**
     * setIntent makes processIntent read the new intent. With no teams known yet and a loader
     * present, it refreshes the team list, and a successful load runs processIntent. Otherwise it
     * handles the intent now.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (loader != null && (AccountManager.getInstance().getTeams() == null || AccountManager.getInstance().getTeams().size() <= 0)) {
            loader.refreshTeamList(true);
        } else {
            processIntent();
        }
    }

    /**
     * Only on the one manufacturer checked by name (case-insensitive) are the app's message and
     * activity notifications cleared and the badge flag reset.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPreventRestore()) return;
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            MessageNotifier.cancelAll(this);
            ActivityNotifier.cancelAll(this);
            SessionState.getInstance().badgeShown = false;
        }
        // The refresh flag is cleared only when the teams tab is current, so a request made
        // elsewhere waits for a resume on that tab.
        if(SessionState.getInstance().needRefreshHome && binding != null && "mainTabTeams".equals(currentTab)) {
            SessionState.getInstance().needRefreshHome = false;
            loadHomeData(false);
        }
    }

    /**
     * Every fragment in the activity's manager is given the result first, then request 1111 is
     * handled as picker output for upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent argumentIntent) {
        super.onActivityResult(requestCode, resultCode, argumentIntent);
        if (isPreventRestore()) return;
        if (fragmentManager != null) {
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, argumentIntent);
            }
        }
        // 上传从选择器返回的文件
        if (requestCode == 1111) {
            // A picker result needs a positive team id, a non-negative node id and at least one
            // file, or nothing is queued.
            if(argumentIntent == null) return;
            List<BKFile> list = PickerResultBuilder.getSelectedFiles(this, argumentIntent);
            long quqiId = PickerResultBuilder.getQuqiId(this, argumentIntent);
            long nodeId = PickerResultBuilder.getNodeId(this, argumentIntent);
            if(quqiId <= 0 || nodeId < 0) return;
            if(list.isEmpty()) return;
            List<UploadInfo> uploads = new ArrayList<>();
            UploadInfo uploadInfo;
            BKFile uploadFile;
            for(int i = 0; i < list.size(); i++) {
                uploadFile = list.get(i);
                uploadInfo = new UploadInfoBuilder().setPath(uploadFile.getPath())
                        .setQuqiId("" + quqiId)
                        .setTreeId("1")
                        .setMimeType(uploadFile.getMimeType())
                        .setParentId("" + nodeId)
                        .build();
                // Files whose UploadInfo cannot be built are skipped, so fewer uploads than picked
                // files can be queued. Each one goes under tree "1" with the node id as parent.
                if(uploadInfo == null) continue;
                uploads.add(uploadInfo);
            }
            UploadBuilder.batchUpload(this, uploads, new AddQueueListener() {
                @Override
                public void onComplete() {
                    // The size is read before clear(), so picking three valid files shows 3.
                    TransferToast.show(HomePage.this, false, uploads.size());
                    uploads.clear();
                }

                @Override
                public void onCancel(String errorMsg) {
                    showToast(errorMsg);
                }
            });
        }
    }

    /**
     * Used by the tab tap gestures and by action type 5, which pushes a page into the returned
     * fragment.
     */
    private Fragment popToTabRoot(String inTabIndex) {
        Fragment fragmentInTab = null;
            // 回到相应tab的根视图
        int index = -1;
        if (tabFragments != null && tabKeys != null && inTabIndex != null && !inTabIndex.isEmpty()) {
            index = tabKeys.indexOf(inTabIndex);
            if (index >= 0 && index < tabFragments.length) {
                fragmentInTab = tabFragments[index];
                AppLogger.logInfo("gotoTabPageRoot: fragment = " + fragmentInTab);
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry of the tab's child
                // back stack, leaving its root page. A tab never shown yet is not attached and has
                // no child back stack, so nothing is popped. Returns null if the key is not a current tab.
                if (fragmentInTab.isAdded()) fragmentInTab.getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        return fragmentInTab;
    }

    /**
     * super runs first. Teardown is skipped when a restore was prevented, because none of the
     * matching setup ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isPreventRestore()) return;
        PeriodicEncryptionChecker.getInstance().stopChecking();
        EventBus.getDefault().unregister(this);
        SessionState.getInstance().homePageAlive = false;
        app.env.MessageNotifier.getInstance(this).unregister();
    }

    /**
     * Does nothing before initAdapter has created the loader; otherwise it refreshes the team list
     * with the given loading flag.
     */
    public void loadHomeData(boolean needLoading) {
        if(loader == null) return;
        loader.refreshTeamList(needLoading);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 观看短剧
     */
    public void initTheatreWebView() {
        // Only with the discovery entry flag: builds an off-screen WebView and loads the theatre
        // page at startup. Its tag is cleared when a page starts and set to "error" on a load
        // error, so the tag shows whether the last load failed.
        if(!AppPrefs.getInstance().isLordeRexEntry()) return;
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The account's user agent is used, and cookies are synced before the first load so the
        // page request carries the session.
        settings.setUserAgentString(AccountManager.getInstance().getUserAgent());
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        CookieUtils.syncCookiesToWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.setTag("");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                AppLogger.logInfo("onReceivedError: ----------1");
                webView.setTag("error");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A drama tapped in the theatre page opens its player, as app://openPage/theatreDetails does in OuterWebPageActivity.
                if (url != null && url.startsWith("app://openPage/theatreDetails")) {
                    // drama_id is parsed to a long and passed as QUQI_ID; returning true stops the
                    // WebView from loading the app: URL itself.
                    IntentBuilder.create()
                            .putLong("QUQI_ID", app.env.CommonUtils.parseLongSafe(android.net.Uri.parse(url).getQueryParameter("drama_id")))
                            .startActivityTo(HomePage.this, com.alranix.drivepro.pages.lordeRex.LordeRexPlayerPage.class);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // dark is true only when the theme mode is 2, build is fixed at 3, and barHeight is the
        // status bar height in dp.
        String url = ApiUrl.getHost() + "/front/app/theatre?dark=" + (AppPreferences.getInstance(this).getThemeMode() == 2) + "&build=" + 3 + "&barHeight=" + StatusBarUtils.getStatusBarHeightDp(this);
        webView.loadUrl(url);
    }

}
