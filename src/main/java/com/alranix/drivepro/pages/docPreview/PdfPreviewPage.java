/*
 * Shows a document as a PDF inside the page. initViews reads ids, mode and token from the intent;
 * initAdapter builds the presenter and reward-trial helper from them; loadDocDetail fetches
 * details. That result shows a locally cached file, shows a limit notice, or, once canPreview
 * passes, lets downloadDocument reuse or download the PDF for showPdf to render. A granted reward
 * or a conversion event (code 500) loads details again. docDetail, vipTrial, pendingLoad and
 * tracker are shared by these callbacks, and onDestroy cancels the request and frees the view,
 * presenter and helper.
 */
package com.alranix.drivepro.pages.docPreview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.doc.DocPresenter;
import app.doc.FileActionPresenter;
import app.doc.FileSpaceCallback;
import app.env.CachedFiles;
import app.env.FileUtils;
import app.env.FrozenGroupDialogs;
import app.env.PreviewDataCache;
import app.env.WebPageLauncher;
import app.event.EventMessage;
import app.event.FileLocator;
import app.event.TimedToken;
import app.filetype.FileTypeSets;
import app.filetype.FileTypes;
import app.session.AccountManager;
import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.FileSuffixUtils;
import app.util.NumberUtils;

import com.prirevio.filepicker.util.NightModeUtil;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.PdfPreviewLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.FileTransferCallback;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.res.FileConvertData;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoBuilder;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;

import analytics.EventTracker;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pdf.PdfLinkHandler;

import reward.RewardTrialController;
import reward.RewardTrialListener;
import reward.RewardTrialView;

public class PdfPreviewPage extends BaseActivity implements View.OnClickListener, FileSpaceCallback {
    private PdfPreviewLayoutBinding layoutBinding;

    private DocDetail docDetail;
    /**
     * Handle of the running download, replaced through getHttpTrack, so onDestroy can cancel the
     * current request.
     */
    private HttpTracker tracker;

    private FileActionPresenter presenter;
    private RewardTrialView vipTrialHelper;
    /**
     * Whether a trial reward is active. It is passed into the detail request and the download,
     * seeded from the helper in initAdapter and switched by the reward callbacks.
     */
    private boolean vipTrial;
    /**
     * Set when details arrive while the logout flag is true; onSameData then runs the deferred
     * canPreview and download step once.
     */
    private boolean pendingLoad = false;

    public long quqiId;
    public long nodeId;
    public String dirName;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public String fileType;
    public String fileSuffix;
    public String requestToken;
    public String squareId;
    /**
     * Taken from the "fileMode" extra with default 1. Mode 5 hides the menu icon and skips the
     * team update in onResume, and mode 3 refreshes the token there.
     */
    public int fileMode2;

    /**
     * Retry listener of the unable view, and it expects docDetail to be loaded. A PDF suffix
     * renders the CachedFiles path again; any other suffix offers opening in another app.
     */
    private void retryLoad() {
        if (FileTypes.isPdfExtension(docDetail.suffix)) {
            showPdf(CachedFiles.getCachedFilePath(docDetail.quqiId, docDetail.nodeId, docDetail.version));
        } else {
            layoutBinding.docUnableView.showOpenInOtherApp();
        }
    }

    private static void logLoadComplete(int nbPages) {
        AppLogger.logInfo("loadComplete: nbPages = " + nbPages);
    }

    /**
     * Only the throwable is logged; the page number is not written.
     */
    private static void logLoadError(int page, Throwable error) {
        AppLogger.logError(error);
    }

    @Override
    protected View createContentView() {
        layoutBinding = PdfPreviewLayoutBinding.inflate(getLayoutInflater());
        return layoutBinding.getRoot();
    }

    @Override
    protected void loadData() {
        loadDocDetail();
    }

