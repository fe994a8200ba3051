/*
 * Runs the square tab of the home screen: a tag-filtered feed of posts ("dynamics"), a horizontal
 * strip of recommended teams, and two native ad slots placed inside the feed. Data goes through a
 * presenter created in initViews. The page asks it to load tags, teams and dynamics, and it calls
 * back showTags, showDynamics, setHasMore, clearDynamics and showRecommendTeams. The tags list
 * drives both the tab strip and the flexbox chip panel, and selectedTabIndex is shared between
 * them. Selecting a tab starts every reload. The canLoadMore flag keeps page loads from
 * overlapping: it is cleared before each request and set again by the presenter callbacks.
 */
package com.alranix.drivepro.pages.home.square;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPrefs;
import app.event.EventMessage;
import app.session.AccountManager;
import app.session.GrayModeManager;
import app.util.ActivityUtils;
import app.util.AppLogger;
import util.DensityUtils;
import app.util.IntentBuilder;
import app.util.NumberUtils;
import app.util.StatusBarUtils;
import app.util.ViewUtils;
import app.doc.open.DocOpenRequest;
import app.env.WebPageLauncher;
import app.filetype.FileTypeSets;
import app.square.SquareActions;
import app.square.SquareViewListener;
import app.square.SquareViewProxy;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.prirevio.library.model.TagData;
import com.prirevio.library.utils.skinUtil.model.SkinModel;
import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.ETextWithIcon;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.MainTabSquarePageLayoutBinding;
import com.alranix.drivepro.model.SquareRes;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.pages.publicSquare.SquarePublicPage;
import com.alranix.drivepro.pages.squareSearchPage.SquareSearchPage;
import com.alranix.drivepro.utils.statistic.service.ServiceStatistic;
import com.alranix.drivepro.widget.SquareTipDialog;
import com.alranix.drivepro.widget.addFirendDialog.AddFriendDialog;

import analytics.EventTracker;

import theme.ImageLoader;

import friend.AddFriendCallback;

import json.JsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter calls back into this fragment through SquareViewListener. The toolbar views and
 * the tag panel send their clicks to the single onClick below.
 */
