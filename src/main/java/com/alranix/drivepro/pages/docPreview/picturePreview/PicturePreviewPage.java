/*
 * Shows a swipeable gallery of pictures built from OpenMediaUtil's kept selection, with a toolbar
 * overlay, a bottom bar of share, download-or-transfer and copy buttons, and a reward-trial entry
 * for oversized images. initAdapter needs the views found in initViews, turns each selected media
 * item into a PictureDetail and wires the pager and adapter callbacks. loadData takes the team
 * from the first picture, so it falls back to id 0 if the list is still empty, then creates the
 * FileActionPresenter and checks whether that team is frozen. The currentIndex field is the shared
 * cursor: page changes, adapter callbacks, the menu, feedback and bottom actions all read the
 * picture at that index. Access rights from the presenter and the current picture's existence
 * together decide which bottom buttons show.
 */
package com.alranix.drivepro.pages.docPreview.picturePreview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.event.EventMessage;

import app.event.TimedToken;

import reward.RewardTrialController;

import reward.RewardTrialListener;

import reward.RewardTrialView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.prirevio.library.widget.EImageTextButton;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.MemberFileAccess;
import com.alranix.drivepro.model.PictureDetail;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.SelectMedia;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamBaseInfo;
import com.alranix.drivepro.model.UpdateAccessToken;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.widget.FixedViewPager;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.env.FileUrls;
import app.env.FrozenGroupDialogs;
import app.env.WebPageLauncher;

import app.doc.DocPresenter;
import app.doc.FileActionPresenter;
import app.doc.FileSpaceCallback;

import app.session.AccountManager;
import app.session.SessionState;

import app.prefs.AppPrefs;

import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.NumberUtils;

import analytics.EventTracker;

import app.util.StatusBarUtils;

import listener.OnItemClickListener;

