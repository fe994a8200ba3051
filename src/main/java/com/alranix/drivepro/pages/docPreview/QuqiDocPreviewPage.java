/*
 * Shows a cloud document as HTML in a WebView, and routes links tapped inside it to native screens
 * or an outer web page. initViews reads the node from the launching Intent and sets up the
 * WebView; loadData then calls requestDocDetail to fetch the document's details. Those details
 * decide whether a cached local file is loaded, a limit notice is shown, or downloadDoc fetches
 * the document and stores its path in PreviewDataCache. WebView loads always go through
 * loadPreviewUrl, which records currentUrl so onPageStarted can inject viewport and image-width
 * styles into that page only. EventBus messages close the page when its node is selected elsewhere
 * and re-request details after a conversion finishes.
 */
package com.alranix.drivepro.pages.docPreview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatDelegate;

import app.event.EventMessage;
import app.event.FileLocator;
import app.event.TimedToken;

import toast.ToastUtils;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.QuqiDocPreviewLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.FileTransferCallback;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.res.FileConvertData;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoBuilder;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;

import app.callbacks.NodeInfoListener;

import app.doc.FileActionPresenter;
import app.doc.DocPresenter;
import app.doc.FileSpaceCallback;

import app.doc.open.DocLoader;
import app.doc.open.DocOpenRequest;

import app.env.CachedFiles;
import app.env.CommonUtils;
import app.env.CookieUtils;
import app.env.FileUtils;
import app.env.PreviewDataCache;
import app.env.FrozenGroupDialogs;
import app.env.WebPageLauncher;

import app.filetype.FileTypeSets;

import app.session.AccountManager;