public class SquarePage extends BaseFragment
        implements SquareViewListener, View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before the init steps run. initViews must come before
        // initListeners, because the listeners attach to the adapters and presenter that initViews
        // creates.
        binding = MainTabSquarePageLayoutBinding.inflate(inflater, container, false);
        initViews();
        initListeners();
        initData();
        return binding.getRoot();
    }

    // Init
    protected void initViews() {
        // The presenter keeps this fragment as its view, so every load request made later is
        // answered through the show and set callbacks.
        presenter = new SquareViewProxy(this);
        screenWidth = StatusBarUtils.getScreenWidth(getHostActivity());
        StatusBarUtils.setLightStatusBar(getHostActivity(), getResources().getBoolean(R.bool.windowLightStatusBar));
        // On Q and below, the tab strip is pushed down by the status bar height so the tabs sit
        // below it.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
            binding.toolbar.tabLayout.setPaddingRelative(0, StatusBarUtils.getStatusBarHeight(getHostActivity()), 0, 0);
        }
        binding.toolbar.firstImage.setOnClickListener(this);

        // The layout manager is kept in a field because the load-more check needs its last
        // completely visible position.
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        squareAdapter = new SquareListAdapter(context);
        binding.recyclerView.setAdapter(squareAdapter);
        binding.toolbar.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recommendAdapter = new RecommendTeamsAdapter(context);
        binding.toolbar.recyclerView.setAdapter(recommendAdapter);
        // The listener is added before any tab exists. The addTab call below that passes true
        // therefore fires onTabSelected, and that starts the first feed load.
        binding.toolbar.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab built here and in showTags carries a tag id, so this return only skips
                // tabs added some other way.
                if (tab.getTag() == null) {
                    return;
                }
                // The index is stored before the bounds check. A position past the end of tags is
                // still recorded, but nothing is loaded for it.
                selectedTabIndex = tab.getPosition();
                if (tags.size() <= selectedTabIndex) {
                    return;
                }
                TagData tagData = tags.get(selectedTabIndex);
                EventTracker.trackEventWithValue(context, "tag_click",  tagData.getName());
                // 设置选中状态的字体大小和粗细
                ETextWithIcon tabTextView = (ETextWithIcon)tab.getCustomView();
                // The custom view is the ETextWithIcon built by createTabView. It grows to 18sp
                // bold while selected and returns to 16sp normal in onTabUnselected, which matches
                // the size it starts with.
                if (tabTextView != null) {
                    tabTextView.setTextSize(18);
                    tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                // Keeps the chip panel in step with the tab. This does nothing while the panel is
                // hidden.
                updateTagSelection();
                if (binding != null) {
                    binding.refreshLayout.setRefreshing(true);
                }
                // Each tag switch asks for fresh ads and reloads the feed from the start (true)
                // for that tag's id.
                loadAds();
                presenter.loadDynamics(true, tagData.getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 恢复未选中状态的字体大小和粗细
                ETextWithIcon tabTextView = (ETextWithIcon)tab.getCustomView();
                if (tabTextView != null) {
                    tabTextView.setTextSize(16);
                    tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The two fixed tags, with ids 2 and 0, always take positions 0 and 1. Server tags from
        // showTags are appended after them, so an index into tags is also a tab position and a
        // chip index.
        tags.clear();
        tags.add(TagData.get().setName("精选").setId(2));
        tags.add(TagData.get().setName("全部").setId(0));
        // Only the tab at selectedTabIndex is added as selected. With the starting value 0, the
        // tag with id 2 is selected, and its feed is loaded through the listener.
        for (int i = 0; i < tags.size(); i++) {
            TagData tagData = tags.get(i);
            binding.toolbar.tabLayout.addTab(binding.toolbar.tabLayout.newTab()
                    .setCustomView(createTabView(tagData.getName()))
                    .setTag(tagData.getId()), (i == selectedTabIndex));
        }
        // Marks the selected tab's custom view as selected so its color selector shows the
        // selected color from the start.
        if (tags.size() > selectedTabIndex) {
            View v = binding.toolbar.tabLayout.getTabAt(selectedTabIndex).getCustomView();
            v.setSelected(true);
        }
        // Builds the chip panel from the same tags list, so chip i stands for tab i.
        renderTags();
        // When gray mode is switched on for this tab, the whole root view is drawn in grayscale.
        if (GrayModeManager.getInstance().isGrayEnabled("mainTabSquare")) {
            ViewUtils.setGrayscale(binding.getRoot());
        }
    }

    /**
     * Rebuilds the panel's tag chips, one rounded CornerTextView per tag, in list order. Sizes are
     * converted from dp, so a chip has 22dp side padding, 7dp top and bottom padding and a 6dp
     * margin on each side.
     */
    private void renderTags() {
        int radius = DensityUtils.dpToPx(context, 10);
        int strokeWidth = DensityUtils.dpToPx(context, 1);
        int margin = DensityUtils.dpToPx(context, 6);
        int textVMargin = DensityUtils.dpToPx(context, 7);
        int textHMargin = DensityUtils.dpToPx(context, 22);

        // Every old chip is removed first, so calling this again after showTags rebuilds the panel
        // from the full list instead of adding duplicates.
        binding.flexboxLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TagData value = tags.get(i);

            FlexboxLayout.LayoutParams layoutParams =
                    new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(margin, margin, margin, margin);
            CornerTextView button = new CornerTextView(context);
            binding.flexboxLayout.addView(button, layoutParams);
            button.setTextSize(13);
            button.setCornerRadii(radius, radius, radius, radius);
            button.setStrokeWidth(strokeWidth);
            // A new chip is not selected yet, so this gives it the unselected look.
            // updateTagSelection applies the selected state later.
            updateTagStyle(button);
            button.setMaxLines(1);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setPadding(textHMargin, textVMargin, textHMargin, textVMargin);
            button.setText(value.getName());
            button.requestFocus();
            // The index is copied to an effectively final local so the lambda can capture it.
            // Clicking a chip then selects the matching tab.
            int finalI = i;
            button.setOnClickListener(v -> onTagClick(finalI, v));
        }
    }

    protected void initListeners() {
        // Registered here and unregistered in onDestroy. A recreated view finds it already
        // registered and does not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Shows the one-time tip dialog, if it is still due, once the fragment's listeners are set
        // up.
        showTipIfNeeded();
        binding.toolbar.secondImage.setOnClickListener(this);
        binding.toolbar.thirdImage.setOnClickListener(this);
        binding.frameContainer.setOnClickListener(this);
        // Pull-to-refresh reloads the current tag's feed through refreshData.
        binding.refreshLayout.setOnRefreshListener(this::refreshData);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading more is checked only when scrolling stops. For example, with 21 items, a
                // last completely visible position of 20 gives 20 >= 20 and starts the next page.
                // The load is skipped if canLoadMore is false, the list is empty, or no tag exists
                // at the selected index.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (canLoadMore && squareAdapter.getItemCount() > 0
                            && (layoutManager.findLastCompletelyVisibleItemPosition() >= squareAdapter.getItemCount() - 1)
                            && tags.size() > selectedTabIndex) {
                        // 加载更多
                        squareAdapter.updateFooterText(getString(com.alranix.drivepro.R.string.loading));
                        // The flag is cleared before the request so further idle events can't
                        // start a second page load. showDynamics, setHasMore or clearDynamics sets
                        // it again.
                        canLoadMore = false;
                        loadAds();
                        presenter.loadDynamics(false, tags.get(selectedTabIndex).getId());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Actions on a feed item arrive as a code that onDynamicAction turns into preview, add
        // friend, join team, report or like.
        squareAdapter.setActionListener((view, position, action) -> onDynamicAction(view, position, action));
        // Join clicks in the recommended-teams strip pass only the item position. onTeamApplyClick
        // finds the team from it.
        recommendAdapter.setItemClickListener(this::onTeamApplyClick);
    }

    protected void initData() {
        // Tags, the screen width and recommended teams are requested here. The first feed load
        // comes from tab selection in initViews instead.
        presenter.loadTags();
        screenWidth = StatusBarUtils.getScreenWidth(getHostActivity());
        presenter.loadRecommendTeams();
    }

    @Override
    public void onClick(View v) {
        // Handles clicks by view id. One id opens search and one opens the publish page.
        // dividerView shows or hides the tag panel, and frameContainer or tag_collapse_btn only
        // hide it.
        switch (v.getId()) {
            case R.id.rightIcon:
                IntentBuilder.create().startActivityTo(context, SquareSearchPage.class);
                break;
            case R.id.moreIcon:
                EventTracker.trackEventWithValue(context, "publishpg_visit", "广场发布按钮");
                IntentBuilder.create().startActivityTo(context, SquarePublicPage.class);
                break;
            case R.id.dividerView:
                EventTracker.trackEvent(context, "tag_more_click");
                // Toggles the tag panel.
                if (binding.frameContainer.getVisibility() == View.VISIBLE) {
                    binding.frameContainer.setVisibility(View.GONE);
                } else {
                    binding.frameContainer.setVisibility(View.VISIBLE);
                    // This runs after the panel is made visible. updateTagSelection returns early
                    // while the panel is GONE, so calling it first would leave the chips out of
                    // date.
                    updateTagSelection();
                }
                break;
            case R.id.frameContainer:
            case R.id.tag_collapse_btn:
                binding.frameContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the square tip dialog at most once. The stored flag is cleared before the dialog is
     * shown, so later calls skip it. It also returns early if the host activity is already
     * destroyed.
     */
    public void showTipIfNeeded() {
        if (ActivityUtils.isActivityDestroyed(getHostActivity())) {
            return;
        }
        if (AppPrefs.getInstance().isSquareTip()) {
            AppPrefs.getInstance().hideSquareTip();
            new SquareTipDialog.Builder(context).show();
        }
    }

    /**
     * 数据刷新加载
     */
    private void refreshData() {
        // 刷新期间禁止加载更多
        canLoadMore = false;
        // 更新广告
        loadAds();
        // Ads are reloaded and canLoadMore is cleared even when the presenter is missing. In that
        // case only the feed request is skipped.
        if (presenter == null) {
            return;
        }
        // The feed reloads from the first page (true) for the tag at the selected index. If no tag
        // exists there, nothing is requested.
        if (tags.size() > selectedTabIndex) {
            presenter.loadDynamics(true, tags.get(selectedTabIndex).getId());
        }
    }

    /**
     * 动态 单个的操作事件
     *
     * @param view     view
     * @param position 位置
     * @param action   动作
     */
    private void onDynamicAction(View view, int position, int action) {
        // A null item or an item of type 10003 is ignored before any action code is handled.
        SquareRes.Dynamic dynamic = squareAdapter.getItem(position);
        if (dynamic == null) {
            return;
        }
        if (dynamic.itemType == 10003) {
            return;
        }
        // The action codes are 0 preview, 1 avatar click, 2 add friend, 3 join team, 4 report and
        // 5 like. Any other code does nothing.
        switch (action) {
            case 0:// 预览
                ServiceStatistic.reportBehavior("square_tab_preview",
                        JsonBuilder.create().put("dynamic_id", dynamic.getDynamicDesc().id).toString());
                // Preview builds a one-file list from the post's description and content. quqiId
                // and nodeId locate the file, and the content supplies its name, extension, size
                // and type.
                List<FileData> previewFiles = new ArrayList<>();
                FileData fileData = new FileData();
                fileData.quqiId = dynamic.getDynamicDesc().quqiId;
                fileData.nodeId = dynamic.getDynamicDesc().nodeId;
                fileData.name = dynamic.getDynamicContent().fileName;

                fileData.ext = dynamic.getDynamicContent().ext;
                fileData.size = dynamic.getDynamicContent().size;
                fileData.fileType = dynamic.getDynamicContent().fileType;
                fileData.updateCount = 0;

                EventTracker.trackEventWithValue(context, "square_tab_preview", dynamic.getDynamicContent().fileType);
                // The file type picks the opener. Images, videos and audio go to the media viewer
                // with media types 0, 1 and 2. Images and videos also get their isImg or isVideo
                // flag. Any other type is opened as a document. Every branch passes file mode 5
                // and the post id.
                if (FileTypeSets.isImageType(dynamic.getDynamicContent().fileType)) {
                    fileData.isImg = true;
                    previewFiles.add(fileData);
                    OpenMediaUtil.create(getHostActivity())
                            .setMediaType(0)
                            .setFileMode(5)
                            .setSquareId(dynamic.getDynamicDesc().id)
                            .openFiles(dynamic.getDynamicDesc().quqiId, dynamic.getDynamicDesc().nodeId, previewFiles, true);
                } else if (FileTypeSets.isVideoType(dynamic.getDynamicContent().fileType)) {
                    fileData.isVideo = true;
                    previewFiles.add(fileData);
                    OpenMediaUtil.create(getHostActivity())
                            .setMediaType(1)
                            .setFileMode(5)
                            .setSquareId(dynamic.getDynamicDesc().id)
                            .openFiles(dynamic.getDynamicDesc().quqiId, dynamic.getDynamicDesc().nodeId, previewFiles, true);
                } else if (FileTypeSets.isAudioType(dynamic.getDynamicContent().fileType)) {
                    previewFiles.add(fileData);
                    OpenMediaUtil.create(getHostActivity())
                            .setMediaType(2)
                            .setFileMode(5)
                            .setSquareId(dynamic.getDynamicDesc().id)
                            .openFiles(dynamic.getDynamicDesc().quqiId, dynamic.getDynamicDesc().nodeId, previewFiles, true);
                } else {
                    // A file that is not image, video or audio goes through the document open
                    // request. The post's quqiId is given as the team id and the file name as
                    // setDirName.
                    DocOpenRequest
                            .create(getHostActivity())
                            .setInSpace(false)
                            .setTeamId(dynamic.getDynamicDesc().quqiId)
                            .setNodeId(dynamic.getDynamicDesc().nodeId)
                            .setFileType(dynamic.getDynamicContent().fileType)
                            .setDirName(dynamic.getDynamicContent().fileName)
                            .setFileSuffix(dynamic.getDynamicContent().ext)
                            .setPersonal(false)
                            .setFileMode(5)
                            .setSquareId(dynamic.getDynamicDesc().id)
                            .checkAndOpen(true);
                }
                break;
            case 1:// 添加好友---头像
                // The passport id is made into a string with "" + so it can be compared with the
                // String publisherId. For example, passport 123 matches "123". Clicks on the
                // user's own post stop here, so no dialog or report is sent.
                if (("" + AppPrefs.getInstance().getPassportId()).equals(dynamic.getDynamicDesc().publisherId)) {
                    return;
                }
                ServiceStatistic.reportBehavior("square_tab_avatar_click",
                        JsonBuilder.create()
                                .put("dynamic_id", dynamic.getDynamicDesc().id)
                                .put("publisher_id", dynamic.getDynamicDesc().publisherId)
                                .toString());
                EventTracker.trackEvent(context, "square_tab_avatar_click");
                showAddFriendDialog(dynamic.getDynamicDesc().publisherId);
                break;
            case 2:// 添加好友
                if (("" + AppPrefs.getInstance().getPassportId()).equals(dynamic.getDynamicDesc().publisherId)) {
                    return;
                }

                ServiceStatistic.reportBehavior("square_tab_addFriend_click",
                        JsonBuilder.create()
                                .put("dynamic_id", dynamic.getDynamicDesc().id)
                                .put("publisher_id", dynamic.getDynamicDesc().publisherId)
                                .toString());
                EventTracker.trackEvent(context, "square_tab_addFriend_click");
                showAddFriendDialog(dynamic.getDynamicDesc().publisherId);
                break;
            case 3:// 加入团队
                ServiceStatistic.reportBehavior("square_tab_applyGroup_click",
                        JsonBuilder.create()
                                .put("dynamic_id", dynamic.getDynamicDesc().id)
                                .put("quqi_id", dynamic.getDynamicDesc().quqiId)
                                .toString());
                EventTracker.trackEvent(context, "square_tab_applyGroup_click");
                // Joining from a post passes 1 as the first argument. Joining from the recommended
                // strip in onTeamApplyClick passes 2 instead.
                presenter.applyToJoinTeam(1, dynamic.getDynamicDesc().quqiId);
                break;
            case 4:// 举报
                ServiceStatistic.reportBehavior("square_tab_report_click",
                        JsonBuilder.create().put("dynamic_id", dynamic.getDynamicDesc().id).toString());
                EventTracker.trackEvent(context, "square_tab_report_click");
                // The report page is opened with the post id in a dynamic_id query.
                WebPageLauncher.openWebUrl(context, "dynamic_id=" + dynamic.getDynamicDesc().id);
                break;
            case 5:// 点赞
                presenter.likeDynamic(dynamic.getDynamicDesc().id);
                // The event name comes from isLiked: 0 gives like_click, and any other value gives
                // like_cancel_click.
                EventTracker.trackEvent(context, dynamic.getDynamicDesc().isLiked == 0 ? "like_click" : "like_cancel_click");
                break;
        }
    }

    /**
     * The click is counted before the team lookup, so it is recorded even when the position has no
     * team.
     */
    private void onTeamApplyClick(int position) {
        EventTracker.trackEvent(context, "groupRec_applicationBtn_click");
        Team team = recommendAdapter.getTeam(position);
        if (team == null) {
            return;
        }
        presenter.applyToJoinTeam(2, team.quqiId);
    }

    /**
     * 点击广场过滤key item
     *
     * @param position 位置
     * @param view     view
     */
    private void onTagClick(int position, View view) {
        // Selecting the tab runs the tab listener, which loads the feed and syncs the chips. If
        // the tab is already selected, TabLayout calls onTabReselected instead, which does
        // nothing, so no reload happens. The panel is then closed.
        selectedTabIndex = position;
        binding.toolbar.tabLayout.getTabAt(position).select();
        binding.frameContainer.setVisibility(View.GONE);
    }

    /**
     * Screen width in pixels, used to size ad requests.
     */
    private float screenWidth;
    /**
     * True only when no page load is pending and more pages may exist. The scroll listener and the
     * event handler check it before loading.
     */
    private boolean canLoadMore = true;
    /**
     * Hold the most recent ad loaders for the two slots. Each loadNativeAd call replaces one of
     * them.
     */
    private ATNative firstNativeAd;
    private ATNative secondNativeAd;

    /**
     * 更新两个广告
     */
    private void loadAds() {
        // Users with VIP type 4 get no ad requests.
        if (AccountManager.getInstance().getVipType() == 4) {
            return;
        }
        // Both slots are always asked for together, first and then second.
        loadNativeAd(true);
        loadNativeAd(false);
    }

    /**
     * 加载广告
     *
     * @param isFirst true 表示加载第一个广告，否则加载第二个广告
     */
    private void loadNativeAd(boolean isFirst) {
        // Ad views need a live host activity, so nothing is requested after it is destroyed.
        if (ActivityUtils.isActivityDestroyed(getHostActivity())) {
            return;
        }
        AppLogger.logInfo("loadAd: --------isFirst = " + isFirst);
        // A new ad view is made for every request, and the adapter is given it once an ad loads.
        ATNativeAdView nativeAdView = new ATNativeAdView(getHostActivity());

        // isFirst picks both the placement id and the slot the result goes into.
        ATNative atNative = new ATNative(getHostActivity(), isFirst ? "YOUR_FIRST_PLACEMENT_ID" : "YOUR_SECOND_PLACEMENT_ID", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // The ad is read from the field at callback time, not from the local loader. If a
                // later request has replaced the field, the ad comes from that newer loader.
                if (ActivityUtils.isActivityDestroyed(getHostActivity())) {
                    return;
                }
                if (isFirst) {
                    if (firstNativeAd == null) {
                        return;
                    }
                } else {
                    if (secondNativeAd == null) {
                        return;
                    }
                }
                NativeAd nativeAd = null;
                if (isFirst) {
                    nativeAd = firstNativeAd.getNativeAd();
                } else {
                    nativeAd = secondNativeAd.getNativeAd();
                }
                if (nativeAd == null) {
                    return;
                }
                // All impression, click, video and deeplink events are received but ignored.
                nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    }

                    @Override
                    public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {

                    }
                });

                // Closing an ad deletes the feed entry at that slot's adapter position and then
                // requests both ads again.
                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                        if (ActivityUtils.isActivityDestroyed(getHostActivity())) {
                            return;
                        }
                        presenter.deleteDynamic(squareAdapter.getAdPosition(isFirst));
                        loadAds();
                    }
                });

                // The container is rendered first, then the adapter gets the view and whether the
                // ad is express, and prepare runs after that.
                nativeAd.renderAdContainer(nativeAdView, null);
                squareAdapter.updateAdView(isFirst, nativeAdView, nativeAd.isNativeExpress());
                nativeAd.prepare(nativeAdView, null);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
            }
        });

        Map<String, Object> localEx = new HashMap<>();
        localEx.put("key_width", screenWidth);
        // Sized for a 3:2 ad. For example, screenWidth 1080 gives key_height (int)(1080 * 2 / 3) =
        // 720. screenWidth is set at the start of initViews, before the first tab loads ads.
        localEx.put("key_height", (int) (screenWidth * 2.0f / 3));
        // The request also passes fixed extras: tt_image_height 0, and gdtad_height set to
        // WRAP_CONTENT.
        localEx.put("tt_image_height", 0);
        localEx.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);

        // The new loader replaces the old one for this slot before the request is sent, so the
        // load callback finds it in the field.
        if (isFirst) {
            firstNativeAd = atNative;
            firstNativeAd.setLocalExtra(localEx);
            firstNativeAd.makeAdRequest();
        } else {
            secondNativeAd = atNative;
            secondNativeAd.setLocalExtra(localEx);
            secondNativeAd.makeAdRequest();
        }
    }

    /**
     * Shows the first page of a tag's feed. It stops the refresh spinner and shows the empty view
     * for a null or empty list. The list is still handed to the adapter, and canLoadMore is set
     * again.
     */
    @Override
    public void showDynamics(List<SquareRes.Dynamic> dynamics) {
        AppLogger.logInfo("getDataSuccess: -----1");
        if (ActivityUtils.isActivityDestroyed(getHostActivity())) {
            return;
        }
        if (binding == null) {
            return;
        }
        binding.refreshLayout.setRefreshing(false);
        if (dynamics == null || dynamics.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }
        squareAdapter.setItems(dynamics);
        canLoadMore = true;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        if (ActivityUtils.isActivityDestroyed(getHostActivity())) {
            return;
        }
        if (binding != null) {
            binding.refreshLayout.setRefreshing(false);
        }
        // A false value here stops the scroll listener from loading more until a refresh or tab
        // switch.
        canLoadMore = hasMore;
        // 已经到底了
        if (!hasMore) {
            squareAdapter.updateFooterText("已经到底了");
        }
    }

    /**
     * 清除动态内容
     */
    @Override
    public void clearDynamics() {
        if (ActivityUtils.isActivityDestroyed(getHostActivity())) {
            return;
        }
        if (binding != null) {
            binding.refreshLayout.setRefreshing(false);
        }
        AppLogger.logInfo("clearData: start clearData");
        squareAdapter.setItems(null);
        canLoadMore = true;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        AppLogger.logInfo("onResume: -----------------onPageResume");
        StatusBarUtils.setStatusBarColor(getHostActivity(), getResources().getColor(R.color.ffTo19));
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        AppLogger.logInfo("onResume: -----------------onCreateResume");
        topBarSkin = ImageLoader.getInstance(context).getSkin("main_top_bar");
        StatusBarUtils.setStatusBarColor(getHostActivity(), getResources().getColor(R.color.ffTo19));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImageLoader.getInstance(context).applySkin(getHostActivity(), topBarSkin);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null || ActivityUtils.isActivityDestroyed(getHostActivity())) {
            return;
        }
        switch (event.code) {
            case 1000002:
                if (canLoadMore && tags.size() > selectedTabIndex) {
                    if (binding != null) {
                        binding.refreshLayout.setRefreshing(true);
                    }
                    binding.recyclerView.scrollToPosition(0);
                    // The flag is cleared here as in the scroll listener, so a repeat of this
                    // event during the load is ignored.
                    canLoadMore = false;
                    // 更新广告
                    loadAds();
                    presenter.loadDynamics(true, tags.get(selectedTabIndex).getId());
                }
                break;
        }
    }

    /**
     * The publisher id is parsed as a long and is the user asked. The current user's name is
     * passed as the message.
     */
    private void showAddFriendDialog(String quqiId) {
        new AddFriendDialog.AddFriendDialogBuilder(context)
                .setMessage(AccountManager.getInstance().getUserName())
                .setUserId(NumberUtils.parseLongSafe(quqiId))
                .setSourceType(3)
                .setListener(new AddFriendCallback() {
                    @Override
                    public void onConfirm(AddFriendDialog dialog, String msg) {

                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    /**
     * View binding for the page layout. It is set in onCreateView, and several callbacks check it
     * for null before use.
     */
    private MainTabSquarePageLayoutBinding binding;
    private SquareListAdapter squareAdapter;
    private RecommendTeamsAdapter recommendAdapter;
    private LinearLayoutManager layoutManager;
    private SquareActions presenter;
    /**
     * Position of the selected tag. It indexes tags, the tabs and the chips alike, and is set by
     * tab selection and by chip clicks.
     */
    private int selectedTabIndex = 0;
    /**
     * All tags, with the two fixed ones first and then the server tags that showTags appends. Tabs
     * and chips are built from this list in the same order.
     */
    private final List<TagData> tags = new ArrayList<>();
    /**
     * Top-bar skin read at the first resume. It stays null until then.
     */
    private SkinModel.Skin topBarSkin;

    /**
     * 更新界面的tab 选中状态
     */
    public void updateTagSelection() {
        if (binding.frameContainer.getVisibility() == View.GONE) {
            return;
        }
        for (int i = 0; i < binding.flexboxLayout.getChildCount(); i++) {
            CornerTextView child = ((CornerTextView) binding.flexboxLayout.getChildAt(i));
            child.setSelected(i == selectedTabIndex);
            updateTagStyle(child);
        }
    }

    @Override
    public void showTags(List<TagData> tagDataList) {
        if (tagDataList == null) {
            return;
        }
        tags.addAll(tagDataList);
        for (int i = 0; i < tagDataList.size(); i++) {
            TagData tagData = tagDataList.get(i);
            binding.toolbar.tabLayout.addTab(binding.toolbar.tabLayout.newTab()
                    .setCustomView(createTabView(tagData.getName()))
                    .setTag(tagData.getId()), false);
        }
        // The chips are rebuilt from the full list and then the selection is marked again, since
        // new chips start unselected.
        renderTags();
        updateTagSelection();
    }

    @Override
    public void showRecommendTeams(List<Team> d) {
        if (ActivityUtils.isActivityDestroyed(getHostActivity())) {
            return;
        }
        if (d == null || d.isEmpty()) {
            binding.toolbar.recyclerView.setVisibility(View.GONE);
            binding.toolbar.titleText.setVisibility(View.GONE);
        } else {
            binding.toolbar.recyclerView.setVisibility(View.VISIBLE);
            binding.toolbar.titleText.setVisibility(View.VISIBLE);
        }
        recommendAdapter.update(d);
    }

    /**
     * 创建tab布局
     */
    @SuppressLint("ResourceType")
    public View createTabView(String name) {
        ETextWithIcon textView = new ETextWithIcon(context);
        textView.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selector));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setText(name);
        textView.setIconSizeDp(15, 3);
        textView.setPadding(0, DensityUtils.dpToPx(context, 4), 0, 0);
        return textView;
    }

    /**
     * Selected chips get a yellow fill and stroke with black text. Unselected chips get a
     * transparent fill, a gray_e8 stroke and blackToWhite text.
     */
    private void updateTagStyle(CornerTextView button) {
        if (button.isSelected()) {
            button.setSolidColor(getResources().getColor(R.color.yellow));
            button.setStrokeColor(R.color.yellow);
            button.setTextColor(getResources().getColor(com.alranix.drivepro.R.color.black));
        } else {
            button.setSolidColor(Color.TRANSPARENT);
            button.setStrokeColor(R.color.gray_e8);
            button.setTextColor(getResources().getColor(R.color.blackToWhite));
        }
    }
}