    @Override
    protected void initAdapter() {
        EventTracker.trackEvent(this, "PDF_click");
        layoutBinding.docUnableView.setListener(this::retryLoad);
        // Reads fileMode2, quqiId and requestToken, so it relies on initViews having filled them
        // from the intent.
        presenter = FileActionPresenter.create(this, fileMode2, quqiId, new DocPresenter(this), requestToken);
        vipTrialHelper = new RewardTrialController.Builder(this).setTrialType(3)
                .setListener(new RewardTrialListener() {
                    @Override
                    public void onVideoClosed() {
                    }

                    @Override
                    public void onAdShowing() {
                    }

                    // Ignored once the page is finishing or destroyed. Otherwise it turns the
                    // trial on and reloads details, so the request and the download carry the
                    // trial flag.
                    @Override
                    public void onRewardGranted() {
                        if (ActivityUtils.isFinishedOrDestroyed(context)) {
                            return;
                        }
                        vipTrial = true;
                        loadDocDetail();
                    }

                    @Override
                    public void onTrialEnded(boolean hasTrial) {
                        if (ActivityUtils.isFinishedOrDestroyed(context)) {
                            return;
                        }
                        vipTrial = false;
                    }
                }).build();
        layoutBinding.docUnableView.setVipTrialDelegate(vipTrialHelper);
        // Starts from any reward that is still valid, not only one granted on this page.
        vipTrial = vipTrialHelper.hasValidReward();
    }

    /**
     * Closes the page when the selected ids equal this page's ids, but only after the
     * ActivityUtils.isAlive check returns false.
     */
    @Override
    public void onNodeSelected(long quqiId, long nodeId) {
        if (ActivityUtils.isAlive(this)) {
            return;
        }
        if (this.quqiId == quqiId && this.nodeId == nodeId) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        setupToolbar(layoutBinding.toolbar.toolbar);
        Intent intent = getIntent();
        if (null != intent) {
            // Missing extras leave both ids at 0 and the mode at 1.
            quqiId = intent.getLongExtra("QUQI_ID", 0);
            nodeId = intent.getLongExtra("NODE_ID", 0);
            dirName = intent.getStringExtra("DIR_NAME");
            fileType = intent.getStringExtra("FILE_TYPE");
            fileSuffix = intent.getStringExtra("FILE_SUFFIX");
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
            fileMode2 = intent.getIntExtra("fileMode", 1);
            squareId = intent.getStringExtra("SQUARE_ID");
        }
        setFileMode(fileMode2);
        EventBus.getDefault().register(this);

        toolbar.setTitleVisible(View.GONE);
        toolbar.setLeftTitle(dirName + FileSuffixUtils.formatSuffix(fileSuffix));
        // 8 is View.GONE, so mode 5 shows no menu icon.
        if (fileMode2 == 5) {
            toolbar.setRightIconVisible(8);
        } else {
            toolbar.setRightIcon(R.mipmap.nav_ic_more);
        }
        // The unable view gets a DocDetail built from the intent values before the server details
        // arrive.
        layoutBinding.docUnableView.bindDocument(this, new DocDetail(quqiId, nodeId, dirName, fileType), fileMode2, requestToken);
    }

    @Override
    public void onResult(boolean collected) {
        if (docDetail != null) {
            // Stored as 1 or 0 on docDetail, so a menu built later reflects the new state.
            docDetail.isCollect = collected ? 1 : 0;
        }
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        if (docDetail != null && presenter != null) {
            presenter.buildMenu(docDetail);
        }
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        if (docDetail == null) {
            return;
        }
        WebPageLauncher.openFeedbackPage(context, docDetail.quqiId, docDetail.nodeId, docDetail.title, docDetail.fileType);
    }