import preview.AdapterListener;
import preview.PageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PicturePreviewPage extends BaseActivity implements FileSpaceCallback, View.OnClickListener {
    /**
     * Cursor into pictureDetails that nearly every handler reads; seeded from the open_pic_index
     * extra and reset to 0 in initAdapter when it falls past the end of the list.
     */
    public int currentIndex;
    /**
     * Copy of the current picture's isExist flag, set in updateCurrentDetail; updateButtons keeps
     * share, download and copy disabled and hidden while it is false.
     */
    private boolean currentExist;
    /**
     * Token put into thumbnail and preview URLs and passed to the presenter; in fileMode 3,
     * onResume replaces it with the current team's stored space token when that token is
     * non-empty.
     */
    public String requestToken;
    /**
     * Used only for thumbnails, and only when fileMode is 5.
     */
    public String squareId;
    private FixedViewPager viewPager;
    private View overlayView;
    private ViewGroup bottomBar;
    private View starSpeedUpButton;
    private EImageTextButton copyButton;
    private EImageTextButton downloadButton;
    private EImageTextButton shareButton;
    private PicturePreviewAdapter adapter;
    /**
     * Offscreen page limit for the pager, so up to two pages on each side of the current one are
     * built ahead of time.
     */
    final int preloadCount = 2;
    private int screenWidth;
    private int screenHeight;
    /**
     * Read from the fileMode extra with a default of 1; 1 is the only mode that allows sharing, 2
     * turns download into transfer, 3 refreshes the space token on resume, and 5 hides the more
     * icon and every bottom action.
     */
    public int fileMode;
    private RewardTrialView trialController;
    private List<PictureDetail> pictureDetails;
    private List<SelectMedia> selectedMedia;
    private FileActionPresenter presenter;
    private MemberFileAccess access;
    public float zoomScale = 1.0f;
    private Team team;
    /**
     * Starts true so the bar stays hidden until updateButtons finds at least one allowed action
     * for an existing picture outside fileMode 5; toggleToolbar only shows the bar when this is
     * false.
     */
    private boolean bottomBarHidden = true;

    /**
     * Counts a view in SessionState and shows an interstitial once the session's click threshold
     * is reached; VIP type 4 returns before counting at all. The counter is reset as soon as the
     * threshold is hit, so further page views during a slow load start a new count. A cached ad
     * shows at once, otherwise the ad is loaded and shown from onInterstitialAdLoaded.
     */
    private void showInterstitialAd() {
        if (AccountManager.getInstance().getVipType() == 4) {
            return;
        }
        SessionState.getInstance().incrementClickCount();

        if (!SessionState.getInstance().isClickCountReached()) {
            return;
        }

        SessionState.getInstance().resetClickCount();
        ATInterstitial interstitial = new ATInterstitial(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // Loading can finish after the user has left the page, so the ad is not shown on a
                // finished activity.
                if (ActivityUtils.isActivityGone(PicturePreviewPage.this) || interstitial == null) return;

                SessionState.getInstance().resetClickCount();
                interstitial.show(PicturePreviewPage.this);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });

        if (interstitial.isAdReady()) {
            SessionState.getInstance().resetClickCount();
            interstitial.show(this);
        } else {
            interstitial.load();
        }
    }

    public PicturePreviewPage() {
    }

    /**
     * Target of the presenter's access callback; access must be stored first because updateButtons
     * returns early while it is null, leaving the three buttons disabled as initViews set them.
     */
    private void updateAccess(MemberFileAccess access) {
        this.access = access;
        updateButtons();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void loadData() {
        long quqiId = 0;
        // With no pictures yet, quqiId stays 0 and both the team lookup and the base-info request
        // run for id 0.
        if (pictureDetails != null && pictureDetails.size() > 0) {
            quqiId = pictureDetails.get(0).quqiId;
        }

        this.team = AccountManager.getInstance().findTeam(quqiId);
        // The presenter is bound to the first picture's team and the current fileMode and token;
        // its access result flows back through updateAccess.
        this.presenter = FileActionPresenter.createWithCallback(this, fileMode, quqiId, new DocPresenter(this), requestToken, access -> {
            this.updateAccess(access);
        });

        // Refreshes the team's frozen flag from the server and shows the frozen dialog when set;
        // failures and exceptions are ignored, so the cached team stays as it was.
        RequestController.INSTANCE.getTeamBaseInfo(quqiId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                TeamBaseInfo base = (TeamBaseInfo) response.data;
                // A response without data leaves the team untouched.
                if (base == null) return;

                if (team != null) {
                    team.isFrozen = base.isFrozen;
                    AccountManager.getInstance().lookupTeam(team);

                    if (team.isFrozen) {
                        FrozenGroupDialogs.showFrozenGroupDialog(context, team);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onException(Throwable error, String message) {
            }
        });
    }

    @Override
    protected void initAdapter() {
        // Registered here and unregistered at the start of onDestroy, so messages only arrive
        // while the page is alive.
        EventBus.getDefault().register(this);
        screenWidth = StatusBarUtils.getScreenWidth(context);
        screenHeight = StatusBarUtils.getScreenHeight(context);

        pictureDetails = new ArrayList<>();
        selectedMedia = OpenMediaUtil.loadPictureFilesKeeping();

        // The trial controller grants zoom: on reward it posts EventMessage -100004 and enables
        // zoom in the adapter, and when the trial ends zoom is withdrawn. Both callbacks bail out
        // once the context is gone, and the adapter may still be null when they fire.
        trialController = new RewardTrialController.Builder(this).setTrialType(4).setListener(new RewardTrialListener() {
            @Override
            public void onRewardGranted() {
                AppLogger.logInfo("startTrial: ---------");
                if (ActivityUtils.isContextGone(context)) {
                    return;
                }

                EventBus.getDefault().post(new EventMessage(-100004));
                if (adapter != null) {
                    adapter.setAllowZoom(true);
                }
            }

            @Override
            public void onVideoClosed() {

            }

            @Override
            public void onAdShowing() {

            }

            @Override
            public void onTrialEnded(boolean entryHidden) {
                if (ActivityUtils.isContextGone(context)) return;

                if (adapter != null) {
                    adapter.setAllowZoom(false);
                }
            }
        }).build();

        AppLogger.logInfo("initEvent: selectMediaSize = " + selectedMedia.size());
        // With no selected media an empty adapter is still attached so the pager has one, the
        // title reads 0/0, and no page listener, adapter callbacks or button handlers are set up.
        if (selectedMedia.size() < 1) {
            adapter = new PicturePreviewAdapter(this, trialController != null && trialController.hasValidReward(), pictureDetails, screenHeight, screenWidth, fileMode, requestToken, squareId);
            viewPager.setAdapter(adapter);
            toolbar.setTitle("0/0");
            return;
        }

        for (SelectMedia item : selectedMedia) {
            PictureDetail detail = new PictureDetail(item.getQuqiId(), item.getNodeId(), item.getTitle());
            // Thumbnails come from squareId in fileMode 5 and from the team, node and token
            // otherwise, while the full preview URL is always built from the team, node and token.
            if (fileMode == 5) {
                detail.thumbUrl = FileUrls.getDynamicThumbnailUrl(squareId);
            } else {
                detail.thumbUrl = FileUrls.getThumbnailUrlWithToken(item.getQuqiId(), item.getNodeId(), requestToken);
            }
            detail.orgUrl = FileUrls.getPreviewUrl(item.getQuqiId(), item.getNodeId(), requestToken);
            pictureDetails.add(detail);
        }

        // An index from the intent past the end, for example 5 with three pictures, falls back to
        // 0 instead of failing in the pager.
        if (currentIndex >= pictureDetails.size()) {
            currentIndex = 0;
        }

        if (bottomBarHidden) {
            bottomBar.setVisibility(View.GONE);
        }

        updateTitle();
        // Opening the page counts as a view toward the interstitial threshold.
        showInterstitialAd();
        // The adapter starts with zoom enabled only if the trial controller already holds a valid
        // reward.
        adapter = new PicturePreviewAdapter(this, trialController != null && trialController.hasValidReward(), pictureDetails, screenHeight, screenWidth, fileMode, requestToken, squareId);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(preloadCount);
        // The page listener is added after this jump, so the opening page is not reported through
        // onPageSelected; its detail reaches updateCurrentDetail through onDetailLoaded when the
        // adapter reports it.
        viewPager.setCurrentItem(currentIndex, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change counts toward the interstitial threshold, even when the guard
                // below returns early.
                showInterstitialAd();

                if (pictureDetails == null || pictureDetails.size() <= currentIndex) return;

                currentIndex = position;
                PictureDetail currentData = pictureDetails.get(currentIndex);
                if (currentData == null) {
                    return;
                }

                updateTitle();
                updateCurrentDetail(currentData);
                showErrorMsg(currentData);

                // Records a ViewImage event with the user id, the time in milliseconds, and the
                // team id, node id and suffix of the picture now shown.
                HashMap<String, String> data = new HashMap<>();
                data.put("passport_id", "" + AccountManager.getInstance().getUserId());
                data.put("time", "" + System.currentTimeMillis());
                data.put("quqi_id", "" + currentData.quqiId);
                data.put("node_id", "" + currentData.nodeId);
                data.put("suffix", currentData.suffix);
                EventTracker.trackEventWithParams(context, "ViewImage", data);

                // The trial entry follows the new picture's trial time and is refreshed only while
                // the toolbar overlay is visible; a hidden overlay keeps the entry hidden until
                // toggleToolbar shows the overlay again.
                if (trialController != null) {
                    trialController.setNewUserTrialTime(currentData.newUserTrialTime);

                    if (currentData.isTooLarge && overlayView.getVisibility() == View.VISIBLE) { // 图片过大，显示试用入口
                        trialController.refresh();
                    } else { // 图片未过大，隐藏试用入口
                        trialController.hideTrialEntry();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tapping an image shows or hides the toolbar overlay and bottom bar.
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                toggleToolbar();
            }
        });

        // Each callback ignores positions other than currentIndex, because the pager also loads
        // the preloaded neighbours and their results must not change the toolbar, buttons, trial
        // entry or toasts for the picture on screen.
        adapter.setPreviewCallback(new AdapterListener() {
            @Override
            public void onError(int position) {
                if (position != currentIndex) return;

                if (pictureDetails != null && pictureDetails.size() > currentIndex) {
                    PictureDetail currentData = pictureDetails.get(currentIndex);
                    showErrorMsg(currentData);
                }
            }

            @Override
            public void onSizeChecked(int position, boolean large) {
                if (position != currentIndex) return;

                if (large && overlayView.getVisibility() == View.VISIBLE) { // 图片过大，显示试用入口
                    trialController.refresh();
                } else { // 图片未过大，隐藏试用入口
                    trialController.hideTrialEntry();
                }
            }

            @Override
            public void onDetailLoaded(int position) {
                if (position != currentIndex) return;

                if (pictureDetails == null || pictureDetails.size() <= currentIndex) return;

                PictureDetail currentData = pictureDetails.get(currentIndex);
                if (currentData == null) {
                    return;
                }

                // The detail of the visible picture may arrive after it was selected, so the
                // presenter, more icon and buttons are synced again here.
                updateCurrentDetail(currentData);

                if (trialController != null) {
                    trialController.setNewUserTrialTime(currentData.newUserTrialTime);

                    if (currentData.isTooLarge && overlayView.getVisibility() == View.VISIBLE) { // 图片过大，显示试用入口
                        trialController.refresh();
                    } else { // 图片未过大，隐藏试用入口
                        trialController.hideTrialEntry();
                    }
                }
            }
        });

        // The speed-up button is revealed only when AppPrefs' legacy flag is off and the VIP type
        // is not 4; otherwise it keeps its visibility from the layout.
        if (!AppPrefs.getInstance().isLegacyFlag() && AccountManager.getInstance().getVipType() != 4) {
            starSpeedUpButton.setVisibility(View.VISIBLE);
        }
        // fileMode 5 offers no more menu.
        if (fileMode == 5) {
            toolbar.setRightIconVisible(View.GONE);
        }

        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        starSpeedUpButton.setOnClickListener(this);
    }

    /**
     * Removes the picture matching the given team and node ids. When one picture or none is left
     * the page closes instead, so the pager is never left with nothing to show. Only the first
     * match is removed. After adapter.update the pager's current item becomes the new index, and
     * the presenter and title follow that picture.
     */
    @Override
    public void onNodeSelected(long parentId, long id) {
        if (pictureDetails == null || pictureDetails.size() <= 1) {
            finish();
            return;
        }

        for (Iterator<PictureDetail> iterator = pictureDetails.iterator(); iterator.hasNext(); ) {
            PictureDetail item = iterator.next();
            if (item.quqiId == parentId && item.nodeId == id) {
                iterator.remove();
                break;
            }
        }

        adapter.update(pictureDetails);

        currentIndex = viewPager.getCurrentItem();
        if (presenter != null) {
            PictureDetail picture = pictureDetails.get(currentIndex);
            updateTitle();
            presenter.setDetail(new DocDetail(picture.quqiId, picture.nodeId, picture.parentId, picture.title,
                    picture.suffix, picture.fileType, picture.version, picture.size, picture.updateTime,
                    picture.isCollect));
        }
    }

    @Override
    protected void initViews() {
        // Missing extras leave currentIndex at 0 and fileMode at 1.
        Intent intent = getIntent();
        if (intent != null) {
            currentIndex = intent.getIntExtra("open_pic_index", 0);
            squareId = intent.getStringExtra("SQUARE_ID");
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
            fileMode = intent.getIntExtra("fileMode", 1);
        }

        setFileMode(fileMode);
        toolbar.setRightIcon(org.geometerplus.zlibrary.ui.android.R.drawable.ic_more_white);
        viewPager = findViewById(R.id.vp_picture_preview);
        bottomBar = findViewById(R.id.bottom_bar);
        overlayView = findViewById(R.id.layer_toolbar);
        starSpeedUpButton = findViewById(R.id.iv_online_video_star_speed_up);

        copyButton = findViewById(R.id.btn_bottom_copy);
        downloadButton = findViewById(R.id.btn_bottom_download);
        shareButton = findViewById(R.id.btn_bottom_share);

        // All three bottom buttons start disabled until updateButtons enables them from access. In
        // fileMode 2 the download button is relabelled and given the transfer icon, matching the
        // transferOut branch in onBottomAction.
        shareButton.setItemEnabled(false);
        downloadButton.setTitleRes(fileMode == 2 ? R.string.transfer_file_transfer : R.string.download).setIconResource(fileMode == 2 ? R.drawable.file_preview_bottom_transfer : R.drawable.file_preview_bottom_download).setItemEnabled(false);
        copyButton.setItemEnabled(false);
    }

    /**
     * Stores the collect result as 1 or 0 on the current picture, so the next DocDetail built for
     * the menu or setDetail carries it.
     */
    @Override
    public void onResult(boolean isCollect) {
        if (pictureDetails == null || pictureDetails.size() <= currentIndex) {
            return;
        }

        PictureDetail detail = pictureDetails.get(currentIndex);
        if (detail != null) {
            detail.isCollect = isCollect ? 1 : 0;
        }
    }

    /**
     * Returns true after showing a toast when the team is banned; a team that cannot be found
     * counts as not banned.
     */
    public boolean checkBanned(long quqiId) {
        Team team = AccountManager.getInstance().findTeam(quqiId);
        if (team != null && team.isBanned()) {
            showToastRes(R.string.operate_banned);
            return true;
        }
        return false;
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();

        // A stale index, for example right after pictures were removed, returns without building a
        // menu.
        if (pictureDetails == null || pictureDetails.size() <= currentIndex) return;

        PictureDetail picture = pictureDetails.get(currentIndex);
        if (presenter != null) {
            DocDetail detail = new DocDetail(picture.quqiId, picture.nodeId, picture.parentId, picture.title,
                    picture.suffix, picture.fileType, picture.version, picture.size, picture.updateTime,
                    picture.isCollect);
            presenter.buildMenu(detail);
        }
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();

        // The click is tracked before the guard, so it is counted even when no picture is
        // available.
        EventTracker.trackEvent(MyAppAgent.getInstance(), "previewPage_problem_click", "图片预览");
        if (pictureDetails == null || pictureDetails.size() <= currentIndex) return;

        PictureDetail data = pictureDetails.get(currentIndex);
        if (data == null) {
            return;
        }

        WebPageLauncher.openFeedbackPage(context, data.quqiId, data.nodeId, data.title, data.fileType);
    }

    /**
     * Ids come from onClick: 0 shares, 1 downloads or transfers, 2 opens the picker for copying.
     * Pictures flagged as not existing do nothing, and each action is refused with a toast when
     * the picture's team is banned.
     */
    public void onBottomAction(int id) {
        PictureDetail detail = pictureDetails.get(currentIndex);
        if (detail == null || !detail.isExist) return;

        switch (id) {
            case 0:
                if (checkBanned(detail.quqiId)) return;
                if (presenter != null) {
                    presenter.share();
                }
                break;
            case 1:
                if (checkBanned(detail.quqiId)) return;
                if (fileMode == 2) { // 文件转存
                    if (presenter != null) {
                        presenter.transferOut();
                    }
                } else { // 文件下载
                    if (presenter != null) {
                        presenter.download();
                    }
                }
                break;
            case 2:
                if (checkBanned(detail.quqiId)) return;
                if (presenter != null) {
                    presenter.setSpaceAndOpenPicker(fileMode);
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close transition with the dialog exit animation.
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    /**
     * A toast appears only when the picture carries a non-empty error message.
     */
    public void showErrorMsg(PictureDetail data) {
        if (!TextUtils.isEmpty(data.errorMsg)) {
            showToast(data.errorMsg);
        }
    }

    /**
     * Hiding the overlay also hides the bottom bar and the trial entry. Showing it restores the
     * bar only when bottomBarHidden is false, and refreshes the trial entry only for a picture
     * marked too large, so the entry never appears for a normal-sized image.
     */
    public void toggleToolbar() {
        if (overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            if (trialController != null) {
                trialController.hideTrialEntry();
            }
        } else {
            overlayView.setVisibility(View.VISIBLE);

            if (!bottomBarHidden) {
                bottomBar.setVisibility(View.VISIBLE);
            }

            if (pictureDetails != null && currentIndex >= 0 && pictureDetails.size() > currentIndex) {
                PictureDetail current = pictureDetails.get(currentIndex);
                if (current != null && current.isTooLarge) {
                    if (trialController != null) {
                        trialController.refresh();
                    }
                }
            }
        }
    }

    /**
     * A button's state changes only when access grants that action, so a denied button keeps its
     * earlier state, which from initViews is disabled. Share also needs fileMode 1, and download
     * and copy are refused in fileMode 5. For example, fileMode 2 with an existing picture and
     * only download access shows just the transfer button and clears bottomBarHidden.
     */
    public void updateButtons() {
        if (access == null) return;

        if (access.isShare()) {
            shareButton.setItemEnabled(fileMode == 1 && currentExist);
            shareButton.setVisibility(fileMode == 1 && currentExist ? View.VISIBLE : View.GONE);
        }

        if (access.isDownload()) {
            downloadButton.setItemEnabled(fileMode != 5 && currentExist);
            downloadButton.setVisibility(fileMode != 5 && currentExist ? View.VISIBLE : View.GONE);
        }

        if (access.isCopy()) {
            copyButton.setItemEnabled(fileMode != 5 && currentExist);
            copyButton.setVisibility(fileMode != 5 && currentExist ? View.VISIBLE : View.GONE);
        }

        // Recomputed on every call; this step only shows the bar while the overlay is visible, and
        // hiding it is left to toggleToolbar and the first setup in initAdapter.
        bottomBarHidden = fileMode == 5 || !currentExist || (!access.isShare() && !access.isDownload() && !access.isCopy());
        if (!bottomBarHidden && overlayView.getVisibility() == View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSpaceChanged(long fromQuqiId, long toQuqiId, String title) {
    }

    @Override
    public void onNameChanged(long quqiId, String message) {
        // The message toast is shown only when no frozen-team dialog was shown for that team.
        if (!FrozenGroupDialogs.showFrozenGroupDialog(context, AccountManager.getInstance().findTeam(quqiId))) {
            showToast(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 forwards the data to the presenter and then falls into the rating prompt;
        // result 1 shows only the prompt. An empty or stale list returns before the prompt.
        switch (requestCode) {
            case 2:
                if (pictureDetails == null || pictureDetails.size() <= currentIndex) return;

                PictureDetail detail = pictureDetails.get(currentIndex);
                if (presenter != null && detail != null) {
                    presenter.onActivityResult(data);
                }
                // falls through to the rating prompt
            case 1:
                RatingDialog.RatingPrompter.create(this).setSource(2).showIfEligible();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom_copy:
                onBottomAction(2);
                break;
            case R.id.btn_bottom_download:
                onBottomAction(1);
                break;
            case R.id.btn_bottom_share:
                onBottomAction(0);
                break;
            // The speed-up button logs the VIP type and opens the VIP page with source 4.
            case R.id.iv_online_video_star_speed_up:
                EventTracker.trackEvent(context, "imgPreview_starSpeedUp_click", AccountManager.getInstance().getVipType() + "");
                WebPageLauncher.openVipPage(context, 4);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no later message reaches the list that is nulled below. The
        // finally block ensures the presenter and trial controller are released and
        // super.onDestroy runs even if removing the pager views throws.
        EventBus.getDefault().unregister(this);
        pictureDetails = null;
        adapter = null;
        OpenMediaUtil.clearPictureCache();

        try {
            viewPager.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (presenter != null) {
                presenter.release();
            }

            if (trialController != null) {
                trialController.onDestroy();
            }

            super.onDestroy();
        }
    }

    /**
     * Runs on the main thread. Code 110 stores a chat group id and token on the first picture
     * matching the payload's team and node ids, skipping pictures with a team id of 0 or less or a
     * negative node id. Codes 207 and 230 carry a TimedToken whose start time is passed as the
     * team id and whose token text, parsed by NumberUtils.parseLongSafe, as the node id, removing
     * that picture through onNodeSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null || ActivityUtils.isContextGone(context)) {
            return;
        }

        switch (event.code) {
            case 110:
                if (pictureDetails == null) return;
                UpdateAccessToken popToken = (UpdateAccessToken) event.payload;
                if (popToken == null) return;
                for (PictureDetail data : pictureDetails) {
                    if (data.quqiId > 0 && data.nodeId >= 0 && data.quqiId == popToken.quqiId && data.nodeId == popToken.nodeId) {
                        data.chatGroupId = popToken.groupId;
                        data.chatToken = popToken.token;
                        break;
                    }
                }
                break;
            case 207:
            case 230:
                TimedToken token = (TimedToken) event.payload;
                if (token == null) return;
                onNodeSelected(token.getStartTime(), NumberUtils.parseLongSafe(token.getToken()));
                break;
        }
    }

    /**
     * Sends state 3 to the current page view on pause, and onResume sends 2; the guards skip this
     * when the adapter or list is missing or the index is out of range.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null && pictureDetails != null && pictureDetails.size() > currentIndex) {
            View view = adapter.getCurrentView();
            if (view instanceof PageView) {
                ((PageView) view).onPageStateChanged(3);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Outside fileMode 5 the current picture's team becomes the account's current team, and in
        // fileMode 3 the request token is swapped for that team's stored space token when it is
        // non-empty.
        if (adapter != null && pictureDetails != null && pictureDetails.size() > currentIndex) {
            if (fileMode != 5) {
                AccountManager.getInstance().setCurrentTeamId(pictureDetails.get(currentIndex).quqiId);
                if (fileMode == 3) {
                    PrivateSpaceToken spaceToken = AccountManager.getInstance().getSpaceToken(pictureDetails.get(currentIndex).quqiId);
                    if (spaceToken != null && spaceToken.getToken() != null && spaceToken.getToken().length() > 0) {
                        requestToken = spaceToken.getToken();
                    }
                }
            }

            View view = adapter.getCurrentView();
            if (view instanceof PageView) {
                ((PageView) view).onPageStateChanged(2);
            }
        }
    }

    /**
     * Syncs the presenter, the more icon and the bottom buttons to one picture. currentExist must
     * be set before updateButtons, which reads it. The more icon is shown but disabled for a
     * missing picture, except in fileMode 5 where it stays hidden.
     */
    public void updateCurrentDetail(PictureDetail currentData) {
        if (currentData == null) {
            return;
        }

        currentExist = currentData.isExist;
        if (presenter != null) {
            presenter.setDetail(new DocDetail(currentData.quqiId, currentData.nodeId, currentData.parentId, currentData.title,
                    currentData.suffix, currentData.fileType, currentData.version, currentData.size, currentData.updateTime,
                    currentData.isCollect));
        }

        AppLogger.logInfo("updateCurrentData: exist = " + currentData.isExist);
        if (fileMode != 5) {
            toolbar.getRightIcon().setVisibility(View.VISIBLE);
            toolbar.getRightIcon().setEnabled(currentData.isExist);
        }
        updateButtons();
    }

    /**
     * The title is one-based: index 2 in a list of 5 pictures reads 3/5.
     */
    public void updateTitle() {
        if (toolbar == null || pictureDetails == null) return;
        toolbar.setTitle((currentIndex + 1) + "/" + pictureDetails.size());
    }
}
