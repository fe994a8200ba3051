package com.alranix.drivepro.pages.webView;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import callback.ConfirmCallback;
import app.garvevel.GarveVelLauncher;

import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.InnerWebPageActivityLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.FileTransferCallback;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.res.PaymentResult;
import com.alranix.drivepro.model.AtUserComplete;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.ShareConfig;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.UploadAvatarRes;
import com.alranix.drivepro.model.WalletGoods;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.avatar.AvatarPreview;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;
import com.alranix.drivepro.pages.common.appUpdate.AppUpdateHelper;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.pages.marketPage.MarketActivity;
import com.alranix.drivepro.pages.messages.groupChat.GroupChatPage;
import com.alranix.drivepro.pages.myRights.privateSpaceManagement.PrivateSpaceManagementActivity;
import com.alranix.drivepro.pages.teamMember.selectMember.SelectTeamMemberPage;
import com.alranix.drivepro.utils.transfer.download.model.DownloadBuilder;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoBuilder;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;
import com.alranix.drivepro.widget.ExplainDialog;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.VerifyDialog;
import com.alranix.drivepro.widget.VipUpgradeSuccessDialog;
import com.alranix.drivepro.widget.addFirendDialog.AddFriendDialog;
import com.alranix.drivepro.widget.couponListPopup.common.CouponListPopup;
import com.alranix.drivepro.widget.payMethodPopup.PaymentChannelDialog;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;
import com.alranix.drivepro.widget.rechargePopup.RechargePopup;
import com.alranix.drivepro.widget.vipUpgradeLevelDialog.VipUpgradeLevelDialog;
import com.alranix.gojni.curia.Bridge;
import com.alranix.gojni.curia.Curia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.geometerplus.fbreader.util.DensityUtil;
import app.doc.FileSpaceCallback;
import app.doc.DocPresenter;
import app.doc.FileActionPresenter;
import app.doc.open.DocOpenRequest;
import app.event.EventMessage;
import app.filetype.FileTypeSets;
import friend.AddFriendCallback;
import helpers.AppMarketHelper;
import app.env.CommonUtils;
import app.env.CookieUtils;
import app.env.DeepLinkRouter;
import app.env.FilePicker;
import app.env.FileUtils;
import app.env.FrozenGroupDialogs;
import app.env.KeyboardUtils;
import app.env.PreviewDataCache;
import app.env.TeamJoinHelper;
import app.env.WebPageLauncher;
import filetype.FileTypeHelper;
import app.prefs.AppPrefs;
import qrcode.QrCodeBuilder;
import app.session.AccountManager;
import app.session.SessionState;
import share.FileMenuParams;
import app.sharepopup.SharePopup;
import analytics.EventTracker;
import theme.ImageLoader;
import app.share2.TransferToast;
import api.ApiPaths;
import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.ClipboardCopier;
import app.util.IntentBuilder;
import app.util.NumberUtils;
import app.util.StatusBarUtils;
import app.util.StringUtils;
import wechat.WeChatShareHelper;
import wechat.WechatBinder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Each page lives in its own instance; pages opened from here through openPage defaults, the
 * cloud-table branch, feedback or react pages start a new InnerWebPageActivity rather than
 * navigating this WebView.
 */
public class InnerWebPageActivity extends BaseActivity implements FileSpaceCallback {
    /**
     * Page address from WEB_PAGE_URL, extended by loadData. Later checks use contains against path
     * constants to switch page-specific behaviour, such as payment handling, avatar updates and
     * analytics, so it must stay non-null once loadData has run.
     */
    public String url;
    /**
     * Read from the FILE_TYPE extra and used by onPause and onResume to decide whether the
     * document-preview enter and leave events are tracked.
     */
    public String fileType;
    /**
     * Set by /showPaymentChannelDialog and read when the payment-result event arrives, to word the
     * success dialog. It stays null if no payment dialog was opened here, and the message then
     * falls back to a fixed text.
     */
    private WalletGoods goods;
    /**
     * Space id from QUQI_ID, 0 when absent. A positive value is required for docToolbar to be
     * created. In fileMode 3 it is used to look up the team and the private-space token.
     */
    public long quqiId;
    /**
     * Defaults to 1. Value 3 enables the admin-only edit check in loadData and the token refresh
     * in onResume. The value is passed on to the toolbar, the unsupported-file view and any
     * document opened from this page.
     */
    public int fileMode;
    /**
     * Initially from REQUEST_TOKEN. In fileMode 3, onResume replaces it with the stored space
     * token whenever that token is non-empty. It is forwarded when opening documents or the
     * transfer-out picker.
     */
    public String requestToken;
    /**
     * Chosen by /uploadAvatarCamera (type "0" means personal) and read later by handleAvatarUpload
     * to pick the personal or team upload request.
     */
    private boolean isPersonalAvatar;

    /**
     * Created lazily on the first /teamFileList.html open; onDestroy cancels its pending retries.
     */
    private TeamJoinHelper teamFileList;
    /**
     * Exists only when quqiId was positive in initAdapter, so every use checks it for null first.
     */
    private FileActionPresenter docToolbar;

    /**
     * From STOP_AUTO_BACK. When true, a successful payment on the member page keeps the page open
     * and notifies it instead of finishing. The flag is also copied into react pages opened from
     * here.
     */
    boolean stopAutoBack;
    /**
     * Team whose avatar is replaced when isPersonalAvatar is false; set together with it by
     * /uploadAvatarCamera.
     */
    private long teamId = 0;
    /**
     * Handle for the preview download. It is assigned both from the return value of downloadFile
     * and from the getHttpTrack callback.
     */
    private HttpTracker downloadTracker;
    /**
     * Created on first use by loadEncryptedTable. If creation throws it stays null, and the next
     * encrypted table tries again.
     */
    private Bridge curiaBridge;
    private AppUpdateHelper updateChecker;
    /**
     * True while the page reports an open JS dialog through /jsDialogSwitch. While it is true, a
     * back press goes to the page instead of navigating or closing. Back press and event 2006
     * clear it.
     */
    private boolean jsDialogShow = false;

    /**
     * Set in createContentView; most methods test it for null before touching views.
     */
    private InnerWebPageActivityLayoutBinding binding;

    /**
     * 设置表格数据信息
     */
    private void setTableData(String filePath) {
        // Every failure path ends in a toast and no page call. openDocPreview passes an empty path
        // on any download failure so that it lands here.
        if (StringUtils.isBlank(filePath)) {
            showToast("晴空表格初始化失败");
            return;
        }
        // The whole table file is read into memory as one string; null means it could not be read.
        String data = FileUtils.readFileToString(filePath);
        if (data == null) {
            showToast("晴空表格初始化失败1");
            return;
        }

        // 调用js方法，初始化表格数据信息
        String jsCode = "setQuqiTableData(" + JSONObject.quote(data) + ")";
        // JSONObject.quote turns the file content into a double-quoted, escaped JS string literal,
        // so quotes or newlines in the data reach setQuqiTableData as one string argument.
        runJs(jsCode);
    }

