package com.alranix.drivepro.pages.webView;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import helpers.AppMarketHelper;
import app.env.CommonUtils;
import app.env.CookieUtils;
import app.env.FileUtils;
import app.env.TeamJoinHelper;
import app.env.WebPageLauncher;
import app.filelist.FileListNavigator;
import app.share2.TimLoginHelper;
import app.bootstrap.ImageLoader;
import app.session.AccountManager;
import share.ActionItem;
import share.ActionSheetPopup;
import app.util.AppPreferences;
import app.util.AppLogger;
import app.util.IntentBuilder;
import app.util.NumberUtils;
import app.util.StatusBarUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.prirevio.library.model.ETabData;
import com.pingplusplus.android.R;
import com.alranix.drivepro.databinding.OuterWebPageActivityLayoutBinding;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.model.ShareConfig;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.WalletGoods;
import com.alranix.drivepro.pages.ExitAppPage;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.login.quickLogin.QuickLoginContainerPage;
import com.alranix.drivepro.pages.lordeRex.LordeRexPlayerPage;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.payMethodPopup.PaymentChannelDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import analytics.EventTracker;

import menu.ActionMenu;

import wechat.WeChatShareHelper;

import callback.ConfirmCallback;

public class OuterWebPageActivity extends BaseActivity {
    private OuterWebPageActivityLayoutBinding binding;
    /**
     * Set from the WEB_PAGE_URL extra in initAdapter and then extended by loadData, so the checks
     * in onReturnToPage, onPause and onResume and the shared link all see the URL with the dark
     * and build parameters added.
     */
    public String url;
    public String pageTitle;
    /**
     * Name of a page JavaScript function, set by the switchRightTitle action. onRightTitleClick
     * calls it with no arguments, and null or empty means the right title does nothing.
     */
    private String jsCallback;
    /**
     * Marks the last tracked page seen in onPageStarted. isAppUrl reads it to log the matching
     * success event. It starts empty, so neither event fires until a tracked page has opened.
     */
    private String lastPagePath = "";

    /**
     * Pending WebView file callbacks. onShowFileChooser sets the array form and clears the single
     * form. Each is set back to null after it receives a value, so it is answered once.
     */
    private ValueCallback uriCallback;
    private ValueCallback uriArrayCallback;
    /**
     * Output location handed to the camera intent. onActivityResult takes the photo location from
     * this field rather than from the result Intent.
     */
    private Uri cameraImageUri;

    /**
     * Created lazily by joinTeam and reused across joins, so onDestroy can cancel its pending
     * retry.
     */
    private TeamJoinHelper teamJoiner;