import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.IntentBuilder;
import app.util.NumberUtils;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuqiDocPreviewPage extends BaseActivity implements FileSpaceCallback, View.OnClickListener {

    /**
     * Node identity and display data, filled from Intent extras in initViews; ids default to 0
     * when the extra is missing.
     */
    public long quqiId;
    public long nodeId;
    public String dirName;
    public String fileType;
    public String fileSuffix;
    public String requestToken;
    public String squareId;
    /**
     * Defaults to 1 when the extra is absent; mode 5 hides the toolbar menu and skips team setup
     * in onResume, and mode 3 refreshes requestToken there.
     */
    public int fileMode;
    /**
     * Handle of the running download, replaced by getHttpTrack and cancelled in onDestroy.
     */
    private HttpTracker httpTracker;
    private QuqiDocPreviewLayoutBinding binding;
    private DocDetail docDetail;
    /**
     * Url of the last page loaded through loadPreviewUrl; onPageStarted injects the style script
     * only when the starting url equals it.
     */
    private String currentUrl;

    private FileActionPresenter presenter;
    /**
     * Set when the detail response came from cache, so the download waits for onSameData; a fresh
     * onSuccess clears it and downloads directly.
     */
    private boolean pendingLoad = false;

    /**
     * Ignores null or empty urls and calls made before the binding exists, and hides the
     * error/progress view before showing the page.
     */
    private void loadPreviewUrl(String url) {
        if (url == null || url.isEmpty() || binding == null) return;
        binding.docUnableView.setVisibility(View.GONE);
        binding.webView.loadUrl(url);
        currentUrl = binding.webView.getUrl();
    }

    @Override
    protected View createContentView() {
        binding = QuqiDocPreviewLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        requestDocDetail();
    }

    @Override
    protected void initAdapter() {
        binding.webView.setWebChromeClient(new WebChromeClient() {

        });
        // Injects styles into the document page, fetches download links with session headers, and
        // redirects every link navigation to handleInternalUrl.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Pages reached by in-document navigation do not match currentUrl and keep their
                // own head.
                if (url.equals(currentUrl)) {
                    // The head is replaced twice: right away, and again on DOMContentLoaded in
                    // case the parser rebuilds it. Either way it ends up holding only a
                    // non-scalable device-width viewport and a rule that caps images at 100%
                    // width.
                    String css = "document.addEventListener(\"DOMContentLoaded\", function(){" +
                            "document.head.innerHTML=\"" +
                            "<meta name='viewport' content='width=device-width, initial-scale=1, " +
                            "maximum-scale=1, minimum-scale=1, user-scalable=no'> <style>img{max-width:100%;}</style>\"});";
                    css += "document.head.innerHTML=\"" +
                            "<meta name='viewport' content='width=device-width, initial-scale=1, " +
                            "maximum-scale=1, minimum-scale=1, user-scalable=no'> <style>img{max-width:100%;}</style>\";";
                    evaluateJs(css);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                AppLogger.logInfo("QLog", "shouldInterceptRequest: url = " + url);
                if (url.startsWith("file:///api/doc/getDownload")) {
                    url = url.replace("file://", ApiUrl.getHost());
                    try {
                        URL mUrl = new URL(url);
                        URLConnection conn = mUrl.openConnection();
                        // The session cookie and user agent are set by hand, because a connection
                        // opened here does not carry the WebView's cookies.
                        conn.setRequestProperty("Cookie", AccountManager.getInstance().getSessionCookie());
                        conn.setRequestProperty("User-Agent", AccountManager.getInstance().getUserAgent());
                        return new WebResourceResponse(conn.getContentType(), conn.getHeaderField("encoding"),
                                conn.getInputStream());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // When the fetch throws, control falls through to the default handling with the
                // already rewritten url.
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // handleInternalUrl returns true for every non-empty url, so the WebView itself
                // only follows empty urls.
                if (handleInternalUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Built after the Intent extras are read, so it receives the parsed fileMode, quqiId and
        // requestToken; later token changes in onResume do not reach it.
        presenter = FileActionPresenter.create(this, fileMode, quqiId, new DocPresenter(this), requestToken);
    }

    @Override
    public void onNodeSelected(long quqiId, long nodeId) {
        // A page that is finishing or destroyed ignores the event.
        if (ActivityUtils.isActivityInvalid(this)) return;

        // Closes this preview only when the selected node is the one it is showing.
        if (this.quqiId == quqiId && this.nodeId == nodeId) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        Intent intent = getIntent();
        if (intent != null) {
            quqiId = intent.getLongExtra("QUQI_ID", 0);
            nodeId = intent.getLongExtra("NODE_ID", 0);
            dirName = intent.getStringExtra("DIR_NAME");
            fileType = intent.getStringExtra("FILE_TYPE");
            fileSuffix = intent.getStringExtra("FILE_SUFFIX");
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
            squareId = intent.getStringExtra("SQUARE_ID");
            fileMode = intent.getIntExtra("fileMode", 1);
        }
        // setFileMode and EventBus registration run after the extras are read; registration is
        // paired with the unregister in onDestroy.
        setFileMode(fileMode);
        EventBus.getDefault().register(this);
        toolbar.setTitleVisible(View.GONE);
        toolbar.setLeftTitle(dirName);
        if (fileMode == 5) {
            toolbar.setRightIconVisible(View.GONE);
        } else {
            toolbar.setRightIcon(R.mipmap.ic_toolbar_more);
        }
        // Placeholder details built from the Intent let the fallback view show the file before
        // requestDocDetail returns.
        DocDetail defDetail = new DocDetail(quqiId, nodeId, dirName, fileType);
        binding.docUnableView.bindDocument(this, defDetail, fileMode, requestToken);

        // A color of 0 is fully transparent, so the layout behind shows through while the page
        // loads.
        binding.webView.setBackgroundColor(0);
        WebSettings setting = binding.webView.getSettings();
        int textSize = 100;
        setting.setTextZoom(textSize);
        // JavaScript is required for the head injection sent through evaluateJs.
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setUserAgentString(AccountManager.getInstance().getUserAgent());
        // 适配
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放设置
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        setting.setDisplayZoomControls(false);
        //其他细节操作
        setting.setDomStorageEnabled(true);
        setting.setAppCacheEnabled(true);
        // File access stays on because previews are loaded from local cache paths; access from
        // file URLs to other files or origins stays off.
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        // Pushes the account cookies into the WebView so pages it loads directly are
        // authenticated.
        CookieUtils.syncCookiesToWebView(binding.webView);
        CookieUtils.setAccountCookies();
    }

    @Override
    public void onResult(boolean isCollect) {
        // Updates the favourite flag as 1 or 0 on the loaded details, so the next menu built by
        // onRightIconClick reflects it.
        if (docDetail == null || ActivityUtils.isContextInvalid(context)) {
            return;
        }
        docDetail.isCollect = isCollect ? 1 : 0;
    }

    /**
     * Looks up the cached HTML path for the current document version. With waitVersionCheck true
     * it only reports whether a usable cache file exists and loads nothing.
     */
    public boolean loadCachedPreview(boolean waitVersionCheck) {
        if (docDetail == null) return false;
        // Example: quqiId 7, nodeId 42 and version 3 give the key 7_1_42_3_quqiDoc; a new version
        // misses the old entry.
        String flag = docDetail.quqiId + "_1_" + nodeId + "_" + docDetail.version + "_quqiDoc";
        String path = PreviewDataCache.getInstance().getData(flag);
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            if (!waitVersionCheck) {
                loadPreviewUrl(path);
            }
            return true;
        }
        return false;
    }

    public void downloadDoc() {
        // A cached file for the same version is loaded instead of downloading again.
        if (loadCachedPreview(false)) return;
        if (docDetail == null) {
            return;
        }

        binding.docUnableView.showProgress();
        // Example: quqiId 7, nodeId 42 and version 3 give the name quqi_doc_preview_7_42_3, so
        // each version gets its own file.
        String flag = "quqi_doc_preview" + "_" + docDetail.quqiId + "_" + nodeId + "_" + docDetail.version;
        String path = FileUtils.getDocCacheDir(context);
        path = FileUtils.getValidPath(path, flag, false);
        DownloadInfoBuilder builder = new DownloadInfoBuilder();
        // The download writes to the cache path built above; that path is read again in onSuccess
        // to find the result.
        DownloadInfo downloadInfo = builder.setDowUrl(docDetail.originPath)
                .setName(flag)
                .setSize(docDetail.size)
                .setQuqiId(docDetail.quqiId)
                .setNodeId(docDetail.nodeId)
                .setPath(path)
                .setDowType(4)
                .setVipTrial(false)
                .build();

        // Bytes already on disk are counted into the progress
        long existingBytes = 0;
        // An existing file's length becomes the resume offset for progress, while a directory in
        // the way is deleted so the file can be written.
        if (path != null && !path.isEmpty()) {
            File existing = new File(path);
            if (existing.exists()) {
                if (existing.isFile()) {
                    existingBytes = existing.length();
                } else {
                    existing.delete();
                }
            }
        }
        final long resumeFrom = existingBytes;

        // The returned tracker is stored at once, and getHttpTrack may replace it later.
        httpTracker = RequestController.INSTANCE.downloadFile(downloadInfo, new FileTransferCallback() {
            @Override
            public void getHttpTrack(HttpTracker tracker) {
                httpTracker = tracker;
            }

            @Override
            public void onException(Throwable ex, String msg) {
                binding.docUnableView.showError(msg == null ? "加载失败" : msg);
            }

            @Override
            public void progress(long bytesRead, long contentLength, boolean done) {
                // Account for already-downloaded bytes in progress
                long total = resumeFrom + contentLength;
                long downloaded = resumeFrom + bytesRead;
                // Example: resumeFrom 200, contentLength 800 and bytesRead 400 give 600 of 1000
                // bytes, so progress shows 60.
                int progress = (int) ((downloaded / (float) total) * 100);
                AppLogger.logDebug("progress: --------" + progress);
                binding.docUnableView.showProgress();
                binding.docUnableView.setProgress(progress);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isRespCache) {
                // A null response is treated as success, like err 0; the else branch therefore
                // always has a response to read msg from.
                if (response == null || response.err == 0) {
                    // Clear preview data cache
                    PreviewDataCache.getInstance().removeData(docDetail.quqiId + "_1_" + nodeId + "_" + docDetail.version + "_quqiDocPreviewCache");
                    // Reads the path back from downloadInfo, and fails with a message if nothing
                    // exists at it.
                    String path = downloadInfo.getPath();
                    if (TextUtils.isEmpty(path)) {
                        binding.docUnableView.showError("加载失败");
                        return;
                    }
                    File htmlFile = new File(path);
                    if (!htmlFile.exists()) {
                        binding.docUnableView.showError("加载失败");
                        return;
                    }
                    // Adds the .html extension so the WebView renders the file as HTML; if the
                    // rename fails, the original path is used unchanged.
                    File dstFile = new File(htmlFile.getAbsolutePath() + ".html");
                    boolean renameSuccess = htmlFile.renameTo(dstFile);
                    if (renameSuccess) {
                        htmlFile.delete();
                        path = dstFile.getAbsolutePath();
                    }
                    // Stores the final path under the same key that loadCachedPreview reads, so
                    // the next opening of this version skips the download.
                    PreviewDataCache.getInstance().saveData(docDetail.quqiId + "_1_" + nodeId + "_" + docDetail.version + "_quqiDoc", path);
                    loadPreviewUrl(path);
                } else {
                    String failMsg = "加载失败";
                    if (!TextUtils.isEmpty(response.msg)) {
                        failMsg = response.msg;
                    }
                    binding.docUnableView.showError(failMsg);
                }
            }

            @Override
            public void onFailure(int err, String msg) {
                binding.docUnableView.showError(TextUtils.isEmpty(msg) ? "加载失败" : msg);
            }

            @Override
            public void onSameData() {

            }
        });
    }

    public void requestDocDetail() {
        // Both onSuccess and onSameData are handled, because the details may first arrive from
        // cache.
        RequestController.INSTANCE.getDoc(quqiId, nodeId, requestToken, true, new SimpleHttpCallback() {
            @Override
            public void onFailure(int err, String msg) {
                binding.docUnableView.showError(msg);
            }

            @Override
            public void onException(Throwable ex, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    msg = "获取文件信息失败";
                }
                binding.docUnableView.showError(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isRespCache) {
                // Any earlier docDetail is replaced; a null payload stops here, leaving the
                // current view as it is.
                docDetail = (DocDetail) response.data;
                if (docDetail == null) {
                    return;
                }
                // Forces the html suffix on the details passed to the fallback view and the menu.
                docDetail.suffix = "html";
                // Broadcasts code 509 with the node's location, including parentId from the
                // response, for other screens.
                EventBus.getDefault().post(new EventMessage(509,
                        new FileLocator(quqiId, docDetail.parentId, nodeId)));
                if (!TextUtils.isEmpty(docDetail.title)) {
                    dirName = docDetail.title;
                    toolbar.setLeftTitle(docDetail.title);
                }
                binding.docUnableView.setDocument(docDetail);
                // For cloud text types, a local copy stored for this exact version is shown
                // directly and the download is skipped.
                if (FileTypeSets.isCloudTextType(docDetail.fileType)) {
                    String cachePath = CachedFiles.getCachedFilePath(docDetail.quqiId, docDetail.nodeId, docDetail.version);
                    if (!TextUtils.isEmpty(cachePath)) {
                        File cachedFile = new File(cachePath);
                        if (cachedFile.exists() && cachedFile.isFile()) {
                            loadPreviewUrl(cachePath);
                            return;
                        }
                    }
                }
                // A non-empty previewTip blocks the preview and shows the limit notice instead.
                if (!TextUtils.isEmpty(docDetail.previewTip)) {
                    binding.docUnableView.showVipLimit(docDetail.fileType);
                } else {
                    // Only fresh data starts a download, and an empty originPath is reported as an
                    // error because there is nothing to fetch.
                    if (!isRespCache) {
                        pendingLoad = false;
                        if (TextUtils.isEmpty(docDetail.originPath)) {
                            binding.docUnableView.showError("获取文件信息失败");
                            return;
                        }
                        downloadDoc();
                    } else {
                        // Cached details may be stale, so the download is deferred until
                        // onSameData confirms them.
                        pendingLoad = true;
                    }
                }
            }

            @Override
            public void onSameData() {
                // Runs the deferred download only if a cached response requested it; the flag is
                // cleared first so it runs once.
                if (pendingLoad) {
                    pendingLoad = false;
                    if (docDetail != null && !TextUtils.isEmpty(docDetail.originPath)) {
                        downloadDoc();
                    } else {
                        binding.docUnableView.showError("获取文件信息失败");
                    }
                }
            }
        });
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Keeps this page in day mode whatever the app's theme is, likely because the injected
        // pages are styled for light backgrounds.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    public void evaluateJs(String js) {
        if (binding == null || js == null) return;

        // Adds the javascript: prefix before evaluating the script in the page.
        js = "javascript:" + js;
        binding.webView.evaluateJavascript(js, null);
    }

    /**
     * Opens links that carry a quqi id and a node id natively, any other link in the outer web page.
     *
     * @return false only for an empty url
     */
    public boolean handleInternalUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        String info = url.length() >= 8 ? url.substring(8) : "";
        String[] params = info.split("/");
        // Needs at least three segments; the second is read as the quqi id and the third as the
        // node id.
        if (params.length >= 3) {
            long quqiId = CommonUtils.parseLongSafe(params[1]);
            long nodeId = CommonUtils.parseLongSafe(params[2]);
            // A link opens natively only when the quqi id is positive and the node id is not
            // negative; other links fall through to the outer web page.
            if (quqiId > 0 && nodeId >= 0) {
                AppLogger.logInfo("QLog", "openUrl: quqiId = " + quqiId + " ------ nodeId = " + nodeId);
                DocLoader.openNode(quqiId, nodeId, new NodeInfoListener() {

                    @Override
                    public void onNodeInfo(long quqiId, long nodeId, long parentId, String fileType, String fileName) {
                        // Images, videos and audio open in the media viewer with media types 0, 1
                        // and 2; every other type, folders included, goes through DocOpenRequest.
                        if (FileTypeSets.isImageType(fileType)) {
                            OpenMediaUtil.create(QuqiDocPreviewPage.this).setMediaType(0).setFileMode(4).openSingleFile(new FileData(quqiId, nodeId, fileType, fileName));
                        } else if (FileTypeSets.isVideoType(fileType)) {
                            OpenMediaUtil.create(QuqiDocPreviewPage.this).setMediaType(1).setFileMode(4).openSingleFile(new FileData(quqiId, nodeId, fileType, fileName));
                        } else if (FileTypeSets.isAudioType(fileType)) {
                            OpenMediaUtil.create(QuqiDocPreviewPage.this).setMediaType(2).setFileMode(4).openSingleFile(new FileData(quqiId, nodeId, fileType, fileName));
                        } else {
                            DocOpenRequest.create(QuqiDocPreviewPage.this)
                                    .setInSpace("dir".equals(fileType) || "folder".equals(fileType))
                                    .setTeamId(quqiId)
                                    .setNodeId(nodeId)
                                    .setFileId(parentId)
                                    .setFileType(fileType)
                                    .setDirName(fileName)
                                    .setPersonal(AccountManager.getInstance().isTeamShared(quqiId))
                                    .setFileMode(4)
                                    .open();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showToast(QuqiDocPreviewPage.this, msg);
                    }
                });
                return true;
            }
        }
        // Any non-empty url that is not a node link opens in OuterWebPageActivity instead of
        // inside this WebView.
        IntentBuilder.create()
                .putString("WEB_PAGE_URL", url)
                .startActivityTo(context, OuterWebPageActivity.class);
        return true;
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        // The menu needs the fetched details, so taps before requestDocDetail succeeds do nothing.
        if (docDetail == null || presenter == null) {
            return;
        }
        presenter.buildMenu(docDetail);
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        if (docDetail == null) {
            return;
        }
        WebPageLauncher.openFeedbackPage(context, docDetail.quqiId, docDetail.nodeId, docDetail.title, docDetail.fileType);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_bottom_close);
    }

    @Override
    public void onNameChanged(long quqiId, String msg) {
        // A frozen team gets its dialog; otherwise the message is shown as a toast.
        if (!FrozenGroupDialogs.showFrozenGroupDialog(context, AccountManager.getInstance().findTeam(quqiId))) {
            showToast(msg);
        }
    }

    @Override
    public void onSpaceChanged(long destQuqiId, long nodeId, String name) {
        if (TextUtils.isEmpty(name) || ActivityUtils.isContextInvalid(context)) {
            return;
        }
        toolbar.setLeftTitle(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1 and 2 go on to the rating prompt, and code 2 also passes the result to
        // the presenter; any other code returns before the prompt.
        switch (requestCode) {
            case 1:
                break;
            case 2:
                if (presenter != null) {
                    presenter.onActivityResult(data);
                }
                break;
            default:
                return;
        }

        RatingDialog.RatingPrompter.create(this)
                .setSource(2)
                .showIfEligible();
    }

    @Override
    public void onBackPressed() {
        if (binding == null) {
            super.onBackPressed();
            return;
        }
        // Back steps through the WebView's history first and leaves the page only when there is no
        // history left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches views that are being torn down, then cancels any
        // running download.
        EventBus.getDefault().unregister(this);
        if (httpTracker != null) {
            HttpController.INSTANCE.cancelRequest(httpTracker);
        }
        if (binding != null) {
            // Stops loading and removes child views before destroy, so the WebView is released
            // after its work has ended.
            binding.webView.stopLoading();
            binding.webView.removeAllViews();
            binding.webView.destroy();
            binding.docUnableView.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null || ActivityUtils.isContextInvalid(context)) {
            return;
        }
        switch (event.code) {
            case 207: {
                // A null payload is ignored. The token's start time is used as the quqi id and its
                // token, parsed as a number, as the node id.
                TimedToken data = (TimedToken) event.payload;
                if (data == null) {
                    return;
                }
                onNodeSelected(data.getStartTime(), NumberUtils.parseLongSafe(data.getToken()));
            }
            break;
            case 500: {
                // 判断是否销毁
                if (isFinishing() || isDestroyed() || docDetail == null) {
                    return;
                }

                FileConvertData data = (FileConvertData) event.payload;
                if (data == null) {
                    return;
                }

                // Payload ids are strings, so this document's numeric ids are turned into strings
                // before they are compared.
                if (String.valueOf(docDetail.quqiId).equals(data.quqiId) && String.valueOf(docDetail.nodeId).equals(data.nodeId)) {
                    dismissLoading();
                    if (data.isSuccess) {
                        // Marks the document converted and re-requests its details, which drives a
                        // new download or cache load.
                        docDetail.converted = 1;
                        requestDocDetail();
                    } else {
                        binding.docUnableView.showError(getString(R.string.fail_to_preview));
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // For every mode except 5, marks this page's team as current when the page returns to the
        // foreground.
        if(fileMode != 5){
            AccountManager.getInstance().setCurrentTeamId(quqiId);
            // In mode 3 the private space token replaces requestToken when it is non-empty, so
            // later detail requests use the fresh token.
            if(fileMode == 3){
                PrivateSpaceToken spaceToken = AccountManager.getInstance().getSpaceToken(quqiId);
                if(spaceToken!=null && spaceToken.getToken()!=null && spaceToken.getToken().length()>0){
                    this.requestToken = spaceToken.getToken();
                }

            }
        }
    }
}
