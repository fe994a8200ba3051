/*
 * A fragment that shows the home team list, with a tab bar, banners, a search box and a
 * swipe-enabled grid RecyclerView. User actions go to a TeamListController, held as a
 * DownloadListener, which reports back through HomeListener callbacks such as showTeamSections,
 * showFolders and onPageLoaded. Most of those callbacks return early when the host activity is
 * destroyed, and otherwise push lists into TeamListAdapter. onCreateView calls initTabs,
 * initListView and loadData in that order, because loadData uses the controller that initListView
 * creates. EventBus messages drive refreshing, reloading and the section jump; the page registers
 * in initListView and unregisters in onDestroyView.
 */
package com.alranix.drivepro.pages.home.teams;

import android.Manifest;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.library.model.ETabData;
import com.prirevio.library.widget.bannerView.BannerItem;
import com.google.android.material.tabs.TabLayout;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.TeamListPageLayoutBinding;
import com.alranix.drivepro.model.HomeBanner;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.scanQRCode.ScanQRCodeActivity;
import com.alranix.drivepro.pages.teamSettings.superteam.TeamSettingsPage;
import com.alranix.drivepro.pages.webView.InnerWebPageActivity;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.expandTeamSpaceDialog.ExpandTeamSpaceDialog;
import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;
import com.alranix.drivepro.widget.sharepopup.teamShare.SharePopupWindow;
import com.alranix.drivepro.widget.upgradeTeamDialog.UpgradeTeamDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import menu.ActionMenu;
import analytics.EventTracker;
import api.ApiPaths;
import dropdown.DropdownMenu;
import menu.MenuItemData;
import app.event.EventMessage;
import app.filelist.FileListNavigator;
import app.env.DeepLinkRouter;
import app.env.TeamJoinHelper;
import app.bootstrap.ImageLoader;
import input.InputConfirmListener;
import app.prefs.AppPrefs;
import app.router.ServiceRouter;
import search.SearchViewListener;
import app.session.AccountManager;
import app.session.GrayModeManager;
import share.FileMenuParams;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import teamhome.TeamCreator;
import app.team.list.DownloadListener;
import app.team.list.HomeListener;
import app.team.list.TeamListController;
import app.util.ActivityUtils;
import app.util.AppLogger;
import util.DensityUtils;
import app.util.FileSuffixUtils;
import app.util.IntentBuilder;
import app.util.StatusBarUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamListPage extends BaseFragment
        implements HomeListener, View.OnClickListener {

    /**
     * Created lazily in onUserLoaded and reused for every later join request.
     */
    private TeamJoinHelper memberPresenter;
    /**
     * Created on the first createTeam call and then reused. onDestroyView releases it, and event
     * 2009 asks it for loadUserLevel.
     */
    private TeamCreator dataPresenter;
    /**
     * Holds the dialog from the last showRenameDialog call. showErrorMessage routes errors into it
     * while it is showing, and showTrashList dismisses it and clears this field.
     */
    private NewInputDialog renameDialog;

    private TeamListPageLayoutBinding binding;
    /**
     * Set in initListView with this page as its listener, and destroyed in onDestroy. Methods that
     * call it without a null check assume initListView has already run.
     */
    private DownloadListener teamPresenter;
    private TeamListAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Adapter positions where sections start, as passed to showTeamSections. The event-102 jump
     * reads them and casts each element to int.
     */
    private List sectionPositions;

    /**
     * Display mode read from AppPrefs in initListView. The view-mode button toggles it between 0
     * and 3. Mode 0 means no side padding; any other value adds listPadding on both sides.
     */
    private int viewMode;
    /**
     * Side padding in pixels, set to 12dp in initListView and used by updateListPadding.
     */
    private int listPadding = 0;
    /**
     * True while the search box holds text. It is passed to every adapter.setTeams call except the
     * one in showShareList, and onPageLoaded uses it to pick the empty message.
     */
    private boolean searching = false;

    /**
     * The floating banner last accepted by showBanner. While it is null, loadData also calls
     * onReset, and clicks on the floating image are ignored.
     */
    private HomeBanner banner;

    private void createTeam() {
        // The same TeamCreator is reused, so repeated create clicks restart one instance.
        if (dataPresenter == null) {
            dataPresenter = new TeamCreator(context);
        }
        dataPresenter.start();
    }

    /**
     * Dispatches the action ids that onSelectionChanged attaches to its ActionMenu items. An id
     * not listed here does nothing.
     */
    private void handleMenuAction(Team team, int position, String action) {
        switch (action) {
            case "reName":
                // Only masters or admins may rename; anyone else only gets a toast.
                if (!team.isMasterOrAdmin()) {
                    showToast("非管理员不可编辑");
                    return;
                }
                showRenameDialog(team.name, position);
                break;
            case "switchStick":
                // Sends the inverse of the current pin state: isStick 1 sends false, and any other
                // value sends true.
                teamPresenter.onStateChanged(!(team.isStick == 1), team.quqiId);
                break;
            case "teamSetting":
                IntentBuilder.create()
                        .putLong("QUQI_ID", team.quqiId)
                        .startActivityTo(context, TeamSettingsPage.class);
                break;
            case "setAllRead":
                teamPresenter.onLevel(position);
                break;
            case "inviteMember":
                // The dispatch and the tracking run before the ban check, so they happen even for
                // a banned team.
                ServiceRouter.dispatchCommand(context, 2);
                EventTracker.track(context, "homepg_group_actionSheet_invite_click");
                if (team.isBanned()) {
                    showToastRes(R.string.team_frozen);
                    return;
                }
                teamPresenter.onDuration(team.quqiId);
                break;
            case "upgradeTeam":
                EventTracker.track(context, "homepg_ordinaryGroup_upGradeBtn_click");
                // After a successful upgrade, the callback reloads the row through onIndexChanged
                // using the same position.
                new UpgradeTeamDialog.UpgradeTeamDialogBuilder(context)
                        .setTeamId(team.quqiId)
                        .setNeedReenter(false)
                        .setCallback(() -> reloadTeam(position))
                        .show();
                break;
        }
    }

    private void reloadTeam(int position) {
        teamPresenter.onIndexChanged(position);
    }

    /**
     * Runs for each row through the swipe-menu creator set in initListView. Recommended rows, and
     * rows whose itemType is not 0, get no swipe items. The right menu gets the pin item first and
     * the read-all item second, which is the index order onMenuItemClick relies on.
     */
    private void createSwipeMenu(
            int swipeWidth,
            SwipeMenu leftMenu,
            SwipeMenu rightMenu,
            int position) {
        Team team = adapter.getTeam(position);
        if (team.isRecommend || team.itemType != 0) {
            return;
        }
        SwipeMenuItem topItem = new SwipeMenuItem(context);
        // -1: match the row height
        topItem.setHeight(-1);
        topItem.setWidth(swipeWidth);
        topItem.setTextSize(12);
        // The label follows the current pin state, so after a toggle it flips once the menu is
        // built again.
        topItem.setText(team.isStick == 1 ? "取消置顶" : "置顶群组");
        topItem.setTextColorResource(com.alranix.drivepro.R.color.white);
        topItem.setBackgroundColorResource(R.color.gray_f8);
        rightMenu.addMenuItem(topItem);

        SwipeMenuItem markAllItem = new SwipeMenuItem(context);
        markAllItem.setHeight(-1);
        markAllItem.setWidth(swipeWidth);
        markAllItem.setTextSize(12);
        markAllItem.setText("全部已读");
        markAllItem.setTextColorResource(com.alranix.drivepro.R.color.white);
        markAllItem.setBackgroundColorResource(R.color.gray_f9);
        rightMenu.addMenuItem(markAllItem);
    }

    /**
     * Closes the open menu before acting. Bridge position 0 is the pin item added first in
     * createSwipeMenu; any other position goes to onLevel, like the setAllRead action.
     */
    private void onMenuItemClick(SwipeMenuBridge menuBridge,
                                 int position) {
        menuBridge.closeMenu();
        Team team = adapter.getTeam(position);
        // The row may no longer resolve to a team by the time the menu item is tapped.
        if (team == null) {
            return;
        }
        if (menuBridge.getPosition() == 0) {
            teamPresenter.onStateChanged(!(team.isStick == 1), team.quqiId);
        } else {
            teamPresenter.onLevel(position);
        }
    }

    private void onItemClick(View view, int position) {
        // A tap that ends a swipe gesture is ignored, so opening a swipe menu does not also open
        // the team.
        if (adapter.isSwiping()) {
            return;
        }
        Team team = adapter.getTeam(position);
        // Because && binds tighter than ||, this returns for a null team, for a recommended team,
        // or for an itemType other than 0 and 3. For example, itemType 3 opens the team but
        // itemType 5 does not.
        if (team == null
                || team.isRecommend
                || team.itemType != 0
                && team.itemType != 3) {
            return;
        }
        // Teams of type 21 are tracked under their own event name.
        EventTracker.track(context, team.type == 21 ? "homepg_enterSuperGroup_click" : "homepg_enterOtherGroup_click");
        // The file list is opened through the parent fragment, with the team's quqiId and its name
        // as the directory name.
        FileListNavigator
                .create(team.quqiId)
                .setDirName(team.name)
                .buildArgs()
                .openFromFragment(getParentFragment());
    }

    /**
     * Handles the buttons inside a row; focus says which one was pressed. 0 opens the action sheet
     * for masters or admins and calls onSizeUpdated for everyone else. 1 toggles the pin, 2 calls
     * onLevel, and 3 tracks the recommend join button and calls onTimeUpdated.
     */
    private void onItemButtonClick(View view,
                                   int position,
                                   int focus) {
        Team team = adapter.getTeam(position);
        if (team == null) {
            return;
        }
        if (binding != null) {
            // Pressing any row button closes the search keyboard first.
            binding.toolbar.searchView.hideKeyboard();
        }
        switch (focus) {
            case 0:
                if (!team.isMasterOrAdmin()) {
                    teamPresenter.onSizeUpdated(team.quqiId, position);
                } else {
                    // Passes owned as true, so the action sheet includes the inviteMember item.
                    onSelectionChanged(team.quqiId, true, position);
                }
                break;
            case 1:
                teamPresenter.onStateChanged(!(team.isStick == 1), team.quqiId);
                break;
            case 2:
                teamPresenter.onLevel(position);
                break;
            case 3:
                EventTracker.track(context, "homepage_recommend_joinBtn_click");
                teamPresenter.onTimeUpdated(team.quqiId);
                break;
        }
    }

    /**
     * Posted once from initListView, one second after setup, to hide the search mask.
     */
    private void hideSearchMask() {
        binding.toolbar.searchView.setMaskVisible(false);
    }

    private void onBannerClick(BannerItem item) {
        if (item == null) {
            return;
        }
        // The banner id is appended to the event name, so each banner gets its own event.
        EventTracker.track(context, "homepg_banner_click_" + item.getId());
        // A banner without a link only records the click.
        if (!TextUtils.isEmpty(item.getLinkUrl())) {
            DeepLinkRouter.routeUrl(context, item.getLinkUrl());
        }
    }

    private void onDropdownRefresh() {
        EventTracker.track(context, "homePage_dropdownRefresh");
        Activity activity = getHostActivity();
        // Reloading happens only through a HomePage host that is not finishing. With any other
        // host, the pull-to-refresh only tracks the event.
        if (activity instanceof HomePage && !activity.isFinishing()) {
            ((HomePage) activity).loadHomeData(false);
        }
    }

    /**
     * The indexes follow the order in which onClick adds the three DropdownMenu items: create,
     * join, scan.
     */
    private void onMoreMenuClick(int position) {
        switch (position) {
            case 0:
                createTeam();
                break;
            case 1:
                EventTracker.track(context, "homepg__joinGroup_click");
                openJoinGroupPage();
                break;
            case 2:
                startScanQRCode();
                break;
        }
    }

    private void openJoinGroupPage() {
        IntentBuilder.create()
                .putString("WEB_PAGE_URL", ApiPaths.buildUrl(ApiPaths.JOIN_TEAM_PAGE))
                .startActivityTo(context, InnerWebPageActivity.class);
    }

    /**
     * A selected tab gets 24sp bold text with no padding. An unselected tab gets 16sp normal text
     * with 6dp of top padding. A null view is ignored.
     */
    public void setTabStyle(TextView tab,
                            boolean selected) {
        if (tab == null) {
            return;
        }
        if (selected) {
            tab.setTextSize(24);
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab.setPadding(0, 0, 0, 0);
        } else {
            tab.setTextSize(16);
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tab.setPadding(0, DensityUtils.dp2px(context, 6), 0, 0);
        }
    }

    @Override
    public void onTabSwitched(int selfCount,
                              int joinCount) {
        Activity activity = getHostActivity();
        // These callbacks can arrive after the host is gone, so each one returns early when the
        // activity is destroyed.
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // Hands both group counts to the adapter.
        adapter.setGroupCounts(selfCount, joinCount);
    }

    @Override
    public void showRecentFiles(List recentFiles) {
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        List<BannerItem> banners = new ArrayList<>();
        // Each item is cast to HomeBanner and mapped to a BannerItem built from its id, address,
        // link and title. On null or empty input the banner view keeps its current visibility but
        // still receives an empty list.
        if (recentFiles != null && !recentFiles.isEmpty()) {
            binding.toolbar.bannerView.setVisibility(View.VISIBLE);
            for (HomeBanner item : (List<HomeBanner>) recentFiles) {
                banners.add(new BannerItem(item.id, item.address, item.link, item.title));
            }
        }
        binding.toolbar.bannerView.setDate(banners);
    }

    @Override
    public void showTeamSections(
            int unreadCount,
            List sections,
            List files) {
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)
                || files == null
                || adapter == null) {
            return;
        }
        // Teams reach the adapter even when the page is not user-visible; only the unread-count
        // update is skipped in that case.
        adapter.setTeams(files, searching);
        sectionPositions = sections;
        if (!getUserVisibleHint()) {
            return;
        }
        activity = getHostActivity();
        // The unread count goes to HomePage as the second argument, with 0 as the first.
        if (activity instanceof HomePage && !activity.isFinishing()) {
            ((HomePage) activity).updateMsgCount(0, unreadCount);
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // When isPreventRestore is true, initTabs, initListView and loadData also returned early,
        // so nothing here touches the list or the controller.
        if (isPreventRestore()) {
            return;
        }
        StatusBarUtils.setLightStatusBar(getHostActivity(),
                getResources().getBoolean(R.bool.windowLightStatusBar));
        if (binding != null) {
            binding.toolbar.bannerView.startAutoPlay();
        }
        // Refreshes the failed-transfer badge when the page first resumes.
        updateTeamCount();
    }

    /**
     * Builds a centered tab label, colored by the tab text selector and styled by setTabStyle for
     * its starting state.
     */
    public TextView createTabView(String title,
                                  boolean selected) {
        TextView textView = new TextView(context);
        textView.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selector));
        setTabStyle(textView, selected);
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        return textView;
    }

    @Override
    public void onVisibilityChanged(boolean fromHidden) {
        super.onVisibilityChanged(fromHidden);
        if (isPreventRestore()) {
            return;
        }
        AppLogger.logDebug("QLog", "onPageResume: isFromHidden = " + fromHidden);
        StatusBarUtils.setLightStatusBar(getHostActivity(),
                getResources().getBoolean(R.bool.windowLightStatusBar));
        if (binding != null) {
            binding.toolbar.bannerView.startAutoPlay();
        }
        // Only a return from hidden recolors the status bar and calls onEmpty.
        if (fromHidden) {
            StatusBarUtils.setStatusBarColor(getHostActivity(), getResources().getColor(R.color.ffTo11));
            if (teamPresenter != null) {
                teamPresenter.onEmpty();
            }
        }

        // Both flags are reset to false on every visibility change, whether or not the page was
        // hidden before.
        if (teamPresenter != null) {
            teamPresenter.onToggled(false);
            teamPresenter.onVisibility(false);
        }
        updateTeamCount();
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
        // Becoming user-visible stops banner autoplay. Becoming invisible runs the full
        // onVisibilityChanged(true) path, which restarts autoplay and recolors the status bar.
        if (visible) {
            if (binding != null) {
                binding.toolbar.bannerView.stopAutoPlay();
            }
        } else {
            onVisibilityChanged(true);
        }
    }

    /**
     * Sends the first requests after initListView: onResult with the saved viewMode, then onEmpty,
     * then onReset only if no banner has been accepted yet. It finishes by applying the padding
     * for the current mode.
     */
    protected void loadData() {
        if (isPreventRestore()) {
            return;
        }
        teamPresenter.onResult(false, viewMode);
        teamPresenter.onEmpty();
        if (banner == null) {
            teamPresenter.onReset();
        }
        updateListPadding();
    }

    protected void initListView() {
        if (isPreventRestore()) {
            return;
        }
        // 68dp per swipe item, computed once and captured by the swipe-creator lambda.
        int swipeWidth = DensityUtils.dp2px(context, 68);
        listPadding = DensityUtils.dp2px(context, 12);
        viewMode = AppPrefs
                .getInstance()
                .getTeamListDisplayType();
        // This registration pairs with the unregister in onDestroyView, which is skipped under the
        // same isPreventRestore check.
        EventBus.getDefault().register(this);
        teamPresenter = new TeamListController(this);

        binding.recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, position) ->
                createSwipeMenu(swipeWidth, leftMenu, rightMenu, position));

        binding.recyclerView.setOnItemMenuClickListener(this::onMenuItemClick);
        binding.recyclerView.setOnItemClickListener(this::onItemClick);
        // On every touch-down, swiping is unlocked and every open swipe menu is closed except the
        // one on the row under the finger. That leaves at most that row's menu open.
        binding.recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    adapter.unlockSwipe();
                    View view = binding.recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (view != null) {
                        adapter.updateSwipeState();
                        adapter.closeSwipeExcept(binding.recyclerView.getChildLayoutPosition(view));
                    }
                }
                // Returns the default of false, so the touch still reaches the RecyclerView and
                // its swipe handling.
                return super.onInterceptTouchEvent(rv, e);
            }
        });

        // The touch listener reads adapter only when a touch arrives, so creating the adapter
        // after attaching the listener is fine.
        adapter = new TeamListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
        adapter.setActionListener(this::onItemButtonClick);

        binding.toolbar.searchView.setOnSearchViewListener(new SearchViewListener() {
            @Override
            public void onFocusChanged(boolean isSuggestion) {

            }

            @Override
            public void onSearch(String text, boolean submitted, boolean suggestion) {
                EventTracker.track(context, "homepg_searchForGroup_click");
                // The mask shows only for a non-suggestion search with empty text. For example,
                // clearing the box shows it, and typing any character hides it.
                binding.toolbar.searchView.setMaskVisible(!suggestion && TextUtils.isEmpty(text));
                searching = !TextUtils.isEmpty(text);
                teamPresenter.onMessage(text);
                if (binding != null) {
                    // Pull-to-refresh is enabled only while the search is a suggestion search.
                    binding.refreshLayout.setEnabled(suggestion);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        binding.toolbar.searchView.setMaskLayer(binding.divider);
        binding.toolbar.searchView.postDelayed(this::hideSearchMask, 1000);

        // These views all route to onClick, which switches on the view id.
        binding.toolbar.searchView.setOnClickListener(this);
        binding.toolbar.bannerView.setOnPageClickListener(this::onBannerClick);
        binding.toolbar.moreImage.setOnClickListener(this);
        binding.toolbar.group.setOnClickListener(this);
        binding.toolbar.appBarLayout.setOnClickListener(this);
        binding.toolbar.bannerView.setOnClickListener(this);
        binding.toolbar.divider.setOnClickListener(this);

        binding.imageSecond.setOnClickListener(this);
        binding.imageFirst.setOnClickListener(this);
        binding.refreshLayout.setOnRefreshListener(this::onDropdownRefresh);
    }

    @Override
    public void showBanner(HomeBanner banner) {
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // A banner without an image URL is ignored and does not replace the one already stored.
        if (banner == null || TextUtils.isEmpty(banner.getImgUrl())) {
            return;
        }
        // Kept so that the floating-image click and loadData can check it.
        this.banner = banner;
        binding.container.setVisibility(View.VISIBLE);
        ImageLoader
                .with(context)
                .load(banner.getImgUrl())
                .into(binding.imageSecond);
    }

    /**
     * Sets the banner size, the two-column grid, the three filter tabs and optional gray mode. It
     * needs binding, so it runs only from onCreateView after inflation.
     */
    protected void initTabs() {
        if (isPreventRestore()) {
            return;
        }
        StatusBarUtils.setLightStatusBar(getHostActivity(),
                getResources().getBoolean(R.bool.windowLightStatusBar));

        int padding = DensityUtils.dp2px(context, 24);
        int width = StatusBarUtils.getScreenWidth(context);
        ViewGroup.LayoutParams lytParams = binding.toolbar.bannerView.getLayoutParams();
        // The banner height is 0.368 of the screen width minus 24dp. For example, if 24dp is 72px
        // on a 1080px-wide screen, (1080 - 72) * 0.368 = 370.9, which is truncated to 370px.
        lytParams.height = (int) ((width - padding) * 0.368);
        binding.toolbar.bannerView.setLayoutParams(lytParams);
        binding.toolbar.bannerView.setAutoPlay(true);

        // A two-column grid. The view types listed below span both columns and take full rows; any
        // other type sits two to a row.
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = TeamListPage.this.adapter.getItemViewType(position);
                if (viewType == 0
                        || viewType == 101
                        || viewType == 6660
                        || viewType == 10003
                        || viewType == 10004) {
                    return 2;
                }
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);

        // The tags 0, 1 and 2 are the indexes that onTabSelected reads back and sends to onCount.
        // The first tab is added already selected.
        binding.toolbar.tabLayout.addTab(
                binding.toolbar.tabLayout
                        .newTab()
                        .setCustomView(createTabView("全部", true))
                        .setTag(0),
                true);

        binding.toolbar.tabLayout.addTab(
                binding.toolbar.tabLayout
                        .newTab()
                        .setCustomView(createTabView("管理的", false))
                        .setTag(1));

        binding.toolbar.tabLayout.addTab(
                binding.toolbar.tabLayout
                        .newTab()
                        .setCustomView(createTabView("加入的", false))
                        .setTag(2));

        // The listener is added after the tabs, so selecting tab 0 during setup triggers neither
        // onCount nor tracking.
        binding.toolbar.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab without a tag is ignored.
                if (tab.getTag() == null) {
                    return;
                }
                setTabStyle((TextView) tab.getCustomView(), true);
                int index = (int) tab.getTag();
                teamPresenter.onCount(index);
                switch (index) {
                    case 0:
                        EventTracker.track(context, "homepg_allTab_click");
                        break;
                    case 1:
                        EventTracker.track(context, "homepg__managedTab_click");
                        break;
                    case 2:
                        EventTracker.track(context, "homepg__joinedTab_click");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabStyle((TextView) tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // When gray mode is on for the mainTabTeams key, the whole page root is desaturated.
        if (GrayModeManager.getInstance().isGrayEnabled("mainTabTeams")) {
            ViewUtils.setGrayscale(binding.getRoot());
        }
    }

    @Override
    public void showFolders(List teams) {
        Activity activity = getHostActivity();
        // A null list or a missing adapter leaves the current list as it is.
        if (ActivityUtils.isDestroyed(activity)
                || teams == null
                || adapter == null) {
            return;
        }
        adapter.setTeams(teams, searching);
    }

    @Override
    public void showShareList(List teams) {
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // Swaps the search view for the search container. A null or empty list shows the no-data
        // empty view and makes the divider INVISIBLE, which keeps its space.
        binding.toolbar.searchView.setVisibility(View.GONE);
        binding.toolbar.searchContainer.setVisibility(View.VISIBLE);
        if (teams == null || teams.isEmpty()) {
            binding.toolbar.titleText.setVisibility(View.VISIBLE);
            binding.toolbar.divider.setVisibility(View.INVISIBLE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setMsg(R.string.empty_no_data);
        } else {
            binding.toolbar.titleText.setVisibility(View.VISIBLE);
            binding.toolbar.divider.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
        // Renders in non-search mode whatever the searching flag says.
        adapter.setTeams(teams, false);
    }

    @Override
    public void showStarredList(List teams) {
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        adapter.setTeams(teams, searching);
    }

    @Override
    public void onPageLoaded(int level,
                             List teams) {
        // A null list is ignored before the host check; an empty list still clears the adapter.
        if (teams == null) {
            return;
        }
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        binding.toolbar.searchView.setVisibility(View.VISIBLE);
        adapter.setTeams(teams, searching);
        // Any non-empty result hides both the empty view and the search container.
        if (!teams.isEmpty()) {
            binding.emptyView.setVisibility(View.GONE);
            binding.toolbar.searchContainer.setVisibility(View.GONE);
            return;
        }
        // For an empty result: while searching, the search-empty message shows. Otherwise, when
        // level is above 0, both views are hidden. At level 0 or below, when not searching, the
        // views stay as they were.
        if (searching) {
            binding.toolbar.searchContainer.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setMsg(R.string.search_empty);
        } else if (level > 0) {
            binding.toolbar.searchContainer.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTeamDetail(long teamId, TeamInfo detail) {
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // Once userCount reaches maxUserCount, the expand-space dialog opens instead of the share
        // popup and takes over the loading view, which is not dismissed here. For example, 50 of
        // 50 opens the dialog, while 49 of 50, or a null detail, goes to sharing.
        if (detail != null
                && detail.userCount >= detail.maxUserCount) {
            new ExpandTeamSpaceDialog
                    .Builder(context)
                    .setTeamId(teamId)
                    .setMember(true)
                    .setLoadingView(loadingDialog)
                    .show();
            return;
        }
        dismissLoading();
        showSharePopup(teamId);
    }

    public void startScanQRCode() {
        EventTracker.track(context, "scanQRCode_click");
        RxPermissions permissionUtils = new RxPermissions(
                getHostActivity());
        // Without the camera permission, an explanation dialog shows first, and
        // CameraPermissionCallback makes the request if the user confirms. With the permission
        // already granted, the scanner opens directly.
        if (!permissionUtils.isGranted(Manifest.permission.CAMERA)) {
            new NewCommonDialog
                    .Builder(context)
                    .setTitle("扫一扫")
                    .setMessage("扫一扫功能需要使用您的相机访问权限，拒绝或取消授权不影响其他功能的使用")
                    .setCallback(new CameraPermissionCallback(this, permissionUtils))
                    .show();
            return;
        }
        IntentBuilder.create()
                .startActivityTo(context, ScanQRCodeActivity.class);
    }

    @Override
    public void showErrorMessage(
            int level,
            String message) {
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // The message appears only inside a rename dialog that is showing; otherwise it is
        // dropped.
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.showError(message);
        }
        // Level 700003 also records the groupName_change_illegal event.
        if (level == 700003) {
            EventTracker.track(context, "groupName_change_illegal");
        }
    }

    @Override
    public void showFileList(List files) {
        if (files == null) {
            return;
        }
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        adapter.setTeams(files, searching);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.moreIcon:
                EventTracker.track(context, "homepg_moreBtn_click");
                new DropdownMenu
                        .Builder(context)
                        .addItem(MenuItemData.create("创建群组").setIcon(R.drawable.team_create_icon))
                        .addItem(MenuItemData.create("加入群组").setIcon(R.drawable.team_join_icon))
                        .addItem(MenuItemData.create("扫一扫").setIcon(R.drawable.team_scan_icon))
                        .setOnItemClickListener(this::onMoreMenuClick)
                        .show(v);
                break;
            case R.id.view_mode:
                EventTracker.track(context, "homepg_group_switchViews_click");
                // Toggles the mode: any non-zero mode becomes 0, and 0 becomes 3. The choice is
                // saved to AppPrefs, sent to the controller and applied to the padding.
                if (viewMode != 0) {
                    viewMode = 0;
                } else {
                    viewMode = 3;
                }
                AppPrefs
                        .getInstance()
                        .setTeamListDisplayType(viewMode);
                teamPresenter.onCodeReceived(
                        viewMode);
                updateListPadding();
                break;
            case R.id.btn_next:
                // The cast assumes a non-null host is a HomePage.
                if (getHostActivity() == null) {
                    return;
                }
                ((HomePage) getHostActivity()).gotoTransferList();
                break;
            case R.id.imageSecond_2:
                // Clicks before showBanner has accepted a banner are ignored.
                if (banner == null) {
                    return;
                }

                EventTracker.trackWithValue(context, "floatingWindow_click", banner.getId());
                if (!TextUtils.isEmpty(banner.getUrl())) {
                    DeepLinkRouter.routeUrl(context, banner.getUrl());
                }
                break;
            case R.id.imageFirst:
                // Hides the floating banner container that showBanner made visible.
                binding.container.setVisibility(View.GONE);
                break;
            case R.id.btn_create: {
                EventTracker.track(context, "homePageEmpty_createBtn_click");
                createTeam();
                break;
            }
            case R.id.btn_join:
                EventTracker.track(context, "homePageEmpty_joinBtn_click");
                openJoinGroupPage();
                break;
            case R.id.divider_3: {
                EventTracker.track(context, "homepage_recommend_renewBtn_click");
                // teamPresenter is null when initListView returned early under isPreventRestore.
                if (teamPresenter != null) {
                    teamPresenter.onCancelled();
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding = TeamListPageLayoutBinding.inflate(inflater, container, false);
        initTabs();
        initListView();
        loadData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Null when initListView was skipped under isPreventRestore.
        if (teamPresenter != null) {
            teamPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unregistering under the same check that made initListView skip registering.
        if (isPreventRestore()) {
            return;
        }
        EventBus.getDefault().unregister(this);
        if (dataPresenter != null) {
            dataPresenter.release();
        }
    }

    /**
     * EventBus delivers this on the main thread. Messages that arrive after the host is destroyed
     * are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(
            EventMessage message) {
        if (message == null
                || ActivityUtils.isDestroyed(getHostActivity())) {
            return;
        }
        switch (message.code) {
            case 208: {
                if (binding != null) {
                    binding.refreshLayout.setRefreshing(false);
                }
                break;
            }
            case 106: {
                // Codes 106 and 105 both call onResult with the current viewMode and differ only
                // in the first flag. Codes 106 and 208 also stop the refresh spinner.
                teamPresenter.onResult(true, viewMode);
                if (binding != null) {
                    binding.refreshLayout.setRefreshing(false);
                }
                break;
            }
            case 2009:
                if (dataPresenter != null) {
                    dataPresenter.loadUserLevel();
                }
                break;
            case 105:
                teamPresenter.onResult(false, viewMode);
                break;
            case 220001:
                updateTeamCount();
                break;
            case 102: {
                // The jump applies only while the page is visible and its views and layout manager
                // exist.
                if (!isVisible()
                        || layoutManager == null
                        || binding == null) {
                    return;
                }
                binding.recyclerView.stopScroll();
                // Jump to the next section below the first visible item, wrapping to the first section
                int scrollTo = -1;
                if (sectionPositions != null && !sectionPositions.isEmpty()) {
                    int currentIndex = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // In mode 3 the first visible index moves forward by one, provided a next item
                    // exists.
                    if (TeamListPage.this.viewMode == 3
                            && (currentIndex + 1) <= adapter.getItemCount() - 1) {
                        currentIndex++;
                    }
                    // When the last item is fully visible, the list jumps back to the first
                    // section, unless the first visible index is 0, in which case nothing scrolls.
                    if (lastVisibleItemPosition == (adapter.getItemCount() - 1)) {
                        scrollTo = currentIndex == 0 ? -1 : (int) sectionPositions.get(0);
                    } else {
                        // Otherwise the first section start after currentIndex is chosen. For
                        // example, with sections [0, 5, 12], index 5 jumps to 12, and index 12 or
                        // beyond wraps to 0.
                        for (Object sectionPosition : sectionPositions) {
                            if ((int) sectionPosition > currentIndex) {
                                scrollTo = (int) sectionPosition;
                                break;
                            }
                        }
                        if (scrollTo == -1) {
                            scrollTo = (int) sectionPositions.get(0);
                        }
                    }
                    if (scrollTo != -1) {
                        layoutManager.scrollToPositionWithOffset(scrollTo, 0);
                    }
                    return;
                }
                // With no section positions, the list scrolls to the top.
                layoutManager.scrollToPositionWithOffset(0, 0);
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPreventRestore()) {
            return;
        }
        // Autoplay stops while paused; onFirstResume and onVisibilityChanged start it again.
        if (binding != null) {
            binding.toolbar.bannerView.stopAutoPlay();
        }
    }

    @Override
    public void showTrashList(List teams) {
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // A rename dialog that is showing is closed and dropped when this list arrives.
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
            renameDialog = null;
        }
        adapter.setTeams(teams, searching);
    }

    public void showSharePopup(long teamId) {
        if (getHostActivity() == null) {
            return;
        }
        FileMenuParams params = new FileMenuParams(teamId);
        // The popup is anchored to the host window's decor view.
        new SharePopupWindow
                .Builder(getHostActivity())
                .setShareInfo(params)
                .show(getHostActivity().getWindow().getDecorView());
    }

    /**
     * Builds the action sheet for the team found by id in AccountManager, and returns if there is
     * no such team. The chosen id goes back to handleMenuAction together with the row position.
     */
    @Override
    public void onSelectionChanged(long teamId, boolean owned, int position) {
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        Team team = AccountManager
                .getInstance()
                .findTeam(teamId);
        if (team == null) {
            return;
        }

        ActionMenu.Builder builder = new ActionMenu.Builder(context);
        // Masters and admins get rename. Upgrade also requires the master role, the legacy flag
        // turned off and a type other than 21.
        if (team.isMasterOrAdmin()) {
            builder.addItem(ETabData
                    .get()
                    .withId("reName")
                    .withIcon(R.drawable.team_type_icon_3)
                    .withName("重命名"));
            if (team.isMaster()
                    && !AppPrefs.getInstance().isLegacyFlag()
                    && team.type != 21) {
                builder.addItem(ETabData
                        .get()
                        .withId("upgradeTeam")
                        .withIcon(R.drawable.team_type_icon_6)
                        .withName("升级群组"));
            }
        }
        // The invite item is offered only when owned is true.
        if (owned) {
            builder.addItem(ETabData
                    .get()
                    .withId("inviteMember")
                    .withIcon(R.drawable.team_type_icon_2)
                    .withName("邀请成员"));
        }
        // The pin, read-all and settings items are added for every team found, so the sheet never
        // has fewer than three items. Each withId string is what handleMenuAction switches on.
        builder.addItem(ETabData
                .get()
                .withId("switchStick")
                .withIcon(R.drawable.team_type_icon_4)
                .withName(team.isStick == 1 ? "取消置顶" : "置顶群组"))
                .addItem(ETabData
                        .get()
                        .withId("setAllRead")
                        .withIcon(R.drawable.team_type_icon_1)
                        .withName("全部已读"))
                .addItem(ETabData
                        .get()
                        .withId("teamSetting")
                        .withIcon(R.drawable.team_type_icon_5)
                        .withName("群组设置"))
                .setOnItemClickListener(action -> handleMenuAction(team, position, action))
                .build()
                .show(getHostActivity().getWindow().getDecorView());
    }

    @Override
    public void onRefreshDone() {
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // Same reload path as pull-to-refresh, reached here when the controller reports it is
        // done.
        if (activity instanceof HomePage && !activity.isFinishing()) {
            ((HomePage) activity).loadHomeData(false);
        }
    }

    public void showRenameDialog(String title,
                                 int position) {
        // Builds the rename input with the current name selected and a 10-character limit. It is
        // kept in renameDialog so that later errors and trash updates can reach it.
        renameDialog = new NewInputDialog
                .Builder(context)
                .setTitle("修改群名称")
                .setText(title)
                .setHintResource(R.string.team_search_hint)
                .setSelectAllOnFocus(true)
                .setMaxLength(10)
                .setCallback(new InputConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(NewInputDialog dialog, String text) {
                        // An empty name keeps the dialog up with an error; any other text goes to
                        // onNamed with the row position.
                        if (TextUtils.isEmpty(text)) {
                            dialog.showError("群组名不能为空!");
                            return;
                        }
                        teamPresenter.onNamed(position, text);
                    }
                })
                .create();
    }

    /**
     * Shows the failed-transfer total from AppPrefs as a badge. It is visible only when the total
     * is above zero, and INVISIBLE otherwise, which keeps its space.
     */
    public void updateTeamCount() {
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        if (binding != null) {
            binding.toolbar.leftTextWithIcon.setText(FileSuffixUtils
                    .formatCount(AppPrefs.getInstance().getTransferFailedTotal()));
            binding.toolbar.leftTextWithIcon.setVisibility(AppPrefs.getInstance().getTransferFailedTotal() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onUserLoaded(long teamId) {
        // Ids of zero or below are ignored. Otherwise the lazily created TeamJoinHelper joins the
        // team, with 0 as its second argument.
        if (teamId <= 0) {
            return;
        }
        Activity activity = getHostActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        if (memberPresenter == null) {
            memberPresenter = new TeamJoinHelper(getHostActivity());
        }
        memberPresenter.joinTeam(teamId, 0);
    }

    /**
     * Mode 0 removes the side padding and clears the search view's selected state. Any other mode
     * applies listPadding on the left and right and sets it selected. It needs binding, so it runs
     * only after onCreateView has inflated it.
     */
    public void updateListPadding() {
        if (viewMode == 0) {
            binding
                    .recyclerView
                    .setPadding(0,
                            0,
                            0,
                            0);
            binding.toolbar.searchView.setSelected(false);
        } else {
            binding
                    .recyclerView
                    .setPadding(listPadding,
                            0,
                            listPadding,
                            0);
            binding.toolbar.searchView.setSelected(true);
        }
    }
}