    @Override
    protected View createContentView() {
        binding = OuterWebPageActivityLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // Without a URL there is nothing to load, so the activity shows a toast and closes.
        if (TextUtils.isEmpty(url)) {
            showToast("URL为空, 无法打开");
            finish();
            return;
        }
        url = url.trim();
        // The separator depends on whether a query already exists. For example, h/p?a=1 becomes
        // h/p?a=1&dark=false&build=3 when the saved theme is not night mode, and h/p becomes
        // h/p?dark=false&build=3.
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        // dark reflects the saved app theme preference, not this activity's local night mode,
        // which applyTheme forces off.
        url = url + "dark=" + (AppPreferences.getInstance(this).getThemeMode() == AppCompatDelegate.MODE_NIGHT_YES) + "&build=" + 3;

        AppLogger.logInfo("QLog", "initData: url = " + url);
        binding.webView.loadUrl(url);
    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("WEB_PAGE_URL");
            pageTitle = getIntent().getStringExtra("WEB_PAGE_TITLE");
        }
        // These two pages get a transparent toolbar. The award page also switches to the white
        // back icon and title meant for a dark background.
        if (url != null && url.contains("/p/mobile/gainBeans.html")) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (url != null && url.contains("/p/mobile/award.html")) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
            setTitleStyle(true);
        }

        if (!TextUtils.isEmpty(pageTitle)) {
            toolbar.setTitle(pageTitle);
        }

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String pageUrl, Bitmap bitmap) {
                // Records which tracked page is opening and logs its enter event. lastPagePath
                // stays set until another tracked page starts, so isAppUrl can attribute the later
                // success event to it.
                if (pageUrl.contains("/p/mobile/bindPhone.html")) {
                    lastPagePath = "/p/mobile/bindPhone.html";
                    EventTracker.onEvent(context, "BindPhoneEnter");
                } else if (pageUrl.contains("/p/mobile/completeInfo.htm")) {
                    lastPagePath = "/p/mobile/completeInfo.htm";
                    EventTracker.onEvent(context, "CompleteInfoEnter");
                }
                super.onPageStarted(webView, pageUrl, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String pageUrl) {
                super.onPageFinished(webView, pageUrl);
                // Hides the loading indicator whenever a page load finishes.
                dismissLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String pageUrl) {
                AppLogger.logInfo("QLog", "shouldOverrideUrlLoading: url:" + pageUrl);

                if (isAppUrl(pageUrl)) {
                    TimLoginHelper.fetchAndLogin();
                    CookieUtils.saveCookiesToAccount();
                    goHome();
                    closePage();
                } else if (pageUrl.contains("didAppResetPassword")) {
                    closePage();
                } else if (pageUrl.contains("didAppJoinTeam")) {
                    joinTeam(pageUrl);
                } else if (pageUrl.contains("app/closeSharePageInApp"))  {
                    closePage();
                } else if (pageUrl.contains("app/saveShareDocInApp")) {
                    saveShareDoc(pageUrl);
                } else if (pageUrl.contains("app/openPersonalDiskInApp")) {
                    // Opens the shared team's file list when one is known. The page closes in
                    // either case.
                    Team team = AccountManager.getInstance().getSharedTeam();
                    if (team != null) {
                        FileListNavigator.create(team.quqiId)
                                .setDirName(team.name)
                                .buildArgs()
                                .goHome(OuterWebPageActivity.this);
                    }
                    closePage();
                } else if (pageUrl.startsWith("quqidisk://")) {
                    closePage();
                } else if (pageUrl.startsWith("app://closePage")) {
                    closePage();
                } else if (pageUrl.startsWith("app://openPage")) {
                    openPage(pageUrl);
                } else if (pageUrl.startsWith("app://operate")) {
                    handleAppAction(pageUrl);
                } else if (pageUrl.startsWith("weixin://") || pageUrl.startsWith("alipays://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(pageUrl));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppLogger.logInfo("QLog", "no app for url: " + pageUrl);
                    }
                } else if (pageUrl.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(pageUrl));
                    startActivity(intent);
                } else {
                    // Anything unmatched falls through to the default handling, which lets the
                    // WebView load it.
                    return super.shouldOverrideUrlLoading(webView, pageUrl);
                }
                // Returning true tells the WebView the URL was handled here and must not be
                // loaded.
                return true;
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page title replaces the Intent title or the loading text. Empty titles keep
                // the current one.
                if (!TextUtils.isEmpty(title)) {
                    toolbar.setTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true makes the page wait on filePathCallback. The chooser paths below
                // end by passing it a Uri array or null.
                uriCallback = null;
                uriArrayCallback = filePathCallback;
                showFileChooserDialog(fileChooserParams.getAcceptTypes());
                return true;
            }
        });
        // A long press on an image offers to save it.
        binding.webView.setOnLongClickListener(this::onImageLongClick);
    }

    public void evaluateScript(String script) {
        // Does nothing before the binding exists or for a null script. The script's return value
        // is discarded.
        if (binding == null || script == null) return;
        binding.webView.evaluateJavascript("javascript:" + script, null);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("加载中...");

        binding.webView.setBackgroundColor(0); // 透明背景
        WebSettings settings = binding.webView.getSettings();
        // A fixed 100 percent text zoom keeps page text independent of the system font scale.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);

        settings.setDomStorageEnabled(true);
        // The user agent comes from AccountManager rather than the WebView default.
        settings.setUserAgentString(AccountManager.getInstance().getUserAgent());
        settings.setSupportZoom(true);

        /**设置WebView是否使用其内置的变焦机制，该机制将缩放控制和手势缩放**/
        settings.setBuiltInZoomControls(true);
        /**
         * 是否显示缩放控制按钮
         */
        settings.setDisplayZoomControls(false);

        settings.setDomStorageEnabled(true);

        settings.setAppCacheEnabled(true);
        // Local files may be opened, but scripts in file URLs get no access to other file or web
        // origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // 同步cookies
        CookieUtils.syncCookiesToWebView(binding.webView);
    }

    public void gotoLogin() {
        AccountManager.getInstance().logout(this);
    }

    public void openPage(String url) {
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getPath() == null) return;
        AppLogger.logInfo("openPage: path = " + uri.getPath());
        String path = uri.getPath();
        switch (path) {
            case "/theatreDetails":
                // The drama_id query parameter is parsed through parseLongSafe and passed as
                // QUQI_ID to the player page.
                IntentBuilder.create()
                        .putLong("QUQI_ID", CommonUtils.parseLongSafe(uri.getQueryParameter("drama_id")))
                        .startActivityTo(context, LordeRexPlayerPage.class);
                break;
            case "/gotoLoginPage.html":
                gotoLogin();
                break;
            case "/gotoVipPage.html":
                WebPageLauncher.openVipPage(context);
                break;
        }
    }

    public void saveShareDoc(String url) {
        if (TextUtils.isEmpty(url)) return;
        final String[] segments = url.substring(8).split("/");
        if (segments.length < 4) return;
        long quqiId = CommonUtils.parseLongSafe(segments[1]);
        long nodeId = CommonUtils.parseLongSafe(segments[2]);
        Team team = AccountManager.getInstance().findTeam(quqiId);
        if (team != null) {
            FileListNavigator.create(team.quqiId)
                    .setNodeId(nodeId)
                    .buildArgs()
                    .goHome(this);
        }
        closePage();
    }

    public void showFileChooserDialog(String[] acceptTypes) {
        ActionMenu.Builder builder = new ActionMenu.Builder(context)
                .setTitle("选择");
        if (acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0].contains("image")) {
            builder.addItem(ETabData.get().withId("camera").withName(" 相机"));
        }

        // The same RxPermissions instance serves the grant checks in handleChooserChoice and any
        // later request made by the permission listeners.
        RxPermissions permissions = new RxPermissions(this);
        builder.addItem(ETabData.get().withId("file").withName("文件"))
                .setListener(s -> handleChooserChoice(permissions, acceptTypes, s))
                .build()
                .show(getWindow().getDecorView());
    }

    /**
     * Reads the title, content, cancel and confirm query parameters from the URL. Missing ones
     * arrive as null.
     */
    public void showDialog(String showUrl) {
        Uri uri = Uri.parse(showUrl);
        showCommonDialog(uri.getQueryParameter("title"),
                uri.getQueryParameter("content"),
                uri.getQueryParameter("cancel"),
                uri.getQueryParameter("confirm"));
    }

    public void showCommonDialog(String title, String content, String cancel, String confirm) {
        new NewCommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelText(cancel)
                .setConfirmText(confirm)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onCancel(boolean checked) {

                    }

                    @Override
                    public void onConfirm() {

                    }
                })
                .build();
    }

    /**
     * 关闭当前的网页
     */
    public void closePage() {
        finish();
    }

    /**
     * 跳转首页
     */
    public void goHome() {
        IntentBuilder.create().startActivityTo(context, HomePage.class);
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        // NEW_TASK with CLEAR_TASK removes every activity in the task before ExitAppPage starts.
        IntentBuilder.create().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .startActivityTo(context, ExitAppPage.class);
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // This page always renders in day mode regardless of the app theme. The page learns the
        // preference through the dark parameter instead.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Lets the page draw under the status bar: the toolbar goes transparent, the WebView fits
     * system windows and its layout margins are zeroed.
     */
    public void setStatusBarTransparent() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        binding.webView.setFitsSystemWindows(true);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) binding.webView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        binding.webView.setLayoutParams(lp);
    }

    @Override
    protected void onBackClicked() {
        onBackPressed();
    }

    /**
     * isDark describes the background. true turns off the light status-bar mode and uses the white
     * back icon and title; false restores light mode with the black icon and title.
     */
    public void setTitleStyle(boolean isDark) {
        if (isDark) {
            StatusBarUtils.setLightStatusBar(this, false);
            toolbar.setLeftIcon(org.geometerplus.zlibrary.ui.android.R.drawable.ic_back_white);
            toolbar.setTitleColor(getResources().getColor(com.alranix.drivepro.R.color.white));
        } else {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbar.setLeftIcon(R.drawable.ic_toolbar_back_black);
            toolbar.setTitleColor(getResources().getColor(com.alranix.drivepro.R.color.black));
        }
    }

    @Override
    protected void onReturnToPage() {
        super.onReturnToPage();
        // Calls the page's getVipInfo function each time the gainBeans page is returned to.
        if (url != null && url.contains("/p/mobile/gainBeans.html")) {
            evaluateScript("getVipInfo()");
        }
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        if (binding == null) return;
        new ActionSheetPopup.Builder(context)
                .setTitle("分享本页到")
                .setColumns(1)
                .addAction(new ActionItem(R.drawable.ic_act_wx, "微信"))
                .setListener(this::shareLink)
                .show(getWindow().getDecorView());
    }

    private void shareLink(int position) {
        // The page's shareAction function runs first. The position is ignored, so every pick
        // shares through WeChatShareHelper.
        evaluateScript("shareAction()");

        ShareConfig shareConfig = new ShareConfig();
        shareConfig.operateType = 0;
        shareConfig.url = url;
        // Uses the WebView's current title if it is non-empty, otherwise a fixed default. The link
        // is the activity URL including the added parameters.
        shareConfig.title = TextUtils.isEmpty(binding.webView.getTitle()) ? "星河网盘-多人共享云存储" : binding.webView.getTitle();
        shareConfig.description = "来自星河网盘客户端";
        shareConfig.thumbUrl = ApiUrl.getHost() + "/assets/img/share_img.jpg";
        new WeChatShareHelper(context).share(shareConfig);
    }

    /**
     * Dispatches a chooser menu item by id. Each branch either opens a picker, asks for permission
     * first through an explanation dialog, or cancels the pending file request.
     */
    private void handleChooserChoice(RxPermissions permissions, String[] acceptTypes, String id) {
        switch (id) {
            // On Android 11 and later, all-files access is enough. Otherwise both camera and
            // write-storage grants are needed before the camera opens directly.
            case "camera":
                // 检查android 11及以上版本的文件访问权限
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) ||
                        // 或已获得相机及存储权限
                        (permissions.isGranted(Manifest.permission.CAMERA) && permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    openCamera();
                } else {
                    // Without those grants, an explanation dialog appears, and
                    // CameraPermissionListener requests them only if the user confirms.
                    new NewCommonDialog.Builder(this)
                            .setTitle("相机及存储访问权限")
                            .setMessage("拍照需要使用您的相机及存储访问权限，拒绝或取消授权不影响其他功能的使用")
                            .setCallback(new CameraPermissionListener(this, permissions))
                            .build();
                }
                break;
            // All-files access opens the picker at once. Without it, a missing read grant shows
            // the explanation dialog, and StoragePermissionListener opens the picker after a
            // successful request.
            case "file":
                // 检查android 11及以上版本的文件访问权限
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())) {
                    openFileChooser(acceptTypes);
                } else if (!permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // 没有文件访问权限时，请求文件访问权限
                    new NewCommonDialog.Builder(this)
                            .setTitle("存储访问权限")
                            .setMessage("访问您的本地文件需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                            .setCallback(new StoragePermissionListener(this, permissions, acceptTypes))
                            .build();
                } else {
                    openFileChooser(acceptTypes);
                }
                break;
            // Cancel answers the page with null so its pending file request ends.
            case "cancel":
                cancelFileChooser();
                break;
        }
    }

    /**
     * 打开相机
     */
    final void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The Uri is stored before launch because onActivityResult matches the result only by
        // request code and reads the location back from the field.
        cameraImageUri = FileUtils.createImageUri(this);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(captureIntent, 0X3CA);
    }

    /**
     * 打开文件选择
     */
    final void openFileChooser(String[] acceptTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (acceptTypes != null && acceptTypes.length > 0 && !TextUtils.isEmpty(acceptTypes[0])) {
            intent.setType(acceptTypes[0]);
        } else {
            intent.setType("*/*");
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
        startActivityForResult(Intent.createChooser(intent, "文件选择"), 0XF3);
    }

    /**
     * 取消文件选择
     */
    final void cancelFileChooser() {
        // Both forms are answered with null, meaning no file was chosen, and then cleared so a
        // stale callback is not answered twice.
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
            uriArrayCallback = null;
        }
        if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
            uriCallback = null;
        }
    }

    private boolean isAppUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Two patterns count as app URLs. The first is anything under /m/ on the API host, which
        // also logs a success event for the last tracked page. The second is the share-save path,
        // which logs nothing.
        if (url.contains(ApiUrl.getHost() + "/m/")) {
            if ("/p/mobile/bindPhone.html".equals(lastPagePath)) {
                EventTracker.onEvent(context, "BindPhoneSuccess");
            } else if ("/p/mobile/completeInfo.htm".equals(lastPagePath)) {
                EventTracker.onEvent(context, "CompleteInfoSuccess");
            }
            return true;
        }

        return url.contains(ApiUrl.getHost() + "/share/doc/save");
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        // Runs the callback stored by switchRightTitle; for example, callback=refresh evaluates
        // javascript:refresh().
        if (!TextUtils.isEmpty(jsCallback)) {
            evaluateScript(jsCallback + "()");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void handleAppAction(String url) {
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getPath() == null) return;
        AppLogger.logInfo("actions: path = " + uri.getPath());
        String path = uri.getPath();
        switch (path) {
            case "/relogin":
                // relogin logs out and closes the page, while clearLoginState only clears the
                // session and keeps the page open.
                AccountManager.getInstance().logout(this);
                finish();
                break;
            case "/clearLoginState":
                AccountManager.getInstance().clearSession();
                break;
            case "/bannerExpand":
                expandBanner();
                break;
            case "/bannerCollapse":
                // isDark defaults to false when absent, in which case collapseBanner changes
                // nothing.
                boolean isDark = uri.getBooleanQueryParameter("isDark", false);
                collapseBanner(isDark);
                break;
            case "/statusBarTransparent":
                setStatusBarTransparent();
                break;
            case "/openSystemBrowser":
                String urlString = uri.getQueryParameter("openUrl");
                // A missing or empty openUrl stops here. Otherwise the user picks which app opens
                // it.
                if (urlString == null || urlString.isEmpty()) return;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri.getQueryParameter("openUrl")));
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
                break;
            case "/showPaymentChannelDialog":
                String goodsJson = uri.getQueryParameter("goods");
                // Goods arrive as JSON in the goods parameter. Empty input or the literal text
                // undefined is skipped, and any exception while parsing or opening is caught, so
                // no dialog appears.
                if (TextUtils.isEmpty(goodsJson) || "undefined".equals(goodsJson)) return;
                try {
                    WalletGoods goods = GsonHelper.getInstance().fromJson(goodsJson, WalletGoods.class);
                    if (goods == null) return;
                    new PaymentChannelDialog.Builder(context)
                            .setRenewal(NumberUtils.isValueOne(goods.renewable))
                            .setGoods(goods)
                            .setRecharge(false)
                            .start();
                } catch (Exception e) {
                }
                break;
            // 标题栏右侧按钮
            case "/switchRightTitle":
                // isShow false hides the right title and clears jsCallback. true updates the text
                // only when a title is given and replaces jsCallback, which becomes null if no
                // callback parameter is sent.
                boolean isShow = uri.getBooleanQueryParameter("isShow", false);
                if (!isShow) {
                    jsCallback = null;
                    toolbar.setRightTitleVisible(View.GONE);
                } else {
                    String titleText = uri.getQueryParameter("title");
                    if (titleText != null) {
                        toolbar.setRightTitle(titleText);
                    }
                    jsCallback = uri.getQueryParameter("callback");
                }
                break;
            case "/openAppMarket":
                String packageName = uri.getQueryParameter("packageName");
                if (packageName != null && !packageName.isEmpty()) {
                    AppMarketHelper.openAppMarket(this, packageName);
                }
                break;
            case "/exitApp":
                exitApp();
                break;
            case "/showDialog":
                showDialog(url);
                break;
        }
    }

    public void collapseBanner(boolean isDark) {
        // Only the dark variant changes the toolbar; false leaves it unchanged.
        if (!isDark) return;
        StatusBarUtils.setLightStatusBar(this, getResources().getBoolean(R.bool.is_light_status_bar));
        toolbar.setLeftIcon(R.drawable.file_list_back_dark);
        toolbar.setTitleColor(getResources().getColor(R.color.colorGrey90));
    }

    public void expandBanner() {
        StatusBarUtils.setLightStatusBar(this, true);
        toolbar.setLeftIcon(R.drawable.ic_toolbar_back_black);
        toolbar.setTitleColor(getResources().getColor(com.alranix.drivepro.R.color.black));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes pair each result with its launch in openCamera or openFileChooser. A
        // successful capture returns cameraImageUri to whichever callback is pending; any other
        // result cancels it.
        if (requestCode == 0X3CA) {// 相机拍摄选取图片
            if (resultCode == Activity.RESULT_OK) {
                if (uriArrayCallback != null) {
                    uriArrayCallback.onReceiveValue(new Uri[]{cameraImageUri});
                    uriArrayCallback = null;
                } else if (uriCallback != null) {
                    uriCallback.onReceiveValue(cameraImageUri);
                    uriCallback = null;
                }
            } else {
                cancelFileChooser();
            }
        } else if (requestCode == 0XF3) {// 选择文件
            // With no pending callback there is nothing to answer, so the result is dropped.
            if (uriCallback == null && uriArrayCallback == null) {
                return;
            }
            // A cancelled picker, or one that returns no data, resolves to null and is reported as
            // a cancellation.
            Uri uri = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
            if (uri == null) {
                cancelFileChooser();
                return;
            }

            // Only the single Uri from getData is forwarded, wrapped in a one-element array for
            // the array callback.
            if (uriArrayCallback != null) {
                uriArrayCallback.onReceiveValue(new Uri[]{data.getData()});
                uriArrayCallback = null;
            } else if (uriCallback != null) {
                uriCallback.onReceiveValue(data.getData());
                uriCallback = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (binding == null) {
            super.onBackPressed();
            return;
        }
        // Back first walks the WebView history and leaves the page only when no earlier entry
        // remains.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            // Leaving from the bind-phone page opens quick login in a cleared task before this
            // page finishes.
            if (binding.webView.getUrl() != null && binding.webView.getUrl().contains("/p/mobile/bindPhone")) {
                IntentBuilder.create()
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .startActivityTo(context, QuickLoginContainerPage.class);
            }
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CommonUtils.applyFullscreenFlag(newConfig, getWindow());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.webView.stopLoading();
            // The WebView is stopped and detached from its parent before it is destroyed. Any
            // pending join retry is cancelled afterwards.
            binding.coordinatorLayout.removeView(binding.webView);
            binding.webView.removeAllViews();
            binding.webView.destroy();
        }
        if (teamJoiner != null) teamJoiner.cancelRetry();
    }

    private boolean onImageLongClick(View view) {
        WebView.HitTestResult result = binding.webView.getHitTestResult();
        if (result == null) return false;
        int type = result.getType();
        // Only image hits with a valid URL show the save menu and consume the long press. Other
        // hits return false and get the default handling.
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            String imageUrl = result.getExtra();
            if (URLUtil.isValidUrl(imageUrl)) {
                new ActionMenu.Builder(this)
                        .addItem(ETabData.get().withId("save").withName("保存"))
                        .setListener(s -> handleImageAction(imageUrl, s))
                        .build()
                        .show(getWindow().getDecorView());
                return true;
            }
        }
        return false;
    }

    private void handleImageAction(String url, String id) {
        if ("save".equals(id)) {
            // ImageLoader fetches the image as a file, and SaveImageTarget copies it into the
            // pictures directory.
            ImageLoader.with(context)
                    .asFile()
                    .load(url)
                    .into(new SaveImageTarget(this, url));
        }
    }

    public void joinTeam(String url) {
        if (TextUtils.isEmpty(url)) return;
        // Uses the same layout as saveShareDoc: after the first eight characters, parts 1 and 2
        // are quqiId and teamId, and fewer than four parts is ignored.
        String[] segments = url.substring(8).split("/");
        if (segments.length < 4) return;
        long quqiId = CommonUtils.parseLongSafe(segments[1]);
        long teamId = CommonUtils.parseLongSafe(segments[2]);
        if (teamJoiner == null) teamJoiner = new TeamJoinHelper(this);
        teamJoiner.joinTeam(quqiId, teamId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing for the gainBeans page starts in onResume and ends here, so each visit
        // produces a matched pair.
        if (!TextUtils.isEmpty(url) && url.contains("/p/mobile/gainBeans.html")) {
            EventTracker.onPageEnd("bing_detailsPage_visit");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(url) && url.contains("/p/mobile/gainBeans.html")) {
            EventTracker.onPageStart("bing_detailsPage_visit");
        }
    }

}