    /**
     * Files with a PDF suffix always pass. Other files must be converted first. convertStatus 1
     * shows a failure. converted other than 1 shows a "converting" loader and waits for event 500.
     * An empty path also counts as failure. Each false result has already updated the view.
     */
    public boolean canPreview() {
        if (docDetail == null) {
            return false;
        }
        if (FileTypes.isPdfExtension(docDetail.suffix)) {
            return true;
        }
        if (docDetail.convertStatus == 1) {
            layoutBinding.docUnableView.showError(getString(R.string.doc_transition_fail));
            return false;
        } else if (docDetail.converted != 1) {
            showLoading("文档转换中");
            return false;
        } else if (TextUtils.isEmpty(docDetail.path)) {
            layoutBinding.docUnableView.showError(getString(R.string.doc_transition_fail));
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.app_no_anim, R.anim.app_bottom_out);
    }

    public boolean tryLoadCachedPdf(boolean fromDownload) {
        if (docDetail == null) {
            return false;
        }
        // The key ties the cached path to team, node and version; for example 7, 42 and 3 give
        // "7_1_42_3_pdf". The download success handler writes the same format, with the field
        // nodeId paired with docDetail.quqiId.
        String dataKey = docDetail.quqiId + "_1_" + nodeId + "_" + docDetail.version + "_pdf";
        String filePath = PreviewDataCache.getInstance().getData(dataKey);
        AppLogger.logInfo("QLog", "filePath = : " + filePath);
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            // With fromDownload true, it only reports whether the file exists and does not render
            // it.
            if (!fromDownload) {
                showPdf(filePath);
            }
            return true;
        }
        return false;
    }

    public void downloadDocument() {
        if (docDetail == null) {
            return;
        }
        if (tryLoadCachedPdf(false)) {
            return;
        }
        layoutBinding.docUnableView.showProgress();
        // For example "pdf_preview_7_42_3", so each version gets its own file name.
        String fileName = "pdf_preview_" + docDetail.quqiId + "_" + docDetail.nodeId + "_" + docDetail.version;
        String path = FileUtils.getValidPath(FileUtils.getPdfCacheDir(context), fileName, false);
        DownloadInfo downloadInfo = new DownloadInfoBuilder()
                .setDowUrl(docDetail.path)
                .setName(fileName)
                .setSize(docDetail.size)
                .setQuqiId(docDetail.quqiId)
                .setNodeId(docDetail.nodeId)
                .setPath(path)
                .setDowType(2)
                .setVipTrial(vipTrial)
                .build();
        // Bytes of a file already at the target path count toward progress. If a directory sits
        // there, it is deleted and counts as 0.
        final long tmpFileLength;
        if (path == null || path.isEmpty()) {
            tmpFileLength = 0;
        } else {
            File tmpFile = new File(path);
            if (tmpFile.exists()) {
                if (tmpFile.isFile()) {
                    tmpFileLength = tmpFile.length();
                } else {
                    tmpFileLength = 0;
                    tmpFile.delete();
                }
            } else {
                tmpFileLength = 0;
            }
        }
        tracker = RequestController.INSTANCE.downloadFile(downloadInfo, new FileTransferCallback() {
            @Override
            public void progress(long cur, long count, boolean vipTrial) {
                long size = tmpFileLength + cur;
                // Progress is existing plus received bytes over existing plus total. With 500
                // existing, cur 250 and count 1000, that is 750/1500, so 50. When both totals are
                // 0, the float division gives NaN and the int cast yields 0.
                int progress = (int) (size / (float) (tmpFileLength + count) * 100);
                AppLogger.logInfo("progress: --------" + progress);
                layoutBinding.docUnableView.showProgress();
                layoutBinding.docUnableView.setProgress(progress);
            }

            @Override
            public void onSuccess(ESResponse response, boolean logout) {
                // A null response counts as success, so only a non-null response with a nonzero
                // err reaches the error branch.
                if (response == null || response.err == 0) {
                    String filePath = downloadInfo.getPath();
                    if (TextUtils.isEmpty(filePath)) {
                        layoutBinding.docUnableView.showError("加载失败");
                        return;
                    }
                    File file = new File(filePath);
                    if (!file.exists()) {
                        layoutBinding.docUnableView.showError("加载失败");
                        return;
                    }
                    // 若下载成功，改名
                    File newFile = new File(file.getAbsolutePath() + "_done");
                    // If the rename to the "_done" name fails, the original path is cached and
                    // shown instead.
                    boolean res = file.renameTo(newFile);
                    if (res) {
                        file.delete();
                        filePath = newFile.getAbsolutePath();
                    }
                    // Recording the path lets tryLoadCachedPdf reuse the file next time for the
                    // same version.
                    PreviewDataCache.getInstance().saveData(docDetail.quqiId + "_1_" + nodeId + "_" + docDetail.version + "_pdf", filePath);
                    showPdf(filePath);
                } else {
                    layoutBinding.docUnableView.showError(TextUtils.isEmpty(response.msg) ? "加载失败" : response.msg);
                }
            }

            @Override
            public void onException(Throwable e, String errorMsg) {
                layoutBinding.docUnableView.showError(errorMsg == null ? "加载失败" : errorMsg);
            }

            @Override
            public void onFailure(int err, String errorMsg) {
                layoutBinding.docUnableView.showError(TextUtils.isEmpty(errorMsg) ? "加载失败" : errorMsg);
            }

            @Override
            public void getHttpTrack(HttpTracker tracker) {
                // Keeps the latest tracker so that cancellation in onDestroy targets the active
                // request.
                PdfPreviewPage.this.tracker = tracker;
            }

            @Override
            public void onSameData() {
            }
        });
    }

    public void loadDocDetail() {
        RequestController.INSTANCE.getSquareAndFileDetail(vipTrial, fileMode2, squareId,
                quqiId, nodeId, requestToken, new SimpleHttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean logout) {
                docDetail = (DocDetail) response.data;
                // Null data returns silently and leaves the view in its current state.
                if (docDetail == null) {
                    return;
                }
                if (vipTrialHelper != null) {
                    vipTrialHelper.setNewUserTrialTime(docDetail.newUserTrialTime);
                }
                // Event 509 carries the team, parent and node ids to other EventBus subscribers.
                EventBus.getDefault().post(new EventMessage(509,
                        new FileLocator(quqiId, docDetail.parentId, nodeId)));
                if (!TextUtils.isEmpty(docDetail.title)) {
                    dirName = docDetail.title;
                    toolbar.setLeftTitle(docDetail.title + docDetail.getOptSuffix());
                }
                layoutBinding.docUnableView.setDocument(docDetail);
                // 触发下载pdf
                if (FileTypeSets.isPdfType(docDetail.fileType)) {
                    String path = CachedFiles.getCachedFilePath(docDetail.quqiId,
                            docDetail.nodeId, docDetail.version);
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            showPdf(path);
                            return;
                        }
                    }
                }
                // A non-empty previewTip shows the limit view instead of starting a download.
                if (!TextUtils.isEmpty(docDetail.previewTip)) {
                    layoutBinding.docUnableView.showVipLimit(docDetail.fileType);
                } else {
                    // When logout is true, the download is deferred to onSameData through
                    // pendingLoad.
                    if (!logout) {
                        pendingLoad = false;
                        if (!canPreview()) {
                            return;
                        }
                        downloadDocument();
                    } else {
                        pendingLoad = true;
                    }
                }
            }

            @Override
            public void onSameData() {
                if (pendingLoad) {
                    pendingLoad = false;
                    if (!canPreview()) {
                        return;
                    }
                    downloadDocument();
                }
            }

            @Override
            public void onException(Throwable e, String errorMsg) {
                layoutBinding.docUnableView.showError(TextUtils.isEmpty(errorMsg) ? "获取文件信息失败" : errorMsg);
            }

            @Override
            public void onFailure(int err, String errorMsg) {
                // errorMsg is passed on as it is, without the fallback text used in onException.
                layoutBinding.docUnableView.showError(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 fall through to the rating prompt, and code 2 also hands the result to the
        // presenter. Other codes return before the prompt.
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
        RatingDialog.RatingPrompter.create(this).setSource(2).showIfEligible();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (tracker != null) {
            HttpController.INSTANCE.cancelRequest(tracker);
        }
        if (layoutBinding != null) {
            // Checking isRecycled keeps the PDF view from being recycled a second time.
            if (!layoutBinding.pdfView.isRecycled()) {
                layoutBinding.pdfView.recycle();
            }
            layoutBinding.docUnableView.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        if (vipTrialHelper != null) {
            vipTrialHelper.onDestroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message == null) {
            return;
        }
        if (ActivityUtils.isFinishedOrDestroyed(context)) {
            return;
        }
        switch (message.code) {
            case 500:
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (docDetail == null) {
                    return;
                }
                FileConvertData fileConvertData = (FileConvertData) message.payload;
                if (fileConvertData == null) {
                    return;
                }
                // The ids are compared as their string forms against the conversion payload, so
                // events for other files are ignored.
                if (String.valueOf(docDetail.quqiId).equals(fileConvertData.quqiId)
                        && String.valueOf(docDetail.nodeId).equals(fileConvertData.nodeId)) {
                    // Clears the "converting" loader that canPreview showed.
                    dismissLoading();
                    if (fileConvertData.isSuccess) {
                        // Reloading details replaces docDetail and runs canPreview again with the
                        // new conversion state.
                        docDetail.converted = 1;
                        loadDocDetail();
                    } else {
                        layoutBinding.docUnableView.showError(getString(R.string.doc_transition_fail));
                    }
                }
                break;
            case 207:
                TimedToken tokenStart = (TimedToken) message.payload;
                if (tokenStart == null) {
                    return;
                }
                // The start time is passed as the team id and the parsed token as the node id.
                onNodeSelected(tokenStart.getStartTime(), NumberUtils.parseLongSafe(tokenStart.getToken()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 需要更新当前团队
        if (fileMode2 != 5) {
            AccountManager.getInstance().setCurrentTeamId(quqiId);
            if (fileMode2 == 3) {
                PrivateSpaceToken spaceToken = AccountManager.getInstance().getSpaceToken(quqiId);
                if (spaceToken != null && spaceToken.getToken() != null && !spaceToken.getToken().isEmpty()) {
                    requestToken = spaceToken.getToken();
                }
            }
        }
    }

    /**
     * Returns silently when the binding is missing, the path is empty or it is not a regular file.
     * Otherwise it hides the unable view and renders from the first page, fitted to width with 10
     * dp spacing. Night mode follows NightModeUtil, and PdfLinkHandler handles links.
     */
    public void showPdf(String filePath) {
        if (null == layoutBinding) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return;
        }
        layoutBinding.docUnableView.setVisibility(View.GONE);
        layoutBinding.pdfView.fromFile(file)
                .defaultPage(0)
                .enableSwipe(true)
                .linkHandler(new PdfLinkHandler(this))
                .spacing(10) // in dp
                .pageFitPolicy(FitPolicy.WIDTH)
                .nightMode(NightModeUtil.isDarkMode(context))
                .onLoad(PdfPreviewPage::logLoadComplete)
                .onError(AppLogger::logError)
                .onPageError(PdfPreviewPage::logLoadError)
                .load();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onNameChanged(long quqiId, String name) {
        // When the frozen-group dialog is shown, no toast follows.
        if (FrozenGroupDialogs.showFrozenGroupDialog(context, AccountManager.getInstance().findTeam(quqiId))) {
            return;
        }
        showToast(name);
    }

    @Override
    public void onSpaceChanged(long quqiId, long nodeId, String title) {
        // Empty titles are ignored, so the toolbar keeps its current title.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
    }
}