    /**
     * 加密表格做文件转换，转换成功后设置表格数据
     */
    private void loadEncryptedTable(String data, String key, long size) {
        // 表格原文件缓存路径
        String srcPath = FileUtils.getValidPath(FileUtils.getDocCacheDir(context), "quqi_table_encache");
        // The raw data goes to a fixed cache file name and the converted table to a second fixed
        // name, so each call overwrites the previous table. If writing fails, the method does
        // nothing and shows no message.
        if (FileUtils.writeStringToFile(data, srcPath)) {
            if (curiaBridge == null) {
                try {
                    // The bridge is built with the same user agent that initViews gives the
                    // WebView.
                    curiaBridge = Curia.createBridge(AccountManager.getInstance().getUserAgent());
                } catch (Exception e) {
                    AppLogger.logError(e);
                }
            }
            // Without a bridge the page never receives table data; the only trace is the logged
            // exception.
            if (curiaBridge == null) return;
            // 转换后的表格文件路径
            String destPath = FileUtils.getValidPath(FileUtils.getDocCacheDir(context), "quqi_table_cache");
            try {
                // setTableData reads destPath only after get4R returns without throwing; an
                // exception skips it and is only logged.
                curiaBridge.get4R(srcPath, destPath, size, key);
                setTableData(destPath);
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
    }

    private void notifyVerifyResult(String flag, String authToken) {
        // 调用js方法，回传校验结果
        String jsCode = "verifyResult({ text:" + JSONObject.quote(flag) + ", id:" + JSONObject.quote(authToken) + "})";
        // Both values are quoted, so flag "ok" and token "abc" give verifyResult({ text:"ok",
        // id:"abc"}).
        runJs(jsCode);
    }

    private void updateVipInfo2(boolean isUpdate) {
        // 调用js方法，更新会员信息
        String jsCode = "updateVipInfo()";
        // Same page function that the payment-success branch and event 2006 in onMessageEvent
        // call.
        runJs(jsCode);
    }

    private void refreshNetworkState() {
        // Ignored once the activity is gone or before the binding exists, because the retry
        // listener can fire late.
        if (ActivityUtils.isActivityInvalid(context) || binding == null) return;
        binding.docUnableView.refreshState();
    }

    private void pickPicture() {
        // Request code 16 is the one onActivityResult matches to base64-encode the chosen file and
        // hand it to pictureDidPick.
        FilePicker.getInstance()
                .withActivity(this)
                .withRequestCode(16)
                .pick(FileTypeHelper.getPickTypes());
    }

    @Override
    public void onNameChanged(long quqiId, String name) {
        // 冻结的空间弹出冻结提示框，否则提示消息
        AccountManager accountManager = AccountManager.getInstance();
        Team team = accountManager.findTeam(quqiId);
        // A frozen team gets the frozen dialog instead of the toast; the toast shows only when
        // showFrozenGroupDialog returns false, including when no team is found for the id.
        if (FrozenGroupDialogs.showFrozenGroupDialog(context, team)) return;
        showToast(name);
    }

    public void openAvatarPreview(boolean forcePermission) {
        // Request code 690 brings control back to onActivityResult, which reads the current avatar
        // from AccountManager and passes it to appUpdateAvatar.
        IntentBuilder.create()
                .startActivityForResult(this, AvatarPreview.class, 690);
    }

    public void showSharePopup(long quqiId, long nodeId, String fileType, String title, String suffix) {
        // quqiId must be positive, nodeId may be 0, and fileType must be non-empty; otherwise the
        // request is dropped without feedback. The popup is anchored to the window's decor view.
        if (quqiId <= 0 || nodeId < 0 || TextUtils.isEmpty(fileType)) return;
        FileMenuParams data = new FileMenuParams(quqiId, nodeId, fileType, title, suffix);
        new SharePopup.SharePopupBuilder(this).setData(data).show(getWindow().getDecorView());
    }

    @Override
    protected View createContentView() {
        // Keeps the binding for the whole lifetime; onDestroy tears its views down.
        binding = InnerWebPageActivityLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // Adds the current team only when "quqi_id" appears nowhere in the string, using a
        // substring test. Example: "/p/a.html" with team 7 becomes "/p/a.html?quqi_id=7".
        if (!url.contains("quqi_id")) {
            if (url.contains("?")) {
                url += "&quqi_id=" + AccountManager.getInstance().getCurrentTeamId();
            } else {
                url += "?quqi_id=" + AccountManager.getInstance().getCurrentTeamId();
            }
        }

        boolean disableEdit = false;
        // Only mode 3 can disable editing, and only when the team is known and the user is neither
        // master nor admin. An unknown team leaves editing enabled.
        if (fileMode == 3) {
            Team team = AccountManager.getInstance().findTeam(quqiId);
            disableEdit = (team != null) && !team.isMasterOrAdmin();
        }
        int env = 0;
        boolean dark = ImageLoader.getInstance(this).getThemeMode() == 2;
        // Always appended with '&', relying on the query part from the step above. The example
        // continues as "/p/a.html?quqi_id=7&env=0&dark=false&disableEdit=false".
        url += "&env=" + env + "&dark=" + dark + "&disableEdit=" + disableEdit;

        if (url.startsWith("file:///")) {// 本地地址
            binding.webView.loadUrl(url);
        } else {
            if (!url.startsWith("/")) url = "/" + url;
            AppLogger.logInfo("QLog", "initData: url = " + url);
            binding.webView.loadUrl(ApiPaths.BASE_URL + url);
        }
    }

    // 设置全屏
    public void setFullscreenLayout() {
        // Triggered by /showStateBar. Dropping fitsSystemWindows and zeroing the margins lets the
        // page draw under the status bar. The cast requires the WebView's parent to be a
        // CoordinatorLayout.
        binding.webView.setFitsSystemWindows(false);
        ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.webView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        binding.webView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initAdapter() {
        // Paired with unregister in onDestroy; while registered, onMessageEvent receives messages
        // on the main thread.
        EventBus.getDefault().register(this);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page can finish loading after the activity is gone, so the guard avoids
                // touching a dead WebView.
                if (ActivityUtils.isActivityInvalid(context)) return;
                if (TextUtils.isEmpty(url)) return;
                // The cookie is pushed to the page after every load, including in-page
                // navigations, because each new document starts without it in its JS state.
                String js = "setCookieToJs(" + JSONObject.quote(AppPrefs.getInstance().getCookie()) + ")";
                runJs(js);
                if (url.contains(ApiPaths.TEAM_LIST_PATH)) {
                    // On the team-list page the window pans for the keyboard. The team list is
                    // passed as a raw JSON literal, not a quoted string, so setTeamList receives
                    // an array or object directly.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    String teamListJson = GsonHelper.getInstance().toJson(AccountManager.getInstance().getTeams());
                    js = "setTeamList(" + teamListJson + ")";
                    runJs(js);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLogger.logInfo("QLog", "shouldOverrideUrlLoading: url = " + url);
                if (url.startsWith("app://closePage")) {
                    handleClosePage(url);
                    return true;
                } else if (url.startsWith("app://openPage")) {
                    handleOpenPage(url);
                    return true;
                } else if (url.startsWith("app://operate")) {
                    handleOperateUrl(url);
                    return true;
                } else if (url.startsWith("app://openReactPage")) {
                    openReactPage(url);
                    return true;
                } else if (url.startsWith("https://")) {
                    // 在新的 WebView 窗口打开外网地址
                    IntentBuilder.create().putString("WEB_PAGE_URL", url).startActivityTo(context, OuterWebPageActivity.class);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The retry listener only refreshes the unsupported-file view's own state; it does not
        // reload the page.
        binding.docUnableView.setListener(() -> refreshNetworkState());

        if (quqiId > 0) {
            // The toolbar keeps the requestToken as it is at this moment.
            docToolbar = FileActionPresenter.create(this, fileMode, quqiId, new DocPresenter(this), requestToken);
        }
    }

    @Override
    public void onNodeSelected(long quqiId, long nodeId) {
        // Selecting a node closes this page, unless it is already finishing.
        if (ActivityUtils.isActivityFinishing(this)) return;
        finish();
    }

    // 设置透明上导航
    public void setTransparentToolbar(boolean isDark) {
        AppLogger.logDebug("transparentToolbar isDarkBg = " + isDark);
        // Dark background means light status-bar icons, hence the negation. Unlike
        // setFullscreenLayout, fitsSystemWindows stays true so content is padded below the bar.
        StatusBarUtils.setLightStatusBar(this, !isDark);
        binding.webView.setFitsSystemWindows(true);
        ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.webView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        binding.webView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // loadData calls url.contains without a null check, so every launch must supply
            // WEB_PAGE_URL.
            url = intent.getStringExtra("WEB_PAGE_URL");
            quqiId = intent.getLongExtra("QUQI_ID", 0);
            // Defaults to mode 1 when the extra is missing.
            fileMode = intent.getIntExtra("fileMode", 1);
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
            fileType = intent.getStringExtra("FILE_TYPE");
            stopAutoBack = intent.getBooleanExtra("STOP_AUTO_BACK", false);
        }
        setFileMode(fileMode);

        // Clears the shared refresh flag so that onResume does not reload this fresh page because
        // of a flag left by an earlier page.
        SessionState.getInstance().needRefresh = false;
        // A colour of 0 is fully transparent, so the activity background shows until the page
        // paints.
        binding.webView.setBackgroundColor(0);
        WebSettings settings = binding.webView.getSettings();
        // 加载h5页面 文字大小不受系统字体大小影响
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Servers and pages see the app's own user agent, the same one used for the
        // table-conversion bridge.
        settings.setUserAgentString(AccountManager.getInstance().getUserAgent());
        settings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        settings.setDomStorageEnabled(true);//设置适应Html5的一些方法
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Session cookies go into the WebView cookie store so the page's requests carry the
        // account. onPageFinished separately pushes the cookie string into JS.
        CookieUtils.syncCookiesToWebView(binding.webView);
        CookieUtils.setAccountCookies();
    }

    @Override
    public void onResult(boolean isFavorite) {
        // 调用js方法，更新收藏状态
        String jsCode = "docFav(" + (isFavorite ? 1 : 0) + ")";
        runJs(jsCode);
    }

    // 活动返回监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug("onActivityResult: -------- requestCode = " + requestCode);
        // Uses isPersonalAvatar and teamId as they were left by the last /uploadAvatarCamera
        // action.
        if (requestCode == 1111) {
            if (data == null) return;
            String filePath = PickerResultBuilder.getPickedPath(data);
            if (filePath == null || filePath.isEmpty()) return;
            handleAvatarUpload(filePath);
        } else if (requestCode == 2) {
            // Request code 2 is delegated to the document toolbar when one exists.
            if (docToolbar != null) docToolbar.onActivityResult(data);
        } else if (requestCode == 1) {
            // Returning with request code 1 offers the rating prompt, with source 2.
            RatingDialog.RatingPrompter.create(this).setSource(2).showIfEligible();
        } else if (requestCode == 16) {
            // The picked file is always labelled as a PNG data URL, whatever its real type.
            String path = PickerResultBuilder.getPickedPath(data);
            if (path == null || path.isEmpty()) return;
            String base64 = FileUtils.fileToBase64(path);
            runJs("pictureDidPick('data:image/png;base64," + base64 + "')");
        } else if (requestCode == 690) {
            // Reads the avatar from AccountManager rather than from the result intent, so the page
            // gets whatever the account holds now.
            String newUrl = AccountManager.getInstance().getUserAvatar();
            runJs("appUpdateAvatar(" + JSONObject.quote(newUrl) + ")");
        }
    }

    public void handleAvatarUpload(String path) {
        // The personal upload path returns early; otherwise teamId chooses the team whose avatar
        // is uploaded.
        if (isPersonalAvatar) {
            uploadPersonalAvatar(path);
            return;
        }
        // 上传团队头像
        RequestController.INSTANCE.uploadTeamAvatar(path, teamId, new HttpCallback() {
            @Override
            public void onFailure(int err, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                // On success the team path dismisses the loading indicator but sends nothing to
                // the page.
                dismissLoading();
                UploadAvatarRes res = (UploadAvatarRes) result.data;
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                dismissLoading();
                showToast(msg == null ? "上传失败" : msg);
            }
        });
    }

    // 上传个人头像
    public void uploadPersonalAvatar(String path) {
        RequestController.INSTANCE.uploadPersonalAvatar(path, new HttpCallback() {
            @Override
            public void onFailure(int err, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                // The page is updated only for a non-empty avatar URL while this activity shows
                // the avatar page. It then posts event 114 and passes the new URL to
                // appUpdateAvatar.
                dismissLoading();
                UploadAvatarRes res = (UploadAvatarRes) result.data;

                if (res == null) return;
                if (!TextUtils.isEmpty(res.avatarUrl)) {
                    if (!url.contains(ApiPaths.AVATAR_PATH)) return;
                    EventBus.getDefault().post(new EventMessage(114));
                    runJs("appUpdateAvatar(" + JSONObject.quote(res.avatarUrl) + ")");
                }
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                dismissLoading();
                showToast(msg == null ? "上传失败" : msg);
            }
        });
    }

    public void handleOperateUrl(String url) {
        if (ActivityUtils.isActivityInvalid(context)) return;
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getPath() == null) return;
        String path = uri.getPath();
        switch (path) {
            case "/checkUpdate":
                // One helper is reused for repeated update checks and released in onDestroy.
                if (updateChecker == null) {
                    updateChecker = new AppUpdateHelper(this);
                }
                updateChecker.startUpdateCheck();
                break;
            // 在内置浏览器中打开外链
            case "/openInInnerBrowser":
                String targetUrl = uri.getQueryParameter("url");
                AppLogger.logDebug("actions: targetUrl = " + targetUrl);
                if (!TextUtils.isEmpty(targetUrl)) {
                    // An empty or missing url parameter opens nothing.
                    IntentBuilder.create().putString("WEB_PAGE_URL", targetUrl).startActivityTo(context, OuterWebPageActivity.class);
                }
                break;
            // 打开本地相册选择照片，并在h5页面展示
            case "/pickPicture":
                // From Android R on, all-files access skips the read-permission check. Otherwise,
                // without READ_EXTERNAL_STORAGE, an explanation dialog appears whose confirm
                // button continues to the picker and whose cancel does nothing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                    pickPicture();
                } else {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    boolean granted = rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE");
                    if (!granted){
                        new NewCommonDialog.Builder(this)
                                .setTitle("存储访问权限")
                                .setMessage("访问您的本地文件需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                                .setCallback(new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        pickPicture();
                                    }

                                    @Override
                                    public void onCancel(boolean dontShow) {

                                    }
                                })
                                .show();
                    }else{
                        pickPicture();
                    }

                }
                break;
            // 显示添加好友弹框
            case "/openAddFriendDialog":
                long friendPassportId = NumberUtils.parseLongSafe(uri.getQueryParameter("friendPassportId"));
                // Both callbacks are empty, so the page is not told whether a request was sent.
                new AddFriendDialog.AddFriendDialogBuilder(context)
                        .setMessage(AccountManager.getInstance().getUserName())
                        .setUserId(friendPassportId)
                        .setListener(new AddFriendCallback() {
                            @Override
                            public void onConfirm(AddFriendDialog d, String additionalMessage) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
                break;
            // 下载一个文件，下载直接进入下载列表中
            case "/downFile":
                long quqiId = CommonUtils.parseLongSafe(uri.getQueryParameter("quqi_id"));
                long nodeId = CommonUtils.parseLongSafe(uri.getQueryParameter("node_id"));
                long treeId = CommonUtils.parseLongSafe(uri.getQueryParameter("tree_id"));
                long parentId = CommonUtils.parseLongSafe(uri.getQueryParameter("parent_id"));
                String title = uri.getQueryParameter("name");
                long size = CommonUtils.parseLongSafe(uri.getQueryParameter("size"));
                String fileType = uri.getQueryParameter("filetype");
                String version = uri.getQueryParameter("version");
                // quqiId must be positive, and nodeId, treeId and size must not be negative;
                // parentId is not checked. A failed check returns silently.
                if (quqiId <= 0 || nodeId < 0 || treeId < 0 || size < 0)
                    return;
                DownloadInfo downloadInfo = new DownloadInfoBuilder()
                        .setQuqiId(quqiId)
                        .setNodeId(nodeId)
                        .setTreeId(treeId)
                        .setParentId(parentId)
                        .setName(title)
                        .setSize(size)
                        .setFileType(fileType)
                        .setVersion(version)
                        .build();
                // A cancel with a reason shows it as a toast. A queued download shows the transfer
                // toast.
                DownloadBuilder.download(this, downloadInfo, new AddQueueListener() {
                    @Override
                    public void onCancel(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            showToast(content);
                        }
                    }

                    @Override
                    public void onComplete() {
                        TransferToast.show(InnerWebPageActivity.this, true, 1);
                    }
                });
                break;
            // 展示不支持预览文件的缺省页
            case "/showNonsupportView":
                long docQuqiId = CommonUtils.parseLongSafe(uri.getQueryParameter("quqi_id"));
                long docNodeId = CommonUtils.parseLongSafe(uri.getQueryParameter("node_id"));
                String docFileType = uri.getQueryParameter("filetype");
                int docVersion = CommonUtils.parseIntSafe(uri.getQueryParameter("version"));
                String docTitle = uri.getQueryParameter("title");
                String docEditor = uri.getQueryParameter("editor");
                String docSuffix = uri.getQueryParameter("suffix");
                long docUpdateTime = CommonUtils.parseLongSafe(uri.getQueryParameter("updatetime"));
                long docSize = CommonUtils.parseLongSafe(uri.getQueryParameter("size"));
                int previewTipType = CommonUtils.parseIntSafe(uri.getQueryParameter("preview_tip_type"));

                // Shows the native placeholder for files that cannot be previewed, filled from the
                // query parameters.
                if (binding != null) {
                    binding.docUnableView.setVisibility(View.VISIBLE);
                    DocDetail docDetail = new DocDetail(docQuqiId, 1L, docNodeId, docTitle, docSuffix, docFileType, "", docVersion, docSize, docUpdateTime, docEditor, previewTipType);
                    binding.docUnableView.bindDocument(this, docDetail, fileMode, requestToken);
                }
                break;
            // 弹出软键盘
            case "/showKeyboard":
                // The WebView takes focus first so the keyboard targets the page's focused field.
                binding.webView.requestFocus();
                KeyboardUtils.showKeyboard(context, binding.webView);
                break;
            // 下载预览文件到缓存后展示
            case "/downPreviewFile":
                long assetsQuqiId = CommonUtils.parseLongSafe(uri.getQueryParameter("quqi_id"));
                long assetsNodeId = CommonUtils.parseLongSafe(uri.getQueryParameter("node_id"));
                String fileName = uri.getQueryParameter("name");
                long assetsSize = CommonUtils.parseLongSafe(uri.getQueryParameter("size"));
                String assetsVersion = uri.getQueryParameter("version");

                String fileUrl = "";
                try {
                    // getQueryParameter already decodes once, and this decodes a second time, so
                    // the page sends the path double-encoded. For example "a%252Fb" becomes
                    // "a%2Fb" and then "a/b".
                    String encodedPath = uri.getQueryParameter("path");
                    fileUrl = URLDecoder.decode(encodedPath, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AppLogger.logError(e);
                }
                // 下载链接
                String downloadUrl = fileUrl;
                // The decoded address is used directly as the download URL for the preview.
                openDocPreview(assetsQuqiId, assetsNodeId, fileName, assetsVersion, assetsSize, downloadUrl);
                break;
            // 打开应用市场
            case "/openAppMarket":
                String packageName = uri.getQueryParameter("packageName");
                // Without a package name the action ends here.
                if (packageName == null || packageName.isEmpty()) return;
                AppMarketHelper.openAppMarket(this, packageName);
                break;
            // 引导关注微信公众号
            case "/followWechat":
            // Both paths show the same dialog.
            case "/contactUs":
                new ExplainDialog.Builder(context)
                        .setTitle("微信搜索公众号“晴空网盘”\n（@qingkongwangpan）关注")
                        .setContent("公众号使用技巧：\n1、点击右上角…获取最新活动消息\n2、点击底部对话框提交问题获取产品使用帮助")
                        .setGravity(Gravity.START)
                        .setConfirmText("一键复制去微信粘贴")
                        .setCloseVisible(true)
                        .setCancelable(true)
                        .setCallback(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Copies the text without a toast, then starts the WeChat launcher
                                // activity by explicit component. When it is not installed,
                                // ActivityNotFoundException is caught and a toast explains.
                                ClipboardCopier.create(context, "晴空网盘").silence().copyToClipboard();
                                try {
                                    Intent intent = new Intent();
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    showToastRes(R.string.not_found_we_chat);
                                }
                            }

                            @Override
                            public void onCancel(boolean dontShow) {
                            }
                        })
                        .build();
                break;
            // 邀请好友：保存二维码、复制链接或分享
            case "/inviteFriend":
                // Type "2" saves the QR code, "1" and "0" share to WeChat (timeline and chat), and
                // "3" copies the link first, then builds the share config but matches neither
                // share branch.
                String inviteType = uri.getQueryParameter("type");
                String inviteUrl = uri.getQueryParameter("invite_url");
                String inviteTitle = uri.getQueryParameter("title");
                String inviteShareTitle = uri.getQueryParameter("Share_title");
                String inviteImage = uri.getQueryParameter("image");
                int isSharePic = uri.getBooleanQueryParameter("isSharePic", false) ? 1 : 0;
                // type, invite_url and title are required; Share_title and image may be null.
                if (TextUtils.isEmpty(inviteType) || TextUtils.isEmpty(inviteUrl) || TextUtils.isEmpty(inviteTitle)) return;
                // The QR code is 180 dp square, converted to pixels for the current screen.
                int qrSize = DensityUtil.dp2px(context, 180.0F);
                if ("2".equals(inviteType)) {
                    // 保存二维码到相册
                    File qrFile = QrCodeBuilder.create(inviteUrl).setColors(-16777216, -855310).setSize(qrSize, qrSize).toFile();
                    if (qrFile != null && qrFile.isFile()) {
                        // The QR file is copied into the public pictures folder and the scanner
                        // broadcast makes it appear in the gallery at once.
                        String albumPath = FileUtils.getValidPath(FileUtils.getPicturesAppDir(), qrFile.getName(), true);
                        FileUtils.copyFile(qrFile.getAbsolutePath(), albumPath);
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(albumPath))));
                        showToast("二维码已保存至相册");
                    }
                    return;
                }
                if ("3".equals(inviteType)) {
                    ClipboardCopier.create(context, inviteUrl).copyToClipboard();
                }
                ShareConfig shareConfig = new ShareConfig();
                shareConfig.url = inviteUrl;
                shareConfig.title = inviteShareTitle;
                shareConfig.description = inviteTitle;
                shareConfig.thumbUrl = inviteImage;
                shareConfig.operateType = isSharePic;
                if (isSharePic == 1) {
                    // For picture shares the url field carries the local QR image path instead of
                    // the invite link.
                    shareConfig.url = QrCodeBuilder.create(inviteUrl).setColors(-16777216, -855310).setSize(qrSize, qrSize).toFile()
                            .getAbsolutePath();
                }
                if ("1".equals(inviteType)) {
                    shareConfig.isTimeLine = true;
                    new WeChatShareHelper(context).share(shareConfig);
                    break;
                }
                if ("0".equals(inviteType)) {
                    shareConfig.isTimeLine = false;
                    new WeChatShareHelper(context).share(shareConfig);
                }
                break;
            // 使用浏览器打开微博主页
            case "/followWeibo":
                Intent weiboIntent = new Intent();
                weiboIntent.setAction("android.intent.action.VIEW");
                weiboIntent.setData(Uri.parse("https://m.weibo.cn/u/1000000001"));
                // A chooser lets the user pick which browser opens the address.
                startActivity(Intent.createChooser(weiboIntent, "请选择浏览器"));
                break;
            // 重新登录
            case "/relogin":
                // Logs out and closes this page.
                AccountManager.getInstance().logoutWithReason(this, true, false);
                finish();
                break;
            // 打开分享设置弹框
            case "/openSharePopup":
                long shareQuqiId = CommonUtils.parseLongSafe(uri.getQueryParameter("quqi_id"));
                long shareNodeId = CommonUtils.parseLongSafe(uri.getQueryParameter("node_id"));
                String shareFileType = uri.getQueryParameter("filetype");
                String shareTitle = uri.getQueryParameter("title");
                String shareSuffix = uri.getQueryParameter("suffix");
                // Validation of these ids happens in showSharePopup, which drops invalid input.
                showSharePopup(shareQuqiId, shareNodeId, shareFileType, shareTitle, shareSuffix);
                break;
            // 标记页面需要刷新
            case "/updatePage":
                // The flag lives in SessionState, so the next onResume of an InnerWebPageActivity
                // that sees it reloads its WebView and clears it.
                SessionState.getInstance().needRefresh = true;
                break;
            // 查找更多@成员时跳转到app选择
            case "/searchAtFriend":
                long currentTeamId = AccountManager.getInstance().getCurrentTeamId();
                // The member picker (PAGE_TYPE 5) opens over this page. When a page later sends
                // /commitAtFriend, event 111 is posted and onMessageEvent passes the user to
                // setAtUserData on this page.
                IntentBuilder.create().putInt("PAGE_TYPE", 5)
                        .putLong("QUQI_ID", currentTeamId)
                        .startActivityTo(context, SelectTeamMemberPage.class);
                break;
            // 选择@成员时，返回至原页面
            case "/commitAtFriend":
                String atUserName = uri.getQueryParameter("name");
                String atPassportId = uri.getQueryParameter("passport_id");
                // The chosen user goes out as event 111 for the page that asked, and this picker
                // page closes.
                AtUserComplete item = new AtUserComplete(atUserName, atPassportId);
                EventBus.getDefault().post(new EventMessage(111, item));
                finish();
                break;
            // 隐藏顶部状态栏
            case "/showStateBar":
                setFullscreenLayout();
                break;
            // 横幅展开
            case "/bannerExpand":
                // Both banner actions default isDarkBg to false, while /statusBarTransparent below
                // defaults it to true.
                setBannerExpanded(uri.getBooleanQueryParameter("isDarkBg", false));
                break;
            // 横幅收起
            case "/bannerCollapse":
                setBannerCollapsed(uri.getBooleanQueryParameter("isDarkBg", false));
                break;
            // 透明状态栏
            case "/statusBarTransparent":
                setTransparentToolbar(uri.getBooleanQueryParameter("isDarkBg", true));
                break;
            // 展示文档工具栏
            case "/docShowToolBar":
                // Without a toolbar the request is ignored.
                if (docToolbar != null) {
                    long fileQuqiId = CommonUtils.parseLongSafe(uri.getQueryParameter("quqi_id"));
                    long fileNodeId = CommonUtils.parseLongSafe(uri.getQueryParameter("node_id"));
                    long fileParentId = CommonUtils.parseLongSafe(uri.getQueryParameter("parent_id"));
                    String fileTitle = uri.getQueryParameter("title");
                    String fileSuffix = uri.getQueryParameter("ext");
                    String fileFileType = uri.getQueryParameter("filetype");
                    int fileVersion = CommonUtils.parseIntSafe(uri.getQueryParameter("version"));
                    long fileSize = CommonUtils.parseLongSafe(uri.getQueryParameter("size"));
                    long fileUpdateTime = CommonUtils.parseLongSafe(uri.getQueryParameter("updatetime"));
                    int isFav = CommonUtils.parseIntSafe(uri.getQueryParameter("is_fav"));
                    DocDetail data = new DocDetail(fileQuqiId, fileNodeId, fileParentId, fileTitle, fileSuffix, fileFileType, fileVersion, fileSize, fileUpdateTime, isFav);
                    docToolbar.buildMenu(data);
                }
                break;
            // 移出文件
            case "/transferOutFile":
                long outFileQuqiId = CommonUtils.parseLongSafe(uri.getQueryParameter("quqi_id"));
                long outFileNodeId = CommonUtils.parseLongSafe(uri.getQueryParameter("node_id"));
                long outFileParentId = CommonUtils.parseLongSafe(uri.getQueryParameter("parent_id"));
                long outFileUpdateTime = CommonUtils.parseLongSafe(uri.getQueryParameter("update_time"));
                String outFileEditorName = uri.getQueryParameter("last_editor_name");
                long outFileSize = CommonUtils.parseLongSafe(uri.getQueryParameter("size"));
                String outFileName = uri.getQueryParameter("name");
                String outFileFileType = uri.getQueryParameter("file_type");

                // 存储此次操作的文件
                FileData fileData = new FileData(outFileQuqiId, outFileNodeId, outFileParentId, outFileFileType, outFileName, outFileSize, outFileEditorName, outFileUpdateTime, "");
                // The file's data is stored as JSON under TRANSFER_OUT_DATA_CACHE before the
                // directory picker opens, so the file is available after the picker returns.
                PreviewDataCache.getInstance().saveData("TRANSFER_OUT_DATA_CACHE", GsonHelper.getInstance().toJson(fileData));
                CloudDirectoryPickerConfig config = CloudDirectoryPickerConfig.create(4);
                // The picker receives requestToken as its parent path and the node id as its root
                // path.
                config.setParentPath(requestToken);
                config.setRootPath(outFileNodeId + "");
                config.setFolderId(outFileQuqiId);
                GarveVelLauncher.create()
                        .setConfig(config)
                        .launch(this);
                break;
            // 使用系统浏览器打开新的地址
            case "/openSystemBrowser":
                String openUrl = uri.getQueryParameter("openUrl");
                // An empty openUrl ends the action; the same parameter is read again when the
                // intent is built.
                if (openUrl == null || openUrl.isEmpty()) return;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(uri.getQueryParameter("openUrl")));
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
                break;
            // 复制内容到剪贴板
            case "/copyToClipboard":
                ClipboardCopier.create(context, uri.getQueryParameter("content")).copyToClipboard();
                break;
            // 上传头像
            case "/uploadAvatarCamera":
                // Remembers personal-versus-team and the team id for when the picked image comes
                // back through onActivityResult.
                isPersonalAvatar = "0".equals(uri.getQueryParameter("type"));
                teamId = CommonUtils.parseLongSafe(uri.getQueryParameter("quqi_id"));
                openAvatarPreview(true);
                break;
            // 修改头像
            case "/uploadAvatarPhoto":
                showToast("暂不支持修改头像");
                break;
            // 退出团队后关闭当前页面
            case "/quitTeam":
                // Event 104 tells other listeners the team was left, and then this page closes.
                EventBus.getDefault().post(new EventMessage(104));
                finish();
                break;
            // 添加统计事件
            case "/addUmengEvent":
                String event = uri.getQueryParameter("name");
                if (!TextUtils.isEmpty(event)) {
                    // Every non-empty query parameter except name becomes an event parameter.
                    // Example: "?name=click&a=1&b=" tracks "click" with {a=1}. With no such
                    // parameters the plain event is tracked instead.
                    Set<String> queryKey = uri.getQueryParameterNames();
                    Map<String, String> map = new HashMap<>();
                    for (String key : queryKey) {
                        if (key != null && !key.isEmpty() && !"name".equals(key)) {
                            String value = uri.getQueryParameter(key);
                            if (value != null && !value.isEmpty()) {
                                map.put(key, value);
                            }
                        }
                    }
                    if (!map.isEmpty()) {
                        EventTracker.trackEventWithParams(context, event, map);
                    } else {
                        EventTracker.trackEvent(context, event);
                    }
                }
                break;
            // 文件夹密码校验
            case "/showVerifyDialog":
                // No dialog is shown on a finishing activity.
                if (isFinishing()) return;
                new VerifyDialog.Builder(context)
                        .setListener((flag, authToken) -> {
                            // The dialog result goes straight back to the page through
                            // verifyResult.
                            notifyVerifyResult(flag, authToken);
                        })
                        .build()
                        .show();
                break;
            // 打开充值弹框
            case "/openBiscuitRechargeDialog":
                new RechargePopup.Builder(context)
                        .setAmount(2)
                        .showInsufficientBalance();
                break;

            // 隐藏/展示 js对话框时，同步状态
            case "/jsDialogSwitch":
                // The page reports its JS dialog state so that onBackPressed can hand the back key
                // to it.
                jsDialogShow = uri.getBooleanQueryParameter("isShow", false);
                break;
            // 应用市场好评
            case "/goodReview":
                AppMarketHelper.openGoodReview(this, 0);
                break;
            // 解密表格文件
            case "/unEncryptedFile":
                String fData = uri.getQueryParameter("data");
                AppLogger.logDebug("actions: unEncryptedFile.fData = " + fData);
                // An unparsable size is passed on as whatever parseLongSafe returns; the key and
                // data go to the conversion unchanged.
                loadEncryptedTable(fData, uri.getQueryParameter("key"), CommonUtils.parseLongSafe(uri.getQueryParameter("size")));
                break;
            // 打开会员升级弹框
            case "/openVipUpgradePopup":
                String goodsId = uri.getQueryParameter("goods_id");
                String skuId = uri.getQueryParameter("sku_id");
                // goods_id and sku_id are both required; the click is tracked only when both are
                // present.
                if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(skuId)) return;
                EventTracker.trackEvent(context, "identityPage_upgradeStar_click");
                new VipUpgradeLevelDialog.Builder(context)
                        .setListener(isUpdate -> updateVipInfo2(isUpdate))
                        .setGoods(AccountManager.getInstance().getCurrentTeamId(), goodsId, skuId);
                break;
            // 显示会员升级成功弹框
            case "/vipUpgradeSuccess":
                new VipUpgradeSuccessDialog.Builder(context)
                        .setMessage(uri.getQueryParameter("name"))
                        .setListener(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Confirming clears the preference flag and closes the page.
                                AppPrefs.getInstance().setUnusedFlag(false);
                                finish();
                            }

                            @Override
                            public void onCancel(boolean dontShow) {
                            }
                        })
                        .build();
                break;
            // 优惠券列表弹框
            case "/showCouponListPopup":
                new CouponListPopup.CouponListLoader(context).load();
                break;
            // 支付方式弹框
            case "/showPaymentChannelDialog":
                // The goods JSON is kept in the goods field so the later payment-result event can
                // describe the purchase. goodsName is added to the click event only when the title
                // is non-empty.
                String goodsStr = uri.getQueryParameter("goods");
                if (goodsStr == null) return;
                goods = GsonHelper.getInstance().fromJson(goodsStr, WalletGoods.class);
                if (goods == null) return;
                Map<String, String> params = new HashMap<>();
                params.put("goodsId", goods.id + "");
                if (!TextUtils.isEmpty(goods.title)) {
                    params.put("goodsName", goods.title);
                }
                EventTracker.trackEventWithParams(context, "orderNowBtn_click", params);
                new PaymentChannelDialog.Builder(context)
                        .setRenewal(NumberUtils.isValueOne(goods.renewable))
                        .setGoods(goods)
                        .setRecharge(false)
                        .start();
                break;
            // 微信绑定
            case "/bindWechat":
                // Binding goes through WechatBinder; an answer arriving as event 112 is forwarded
                // to the page only on the account-binding page.
                new WechatBinder(context).bind();
                break;
            default:
                break;
        }
    }

    // 横幅展开时设置状态栏字体颜色
    public void setBannerExpanded(boolean isDark) {
        // Same body as setBannerCollapsed; both only switch the status-bar icon colour.
        StatusBarUtils.setLightStatusBar(this, !isDark);
    }

    // 横幅收起时设置状态栏字体颜色
    public void setBannerCollapsed(boolean isDark) {
        StatusBarUtils.setLightStatusBar(this, !isDark);
    }

    // 强制主题模式
    @Override
    protected void applyTheme() {
        super.applyTheme();
        AppCompatDelegate delegate = getDelegate();
        int mode = AppCompatDelegate.MODE_NIGHT_NO;
        // This activity always uses light mode locally, while the dark flag sent to the page in
        // loadData comes from the ImageLoader theme instead.
        delegate.setLocalNightMode(mode);
    }

    public void handleClosePage(String url) {
        if (ActivityUtils.isActivityInvalid(context)) return;
        // 网页内部返回逻辑如下
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            SessionState.getInstance().needRefresh = false;
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null && uri.getPath() != null) {
                    SessionState.getInstance().needRefresh = uri.getBooleanQueryParameter("isRefresh", false);
                    // this.url is needed because the parameter named url shadows the field.
                    if (SessionState.getInstance().needRefresh && this.url.contains(ApiPaths.PROFILE_PATH)) {
                        EventBus.getDefault().post(new EventMessage(114));
                    }
                }
            }
            finish();
        }
    }

    // 打开文档预览
    public void openDocPreview(long quqiId, long nodeId, String title, String version, long size, String path) {
        // A quqiId of 5, node 9 and version "3" give the key "5_1_9_3_quqiDoc". A cached path
        // whose file still exists skips the download.
        String key = quqiId + "_1_" + nodeId + "_" + version + "_quqiDoc";
        String localPath = PreviewDataCache.getInstance().getData(key);
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file.exists()) {
                setTableData(localPath);
                return;
            }
        }
        String name = "quqi_doc_preview_" + quqiId + "_" + nodeId + "_" + version;
        // The cache file name includes the ids and the version, so each version downloads to its
        // own file.
        String cachePath = FileUtils.getValidPath(FileUtils.getDocCacheDir(context), name, false);
        DownloadInfo downloadInfo = new DownloadInfoBuilder()
                .setDowUrl(path)
                .setName(name)
                .setSize(size)
                .setQuqiId(quqiId)
                .setNodeId(nodeId)
                .setPath(cachePath)
                .setDowType(4)
                .setVipTrial(false)
                .build();
        downloadTracker = RequestController.INSTANCE.downloadFile(downloadInfo, new FileTransferCallback() {
            @Override
            public void progress(long progress, long total, boolean isCache) {

            }

            @Override
            public void getHttpTrack(HttpTracker httpTracker) {
                // The tracker can also arrive through this callback, which replaces the one
                // returned by downloadFile.
                downloadTracker = httpTracker;
            }

            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                // A response with a non-zero err counts as failure; the empty path makes
                // setTableData show its toast.
                if (result != null && result.err != 0) {
                    setTableData("");
                    return;
                }
                String cachePath = downloadInfo.getPath();
                if (TextUtils.isEmpty(cachePath)) {
                    setTableData("");
                    return;
                }
                File file = new File(cachePath);
                if (!file.exists()) {
                    setTableData("");
                    return;
                }
                File target = new File(file.getAbsolutePath() + ".html");
                // The file gets an .html suffix; if the rename fails, the original path is cached
                // and used.
                if (file.renameTo(target)) {
                    file.delete();
                    cachePath = target.getAbsolutePath();
                }
                // Built the same way as the lookup key above, so the next open of this version
                // hits the cache.
                String key = quqiId + "_1_" + nodeId + "_" + version + "_quqiDoc";
                PreviewDataCache.getInstance().saveData(key, cachePath);
                setTableData(cachePath);
            }

            @Override
            public void onFailure(int err, String msg) {
                // Failures and exceptions both reach setTableData with an empty path, which shows
                // the failure toast.
                setTableData("");
            }

            @Override
            public void onSameData() {
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                setTableData("");
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including those started by page actions, uses the dialog exit animation.
        overridePendingTransition(R.anim.anim_no_animation, R.anim.anim_dialog_exit);
    }

    // app 调用 js 的方法
    public void runJs(String text) {
        AppLogger.logDebug("loadJS: " + text);
        if (binding == null) return;
        if (text == null) return;
        // The "javascript:" prefix is prepended and the result callback is null, so return values
        // are discarded. WebView requires this call on its UI thread.
        binding.webView.evaluateJavascript("javascript:" + text, null);
    }

    @Override
    public void onBackPressed() {
        // Order of back handling: an open JS dialog is closed by the page, then web history goes
        // back, and only then is the page notified and the activity closed.
        if (binding == null) {
            super.onBackPressed();
            return;
        }
        // js对话框显示时，交给页面处理返回
        if (jsDialogShow) {
            // The flag is cleared here because the page is expected to close its dialog when
            // backPressed runs.
            jsDialogShow = false;
            runJs("backPressed()");
            return;
        }
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return;
        }
        runJs("backPressed()");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The toolbar is released before the base class tears down.
        if (docToolbar != null) docToolbar.release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (binding != null) {
            // Loading stops before the views are detached and the WebView destroyed, so no
            // callback runs against a destroyed view.
            binding.webView.stopLoading();
            binding.contentLayout.removeAllViews();
            binding.webView.removeAllViews();
            binding.webView.destroy();
            binding.docUnableView.release();
        }
        if (teamFileList != null) {
            teamFileList.cancelRetry();
        }
        if (updateChecker != null) {
            updateChecker.release();
        }
    }

    // 接收事件消息并通知h5页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Events can arrive after the activity is invalid; they are dropped then.
        if (message == null || ActivityUtils.isActivityInvalid(context)) return;
        switch (message.code) {
            // socket 消息接收
            case -999:
                if (binding == null) return;
                // The payload is inserted unquoted, so it must already be a JS expression such as
                // a JSON object.
                String jsCode = "socketMsg(" + message.payload + ")";
                runJs(jsCode);
                break;
            // 支付结果
            case 2000:
                // Payment results matter only on the member page; other pages ignore code 2000.
                if (!this.url.contains(ApiPaths.MEMBER_PATH)) return;
                PaymentResult result = (PaymentResult) message.payload;
                if (result == null) return;
                // A failed type 4 payment shows the failure dialog and stops. Other failed types
                // fall through to the type filter below.
                if (!NumberUtils.isValueOne(result.isSuccess) && result.type == 4) {
                    EventTracker.trackEvent(context, "ordeFail");
                    new NewCommonDialog.Builder(context)
                            .setTitle("开通失败")
                            .setMessage("支付未成功，请重试")
                            .setCancelText("")
                            .setConfirmText("好的")
                            .setCanceledOnTouchOutside(false)
                            .setCallback(new ConfirmCallback() {
                                @Override
                                public void onCancel(boolean dontShow) {
                                }

                                @Override
                                public void onConfirm() {
                                }
                            })
                            .build()
                            .show();
                    return;
                }
                if (result.type != 1 && result.type != 4) return;
                // Non-member pages have already returned above, so this choice rests on
                // stopAutoBack alone: true keeps the page and notifies it, false closes it at
                // once.
                if (stopAutoBack || !this.url.contains(ApiPaths.MEMBER_PATH)) {
                    // 支付成功后通知页面更新会员信息
                    String jsCode2 = "updateVipInfo()";
                    runJs(jsCode2);
                    String jsCode3 = "vipPaymentComplete()";
                    runJs(jsCode3);
                } else {
                    finish();
                    return;
                }
                if (result.type == 4) {
                    int beginIndex = 0;
                    int endIndex = 0;
                    String sceneId = "0";
                    // Takes at most two characters after "sceneId=" and trims a trailing '&'.
                    // "sceneId=7&x=1" gives "7", "sceneId=123" gives "12", and a URL without it
                    // gives "0".
                    beginIndex = this.url.indexOf("sceneId=");
                    if (beginIndex >= 0 && (beginIndex + 8) < this.url.length()) {
                        beginIndex += 8;
                        endIndex = beginIndex + 2;
                        sceneId = this.url.substring(beginIndex, Math.min(endIndex, this.url.length()));
                        if (sceneId.endsWith("&") && sceneId.length() > 1) {
                            sceneId = sceneId.substring(0, sceneId.length() - 1);
                        }
                    }
                    if (TextUtils.isEmpty(sceneId)) {
                        sceneId = "0";
                    }
                    EventTracker.trackEventWithValue(context, "ordeSuccess", sceneId);
                    // The dialog text uses goods from the last /showPaymentChannelDialog; without
                    // goods it falls back to a generic message.
                    new NewCommonDialog.Builder(context)
                            .setTitle("开通成功")
                            .setMessage(goods != null ? "获得" + goods.amount + "天" + goods.vipName : "开通成功")
                            .setNotice(context.getResources().getString(R.string.vip_receive_hint))
                            .setCancelText("")
                            .setConfirmText("好的")
                            .setCanceledOnTouchOutside(false)
                            .setCallback(new ConfirmCallback() {
                                @Override
                                public void onCancel(boolean dontShow) {

                                }

                                @Override
                                public void onConfirm() {

                                }
                            }).build().show();
                }
                break;
            case 111:
                AtUserComplete user = (AtUserComplete) message.payload;
                // The user from /commitAtFriend must have both a name and a passport id to reach
                // the page.
                if (user == null || TextUtils.isEmpty(user.name) || TextUtils.isEmpty(user.passportId)) {
                    return;
                }
                if (binding == null) return;
                runJs("setAtUserData(" + GsonHelper.getInstance().toJson(user) + ")");
                break;
            case 112:
                String wechatCode = (String) message.payload;
                if (TextUtils.isEmpty(wechatCode)) return;
                if (binding == null) return;
                // The binding code reaches only the account-binding page, together with
                // AppMarketHelper's code, both quoted.
                if (!this.url.contains("accountBind.html")) return;
                runJs("bindWechat(" + JSONObject.quote(wechatCode) + ", " + JSONObject.quote(AppMarketHelper.getWechatCode()) + ")");
                break;
            case 2007:
                if (binding == null) return;
                runJs("updateCoupon()");
                break;
            // Refreshes membership, clears the JS dialog flag and calls backPressed so the page
            // can close its dialog.
            case 2006:
                if (binding == null) return;
                runJs("updateVipInfo()");
                jsDialogShow = false;
                runJs("backPressed()");
                break;
            case 2004:
                // Only the member page is told to show the balance payment dialog.
                if (!this.url.contains(ApiPaths.MEMBER_PATH)) return;
                runJs("showBiscuitPaymentDialog()");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The checks are chained, so at most one leave event is tracked. The document-preview
        // event also requires fileType "t-quqi", mirroring onResume.
        if (!TextUtils.isEmpty(url) && url.contains(ApiPaths.MEMBER_PATH)) {
            EventTracker.trackPageLeave("member_goodsPage_visit");
        } else if (!TextUtils.isEmpty(url) && url.contains(ApiPaths.VIP_PATH)) {
            EventTracker.trackPageLeave("vipCenter");
        } else if (!TextUtils.isEmpty(url) && url.contains(ApiPaths.DOC_PREVIEW_PATH) && "t-quqi".equals(fileType)) {
            EventTracker.trackPageLeave("quqiDoc_previewPage_visit");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Event 2008 is posted on every resume, before the session check.
        EventBus.getDefault().post(new EventMessage(2008));
        // Without a session cookie the user is logged out and the rest of onResume is skipped.
        if (!AccountManager.getInstance().hasSessionCookie()) {
            AccountManager.getInstance().logout(this);
            return;
        }
        if (fileMode == 3) {
            PrivateSpaceToken token = AccountManager.getInstance().getSpaceToken(quqiId);
            // In mode 3 a fresh space token replaces requestToken; an empty or missing token keeps
            // the old one.
            if (token != null && token.getToken() != null && token.getToken().length() > 0) {
                this.requestToken = token.getToken();
            }
        }
        // 需要刷新时重新加载页面
        if (SessionState.getInstance().needRefresh) {
            // The flag is cleared before reloading so that a later resume does not reload again.
            SessionState.getInstance().needRefresh = false;
            if (binding != null) {
                binding.webView.reload();
            }
        }
        if (!TextUtils.isEmpty(url) && url.contains(ApiPaths.MEMBER_PATH)) {
            EventTracker.trackPageEnter("member_goodsPage_visit");
        } else if (!TextUtils.isEmpty(url) && url.contains(ApiPaths.VIP_PATH)) {
            EventTracker.trackPageEnter("vipCenter");
        } else if (!TextUtils.isEmpty(url) && url.contains(ApiPaths.DOC_PREVIEW_PATH) && "t-quqi".equals(fileType)) {
            EventTracker.trackPageEnter("quqiDoc_previewPage_visit");
        }
    }

    // 打开h5页面
    public void openHostPage(String path) {
        // Host-relative paths open in an OuterWebPageActivity; ApiUrl.getHost supplies the host.
        IntentBuilder.create().putString("WEB_PAGE_URL", ApiUrl.getHost() + path).startActivityTo(context, OuterWebPageActivity.class);
    }

    public void handleOpenPage(String url) {
        if (ActivityUtils.isActivityInvalid(context)) return;
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getPath() == null) return;

        AppLogger.logDebug("openPage: path = " + uri.getPath());
        String path = uri.getPath();
        switch (path) {
            // 跳转至对应团队的文件夹
            case "/teamFileList.html":
                long teamFileQIdQuqiId = CommonUtils.parseLongSafe(uri.getQueryParameter("quqi_id"));
                long teamFileQIdNodeId = CommonUtils.parseLongSafe(uri.getQueryParameter("node_id"));
                if (teamFileList == null) {
                    // One helper is reused for later joins so onDestroy can cancel its retries.
                    teamFileList = new TeamJoinHelper(this);
                }
                teamFileList.joinTeam(teamFileQIdQuqiId, teamFileQIdNodeId);
                break;
            // 跳转商城
            case "/marketPage.html":
                IntentBuilder.create().putInt("PAGE_TYPE", 0).startActivityTo(context, MarketActivity.class);
                break;
            //跳转商品详情
            case "/marketGoodsDetail.html":
                String marketUrl = "";
                try {
                    String encodedUrl = uri.getQueryParameter("url");
                    // The url parameter is decoded once more, routed through DeepLinkRouter, and
                    // its goods_id is tracked.
                    marketUrl = URLDecoder.decode(encodedUrl, "UTF-8");
                    if (!TextUtils.isEmpty(marketUrl)) {
                        DeepLinkRouter.routeUrl(context, marketUrl);
                        Uri tempUri = Uri.parse(marketUrl);
                        if (tempUri != null) {
                            EventTracker.trackEventWithValue(context, "marketGoodsDetail", tempUri.getQueryParameter("goods_id"));
                        }
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            // app跳转注销页面
            case "/accountCancellation.html":
                openHostPage("/p/mobile/accountCancellation/accountCancellation.html");
                break;
            // 意见反馈
            case "/feedback.html":
                // Feedback opens in this activity class with type=200 appended.
                IntentBuilder.create().putString("WEB_PAGE_URL", ApiPaths.buildUrl(ApiPaths.FEEDBACK_PATH) + "?type=200").startActivityTo(context, InnerWebPageActivity.class);
                break;
            // 公告
            case "/proclamation.html":
                openHostPage("/p/cviNotice.html");
                break;
            //跳转服务条款
            case "/ServiceTerms.html":
                openHostPage("/p/protocol/user.html");
                break;
            // 打开隐私空间
            case "/privateSpaceManagement.html":
                IntentBuilder.create().startActivityTo(context, PrivateSpaceManagementActivity.class);
                break;
            // 打开群聊页面
            case "/commitPage.html":
                long groupQuqiId = CommonUtils.parseLongSafe(uri.getQueryParameter("quqi_id"));
                long groupNodeId = CommonUtils.parseLongSafe(uri.getQueryParameter("node_id"));
                String groupName = uri.getQueryParameter("name");
                String groupId = uri.getQueryParameter("group_id");
                String token = uri.getQueryParameter("token");
                // The string "undefined" sent by the page, or a missing value, becomes empty for
                // both the group id and the token.
                groupId = groupId == null || "undefined".equals(groupId) ? "" : groupId;
                token = token == null || "undefined".equals(token) ? "" : token;
                IntentBuilder.create()
                        .putLong("QUQI_ID", groupQuqiId)
                        .putLong("NODE_ID", groupNodeId)
                        .putString("chat_token", token)
                        .putString("chat_group_id", groupId)
                        .putString("DIR_NAME", groupName)
                        .startActivityTo(context, GroupChatPage.class);
                break;
            //隐私政策
            case "/PrivacyPolicy.html":
                openHostPage("/p/protocol/privacy.html");
                break;
            // 打开文档或空间
            case "/docPreview.html":
                openDocFile(uri);
                break;
            default:
                String pageUrl = uri.getPath() + "?" + uri.getQuery();
                IntentBuilder.create().putString("WEB_PAGE_URL", pageUrl).startActivityTo(context, InnerWebPageActivity.class);
                break;
        }
    }

    public void openDocFile(Uri uri) {
        if (uri == null) return;
        long quqiId = CommonUtils.parseLongSafe(uri.getQueryParameter("quqi_id"));
        long nodeId = CommonUtils.parseLongSafe(uri.getQueryParameter("node_id"));
        long treeId = CommonUtils.parseLongSafe(uri.getQueryParameter("tree_id"));
        String title = uri.getQueryParameter("title");
        String fileType = uri.getQueryParameter("filetype");
        // quqiId must be positive, nodeId not negative and filetype non-empty; otherwise nothing
        // opens.
        if (quqiId <= 0 || nodeId < 0 || TextUtils.isEmpty(fileType)) return;
        boolean isDir = "dir".equals(fileType) || "folder".equals(fileType);
        boolean isImage = FileTypeSets.isImageType(fileType);
        boolean isVideo = FileTypeSets.isVideoType(fileType);
        boolean isAudio = FileTypeSets.isAudioType(fileType);
        // Images, videos and audio open in the media viewer with media types 0, 1 and 2, all in
        // file mode 4.
        if (isImage) {
            OpenMediaUtil.create(this)
                    .setMediaType(0)
                    .setFileMode(4)
                    .openSingleFile(new FileData(quqiId, nodeId, fileType, title));
        } else if (isVideo) {
            OpenMediaUtil.create(this)
                    .setMediaType(1)
                    .setFileMode(4)
                    .openSingleFile(new FileData(quqiId, nodeId, fileType, title));
        } else if (isAudio) {
            OpenMediaUtil.create(this)
                    .setMediaType(2)
                    .setFileMode(4)
                    .openSingleFile(new FileData(quqiId, nodeId, fileType, title));
        } else if (FileTypeSets.isCloudTableType(fileType)) {
            // The current team is set first, so the new page's loadData appends this team when the
            // URL lacks quqi_id.
            AccountManager.getInstance().setCurrentTeamId(quqiId);
            IntentBuilder.create()
                    .putString("WEB_PAGE_URL", uri.getPath() + "?" + uri.getQuery())
                    .putString("REQUEST_TOKEN", this.requestToken)
                    .putInt("fileMode", fileMode)
                    .putString("FILE_TYPE", fileType)
                    .startActivityTo(context, InnerWebPageActivity.class);
        } else {
            // Everything else, including folders ("dir" or "folder"), goes through DocOpenRequest,
            // with the in-space flag set for folders.
            DocOpenRequest.create(this)
                    .setInSpace(isDir)
                    .setTeamId(quqiId)
                    .setNodeId(nodeId)
                    .setRequestToken(this.requestToken)
                    .setFileType(fileType)
                    .setDirName(title)
                    .setPersonal(false)
                    .setFileMode(fileMode)
                    .open();
        }
    }

    @Override
    public void onSpaceChanged(long quqiId, long nodeId, String name) {
        // Ignored while finishing, before the binding exists, or for an empty name.
        if (ActivityUtils.isActivityFinishing(this) || binding == null || TextUtils.isEmpty(name)) return;
        // 名称作为js字符串字面量传入
        runJs("docRename(" + JSONObject.quote(name) + ")");
    }

    // 从h5打开新的WebView
    public void openReactPage(String newUrl) {
        if (ActivityUtils.isActivityInvalid(context)) return;
        if (TextUtils.isEmpty(newUrl)) return;
        if (newUrl.contains("app://openReactPage/vipPurchasePage")) {
            WebPageLauncher.openVipPage(context);
        } else {
            IntentBuilder.create().putBoolean("STOP_AUTO_BACK", stopAutoBack)
                    .putString("WEB_PAGE_URL", newUrl.replace("app://openReactPage/", ApiPaths.REACT_PAGE_BASE))
                    .startActivityTo(context, InnerWebPageActivity.class);
        }
    }
}
