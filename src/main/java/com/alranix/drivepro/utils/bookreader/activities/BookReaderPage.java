/*
 * Shows an ebook in an FBReader-based view, either from a local path given in the launching intent
 * or from a remote document whose details are fetched and whose file is downloaded and cached
 * first. initAdapter reads the intent extras. loadData then picks the local or the remote route,
 * and both routes end in openBookFile. openBookFile loads the book off the main thread and passes
 * the session to showBookView once the activity is resumed. The reading position is saved by a
 * ticker on each whole minute and on pause and stop, while theme, font size, catalog and menu
 * requests arrive as EventBus messages.
 */
package com.alranix.drivepro.utils.bookreader.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import app.event.EventMessage;
import app.event.FileLocator;

import com.alranix.drivepro.R;
import com.github.axet.androidlibrary.app.Storage;
import com.github.axet.androidlibrary.preferences.ScreenlockPreference;
import com.github.axet.androidlibrary.widgets.TreeListView;
import com.alranix.drivepro.databinding.BrReaderLayoutBinding;
import com.alranix.drivepro.databinding.BrTocItemBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.FileTransferCallback;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.utils.bookreader.app.ReaderController;
import com.alranix.drivepro.utils.bookreader.widgets.FBReaderView;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoBuilder;

import app.env.CachedFiles;
import app.env.FileUtils;
import app.env.FrozenGroupDialogs;
import app.env.PreviewDataCache;
import app.env.WebPageLauncher;

import app.doc.DocPresenter;
import app.doc.FileActionPresenter;
import app.doc.FileSpaceCallback;

import app.filetype.FileIcons;
import app.filetype.FileTypeSets;
import app.filetype.FileTypes;

import app.prefs.AppPrefs;

import app.session.AccountManager;

import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.FileSuffixUtils;
import app.util.StatusBarUtils;

import reward.RewardTrialController;
import reward.RewardTrialListener;
import reward.RewardTrialView;

import reader.PrefKeys;
import reader.ReaderCallback;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;

import org.geometerplus.android.fbreader.NavigationPopup;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.event.EventBusObj;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

import analytics.EventTracker;

/**
 * Registers itself as a shared-preference listener so that its own writes to the theme, background
 * and view-mode keys come back through onSharedPreferenceChanged to restyle the reader.
 */
public class BookReaderPage extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, FullscreenActivity.FullscreenListener, FileSpaceCallback {
    public static final String TAG = BookReaderPage.class.getSimpleName();

    private BrReaderLayoutBinding binding;

    /**
     * Loads and saves book records and their stored position state. It is created in initViews,
     * before any book is opened.
     */
    ReaderController bookModel;
    FBReaderView readerView;
    public String filePath;
    /**
     * True between onResume and onPause. onBookLoaded shows the book only while this is set;
     * otherwise onResume shows it later.
     */
    boolean resumed;
    Handler handler = new Handler();
    /**
     * Record and open session of the current book. Both are set by loadBook on the io thread and
     * cleared in onDestroy, and showBookView needs both before it does anything.
     */
    ReaderController.BookRecord bookRecord;
    ReaderController.BookSession bookHolder;
    /**
     * Reschedules itself on each whole minute of wall-clock time, then updates the reader clock
     * and saves the position. onResume starts it, and onPause and onDestroy remove it.
     */
    Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // Time left to the next minute boundary. With now % 60000 = 59500 the delay is 500,
            // which is under 1000, so it becomes 60500 and a boundary less than a second away is
            // skipped.
            long delay = 60000 - now % 60000;
            // Removing any pending copy first keeps at most one scheduled, even though onResume
            // also calls run directly.
            handler.removeCallbacks(this);
            if (delay < 1000)
                delay = 60000 + delay;
            handler.postDelayed(this, delay);
            readerView.updateClock();
            savePosition();
        }
    };
    private TOCAdapter tocAdapter;
    public long quqiId;
    public long nodeId;
    public String fileName, fileType, fileSuffix, requestToken, squareId;
    /**
     * Whether a reward trial is active. It is sent with the detail request and with the download.
     */
    private boolean vipTrial;
    private DocDetail docDetail;
    /**
     * Set by applyReaderTheme from the theme preference. The catalog adapter and the drawer read
     * them when drawing.
     */
    private int textColor, tocBackgroundColor, tocBackgroundRes;
    private FileActionPresenter docPresenter;
    /**
     * Set when the details came from cache, so the download waits until onSameData runs instead of
     * starting at once.
     */
    private boolean pendingDownload = false;
    /**
     * Handle of the running download. getHttpTrack hands it over, and onDestroy cancels the
     * request through it.
     */
    private HttpTracker httpTracker;
    private RewardTrialView vipTrialHelper;
    /**
     * Subscription of the background book load, disposed in onDestroy.
     */
    private Disposable loadDisposable;

    @Override
    protected View createContentView() {
        binding = BrReaderLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * A local path takes priority: when it names an existing file the book opens straight away and
     * no details are requested, and when the file is missing only a toast is shown. Otherwise a
     * menu presenter may be created, a reward trial controller is built and the details are
     * loaded.
     */
    @Override
    protected void loadData() {
        if (filePath != null && !filePath.isEmpty()) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                if (binding != null) {
                    binding.content.ceilWindow.setFileIcon(FileIcons.iconForExtension(fileSuffix));
                    binding.content.ceilWindow.setFileSize(file.length());
                    // Local files have no document menu, so the more button is hidden.
                    binding.content.menuButton.setVisibility(View.GONE);
                    binding.content.menuButton.setVisibility(View.GONE);
                }
                ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).hideRightText();
                ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).hideRightIcon();
                openBookFile(filePath);
            } else {
                showToast("检测到本地文件已删除");
            }
            // This return happens for any non-empty local path, even a missing file, so no remote
            // load is attempted then.
            return;
        }

        // Without a positive quqiId no presenter exists, and the more menu then does nothing.
        if (quqiId > 0) {
            docPresenter = FileActionPresenter.create(this, fileMode, quqiId, new DocPresenter(this), requestToken);
        }

        // A granted reward sets vipTrial and reloads the details so the request carries the trial.
        // The end of a trial clears the flag. Both callbacks do nothing once the context is
        // invalid.
        vipTrialHelper = new RewardTrialController.Builder(this).setTrialType(6).setListener(new RewardTrialListener() {
            @Override
            public void onRewardGranted() {
                if (ActivityUtils.isContextInvalid(context)) {
                    return;
                }
                vipTrial = true;
                loadDocDetail();
            }

            @Override
            public void onAdShowing() {
            }

            @Override
            public void onVideoClosed() {
            }

            @Override
            public void onTrialEnded(boolean success) {
                if (ActivityUtils.isContextInvalid(context)) {
                    return;
                }
                vipTrial = false;
            }
        }).build();
        // The delegate setter takes the concrete controller, so the built view is cast back to it.
        binding.content.ceilWindow.setVipTrialDelegate((RewardTrialController) vipTrialHelper);
        // A reward that is already valid counts for the first detail request.
        vipTrial = vipTrialHelper.hasValidReward();
        loadDocDetail();
    }

    /**
     * Reads the launch extras and sets up the title bar and the info window. It calls into
     * readerView, which initViews assigns, so it relies on running after initViews. EventBus
     * registration happens here, and onDestroy undoes it.
     */
    @Override
    protected void initAdapter() {
        EventBus.getDefault().register(this);
        EventTracker.trackEvent(context, "eBookPreview");
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        quqiId = intent.getLongExtra("QUQI_ID", 0);
        nodeId = intent.getLongExtra("NODE_ID", 0);
        fileName = intent.getStringExtra("DIR_NAME");
        fileType = intent.getStringExtra("FILE_TYPE");
        fileSuffix = intent.getStringExtra("FILE_SUFFIX");
        requestToken = intent.getStringExtra("REQUEST_TOKEN");
        filePath = intent.getStringExtra("file_path");
        squareId = intent.getStringExtra("SQUARE_ID");
        // fileMode defaults to 1 when the extra is absent. Mode 5 hides the more menu in both the
        // bar and the navigation popup.
        setFileMode(fileMode = intent.getIntExtra("fileMode", 1));
        binding.content.tvTitle.setText(fileName + FileSuffixUtils.formatSuffix(fileSuffix));
        ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).updateTitle(fileName + FileSuffixUtils.formatSuffix(fileSuffix));
        if (fileMode == 5) {
            binding.content.menuButton.setVisibility(View.GONE);
            ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).hideRightIcon();
        }

        // Top padding of the status-bar height keeps the bar's content below the system status
        // bar.
        binding.content.bottomBar.setPadding(0, StatusBarUtils.getStatusBarHeightRaw(this), 0, 0);
        binding.content.backButton.setOnClickListener(this::onCloseClicked);
        binding.content.menuButton.setOnClickListener(this::onShowMoreClicked);
        // The info window first gets a DocDetail built from the extras. loadDocDetail replaces it
        // later through setDocument.
        binding.content.ceilWindow.bindDocument(this, new DocDetail(quqiId, nodeId, fileName, fileType), fileMode, requestToken);
        binding.content.ceilWindow.setListener(this::openDocumentFromCache);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onShowMoreClicked(View view) {
        if (docDetail == null || docPresenter == null) {
            return;
        }
        docPresenter.buildMenu(docDetail);
    }

    private void onFeedbackClicked(View view) {
        if (docDetail == null) {
            return;
        }
        WebPageLauncher.openFeedbackPage(context, docDetail.quqiId, docDetail.nodeId, docDetail.title, docDetail.fileType);
    }

    /**
     * Closes the reader when the selected tree and node are the ones being shown.
     */
    @Override
    public void onNodeSelected(long treeId, long nodeId) {
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }
        if (quqiId == treeId && this.nodeId == nodeId) {
            finish();
        }
    }

    /**
     * Relies on docDetail having been loaded. Ebook extensions open the cached file for the
     * document's version, and any other type gets an open-in-other-app prompt.
     */
    private void openDocumentFromCache() {
        boolean isEbook = FileTypes.isEbookExtension(docDetail.suffix);
        if (isEbook) {
            String filePath = CachedFiles.getCachedFilePath(docDetail.quqiId, docDetail.nodeId, docDetail.version);
            openBookFile(filePath);
        } else {
            binding.content.ceilWindow.showOpenInOtherApp();
        }
    }

    @Override
    protected void initViews() {
        // Theme colours are computed first so that the catalog and the status bar match the stored
        // theme from the start.
        applyReaderTheme();

        // Locked closed, the drawer cannot be swiped open. It is opened only through
        // showTableOfContents, and its scrim is transparent.
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        binding.drawer.setScrimColor(0);
        binding.footerLayout.setPadding(0, StatusBarUtils.getStatusBarHeightRaw(this), 0, 0);

        bookModel = new ReaderController(this);
        readerView = binding.content.readerView;

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        shared.registerOnSharedPreferenceChangeListener(this);

        String widget = shared.getString(PrefKeys.VIEW_MODE, "");
        // Any stored value other than the continuous mode's name, including the empty default,
        // selects paging.
        readerView.setWidget(widget.equals(FBReaderView.ScrollMode.CONTINUOUS.toString()) ? FBReaderView.ScrollMode.CONTINUOUS : FBReaderView.ScrollMode.PAGING);
        readerView.setWindow(getWindow());
        readerView.setActivity(this);
    }

    private static void onBookLoadError(Throwable error) {
    }

    @Override
    public void onResult(boolean isCollect) {
        if (docDetail != null) {
            // The collect state is stored as 1 or 0 on the cached details.
            docDetail.isCollect = isCollect ? 1 : 0;
        }
    }

    /**
     * Runs on the io scheduler. It sets bookRecord and bookHolder as a side effect so showBookView
     * can read them later on the main thread.
     */
    private ReaderController.BookSession loadBook(Uri uri) {
        bookRecord = bookModel.loadRecord(uri, null);
        bookHolder = bookModel.openSession(bookRecord);
        return bookHolder;
    }

    /**
     * When the activity is paused, nothing is shown. onResume then calls showBookView, because
     * readerView.session is still null.
     */
    private void onBookLoaded(ReaderController.BookSession book) {
        if (!isFinishing() && resumed) {
            showBookView();
        }
    }

    /**
     * A null, empty or missing path does nothing. An existing file is remembered as the last book
     * and loaded in the background, and a load error reveals the info window with a generic error.
     */
    public void openBookFile(String filePath) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        Uri uri = null;

        if (filePath != null && !filePath.isEmpty()) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                SharedPreferences.Editor edit = shared.edit();
                edit.putString(PrefKeys.LAST_BOOK, file.toString());
                edit.apply();
                uri = Uri.fromFile(file);
            }
        }

        if (uri == null) {
            return;
        }

        // loadBook runs on the io scheduler, and the result or the error is delivered on the main
        // thread, where views may be touched.
        loadDisposable = Observable.just(uri)
                .map(uri1 -> loadBook(uri1))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(session -> onBookLoaded(session), error -> {
                    onBookLoadError(error);
                    binding.content.ceilWindow.setVisibility(View.VISIBLE);
                    binding.content.ceilWindow.showError(null);
                });
    }

    /**
     * Returns quietly until loadBook has produced both the record and the session. On success the
     * callback hides the info window, fills an empty book title with fileName, shows the one-time
     * guide overlay and puts the book's title in the title bar.
     */
    public void showBookView() {
        if (bookRecord == null || bookHolder == null) {
            return;
        }

        ReaderCallback callback = new ReaderCallback() {
            @Override
            public void onError(Throwable error) {
                binding.content.ceilWindow.setVisibility(View.VISIBLE);
                binding.content.ceilWindow.showError(null);
            }

            @Override
            public void onSuccess() {
                if (bookHolder.book.isTitleEmpty()) {
                    bookHolder.book.setTitle(fileName);
                    bookHolder.state.title = fileName;
                }

                binding.content.ceilWindow.setVisibility(View.GONE);
                readerView.setClickable(true);

                if (binding != null) {
                    binding.content.bottomBar.setVisibility(View.GONE);
                }
                // The guide version is marked before the overlay is shown, so the guide appears
                // once per version. A tap anywhere on it hides it.
                if (AppPrefs.getInstance().isEbookGuideDue()) {
                    AppPrefs.getInstance().markEbookGuideVersion();
                    binding.content.guideLayout.llContent.setVisibility(View.VISIBLE);
                    binding.content.guideLayout.llContent.setOnClickListener(v -> v.setVisibility(View.GONE));
                }
                // The checks guard against the activity having gone away, or the session being
                // cleared, before the callback ran.
                if (!ActivityUtils.isActivityInvalid(BookReaderPage.this) && binding != null && bookHolder != null && bookHolder.state != null) {
                    if (!bookHolder.book.isTitleEmpty() && !TextUtils.isEmpty(bookHolder.state.title)) {
                        binding.content.tvTitle.setText(bookHolder.state.title);
                    }
                }
            }
        };

        readerView.loadBook(bookHolder, callback);
    }

    /**
     * Builds a new state from the live session plus the current text position, compares it with
     * any stored state at the record's URI and writes only when something changed. It returns
     * early without a record, or before the view has a session.
     */
    void savePosition() {
        if (bookRecord == null) {
            return;
        }
        if (readerView.session == null) {
            return;
        }

        ReaderController.PositionState state = new ReaderController.PositionState(readerView.session.state);
        state.textPosition = readerView.getPosition();

        Uri pos = bookModel.recordUri(bookRecord);

        // The comparison and the merge happen only when a stored state exists. A failure reading
        // it is logged, and the new state is saved anyway.
        if (Storage.exists(this, pos)) {
            try {
                ReaderController.PositionState old = new ReaderController.PositionState(BookReaderPage.this, pos);

                if (old.textPosition != null) {
                    // The write is skipped when nothing moved. A null fontSize or bookmarks in the
                    // new state matches whatever was stored, and scales must match too.
                    if (state.textPosition.samePositionAs(old.textPosition) && (state.fontSize == null || state.fontSize.equals(old.fontSize)) && state.sameScales(old.scales) && (state.bookmarks == null || old.bookmarks != null && state.bookmarks.isSame(old.bookmarks))) {
                        return;
                    }
                }

                // When the stored save stamp differs from the record's, the stored state is moved
                // aside in the storage root before the new state is merged and saved.
                if (bookRecord.positionState.lastSaved != old.lastSaved)
                    bookModel.moveRecord(pos, bookModel.getStorageRoot());

                // The stored scales and save stamp are carried into the new state, so saving a
                // position does not drop them.
                state.merge(old.scales, old.lastSaved);
            } catch (RuntimeException e) {
                Log.d(TAG, "Unable to load JSON", e);
            }
        }

        bookRecord.positionState = state;
        bookModel.saveRecord(bookRecord);

        Log.d(TAG, "savePosition " + state.textPosition);
    }

    /**
     * Stores the size in pixels and applies it at once. FONT_SIZE is not one of the keys
     * onSharedPreferenceChanged handles, so the direct call is what changes the view.
     */
    public void setFontSize(int px) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = shared.edit();
        edit.putInt(PrefKeys.FONT_SIZE, px);
        edit.apply();
        readerView.setFontsizeFB(px);
    }

    /**
     * Builds the catalog adapter once, from the top-level TOC subtrees. The adapter is attached to
     * the list when the drawer first opens, and each opening highlights the current chapter. It
     * reads bookHolder.state.title, so it expects a loaded book.
     */
    void showTableOfContents() {
        if (tocAdapter == null) {
            TOCTree tree = readerView.app.Model.TOCTree;
            tocAdapter = new TOCAdapter(tree.subtrees());

            // The empty label shows when the book has no TOC entries.
            binding.tvEmpty.setVisibility(tocAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
            binding.tvTitle.setText(bookHolder.state.title);
            binding.drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    if (binding.catalogTree.getAdapter() == null) {
                        binding.catalogTree.setAdapter(tocAdapter);
                    }
                    // findPosition gives -1 when the current element is not listed, which
                    // highlights no row. The list scrolls only for idx > 0, so 0 and -1 leave the
                    // scroll position unchanged.
                    int idx = tocAdapter.findPosition(readerView.app.getCurrentTOCElement());
                    tocAdapter.setSelectedIndex(idx);
                    if (idx > 0) {
                        binding.catalogTree.setSelection(idx);
                    }
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });
        }

        // Colours are reapplied on every open, since applyReaderTheme may have changed them since the
        // adapter was built.
        binding.viewNav.setBackgroundResource(tocBackgroundRes);
        binding.tvTitle.setTextColor(textColor);
        binding.viewNavFooterText.setTextColor(textColor);

        binding.drawer.openDrawer(Gravity.START);
    }

    public void applyBackgroundColor(int color) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = shared.edit();
        String theme = shared.getString(PrefKeys.THEME, "");
        // Background colour 4 pairs with one theme string and every other colour with the other.
        // The preference change then reaches onSharedPreferenceChanged, which reloads theme prefs
        // and reruns applyReaderTheme.
        if (color == 4) {
            if (!theme.equals(getString(R.string.book_reader_theme_dark))) {
                edit.putString(PrefKeys.THEME, getString(R.string.book_reader_theme_dark));
            }
        } else {
            if (!theme.equals(getString(R.string.book_reader_theme_light))) {
                edit.putString(PrefKeys.THEME, getString(R.string.book_reader_theme_light));
            }
        }
        // The colour is stored after the theme, so a single apply writes both. refreshReader then
        // redraws with the new background.
        edit.putInt(PrefKeys.BACKGROUND_COLOR, color);
        edit.apply();
        refreshReader();
    }

    /**
     * Only the dark theme string selects light text, a dark list background and the non-light
     * status bar. The empty default and any other value get the light set.
     */
    public void applyReaderTheme() {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        String theme = shared.getString(PrefKeys.THEME, "");
        if (theme.equals(getString(R.string.book_reader_theme_dark))) {
            textColor = getResources().getColor(com.alranix.drivepro.R.color.white);
            tocBackgroundColor = getResources().getColor(R.color.black_0);
            tocBackgroundRes = R.drawable.toc_bg_dark;
            StatusBarUtils.setLightStatusBar(this, false);
        } else {
            textColor = getResources().getColor(R.color.black_03);
            tocBackgroundColor = getResources().getColor(R.color.gray_e5);
            tocBackgroundRes = R.drawable.toc_bg_light;
            StatusBarUtils.setLightStatusBar(this, true);
        }
    }

    public void refreshReader() {
        readerView.refresh();
    }

    /**
     * Flips THEME between dark and light. A value that is neither, including the empty default,
     * becomes dark. The status bar is set here directly, and onSharedPreferenceChanged recomputes
     * the catalog colours afterwards.
     */
    public void toggleTheme() {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = shared.edit();
        String theme = shared.getString(PrefKeys.THEME, "");
        String night = getString(R.string.book_reader_theme_dark);
        if (theme.equals(night)) {
            StatusBarUtils.setLightStatusBar(this, true);
            edit.putString(PrefKeys.THEME, getString(R.string.book_reader_theme_light));
        } else {
            StatusBarUtils.setLightStatusBar(this, false);
            edit.putString(PrefKeys.THEME, night);
        }
        edit.apply();
        refreshReader();
    }

    @Override
    public void onNameChanged(long orgId, String name) {
        // When the frozen-group dialog is shown for the org, the name toast is skipped.
        if (FrozenGroupDialogs.showFrozenGroupDialog(context, AccountManager.getInstance().findTeam(orgId))) {
            return;
        }
        showToast(name);
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        // Passes a null configuration so the reader lays itself out again after fullscreen
        // toggles.
        readerView.onConfigurationChanged(null);
    }

    /**
     * Back closes things in order: an open reader panel, then the navigation popup, then the
     * catalog drawer. Only when none is open does the activity go back.
     */
    @Override
    public void onBackPressed() {
        if (readerView.hasOpenPanel()) {
            readerView.closePanel();
        } else if (readerView.app == null || !((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).isShowing()) {
            if (binding.drawer.isDrawerOpen(Gravity.START)) {
                binding.drawer.closeDrawer(Gravity.START);
            } else {
                super.onBackPressed();
            }
        } else {
            ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).hideNavigation();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Cancels the download, releases the info window, the presenter and the trial view, and
     * disposes the book load. It then clears the handler so the ticker cannot call savePosition
     * after the session is closed below.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (httpTracker != null) {
            HttpController.INSTANCE.cancelRequest(httpTracker);
        }
        if (binding != null) {
            binding.content.ceilWindow.release();
        }
        if (docPresenter != null) {
            docPresenter.release();
        }
        if (vipTrialHelper != null) {
            vipTrialHelper.onDestroy();
        }
        super.onDestroy();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);

        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);

        handler.removeCallbacks(positionTicker);
        ScreenlockPreference.onDestroy();
        // The session is closed last and nulled, together with the record, so any later
        // savePosition or showBookView call returns early.
        if (bookHolder != null) {
            bookHolder.close();
            bookHolder = null;
        }
        bookRecord = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        // With volume-key paging on, both key down and key up are consumed for the volume keys, so
        // the system volume does not change. Other keys are passed to super.
        if (shared.getBoolean(PrefKeys.VOLUME_KEYS, false)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                readerView.app.runAction("volumeKeyScrollForward");
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                readerView.app.runAction("volumeKeyScrollBackward");
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mirrors onKeyDown for the two volume keys while volume paging is on, and passes other keys
     * to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        if (shared.getBoolean(PrefKeys.VOLUME_KEYS, false)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return true;
            }
            return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reader UI commands arrive on the main thread as messages keyed by a type string. The colour
     * and font-size types must carry an Integer in data, and unknown types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusObj event) {
        switch (event.type) {
            case "updateBackgroundColor":
                applyBackgroundColor((Integer) event.data);
                break;
            case "setFontsize":
                setFontSize((Integer) event.data);
                break;
            case "showCatalog":
                showTableOfContents();
                break;
            case "updateTheme":
                toggleTheme();
                break;
            case "showNavBar":
                if (binding != null) {
                    binding.content.bottomBar.setVisibility(View.VISIBLE);
                }
                break;
            case "hideNavBar":
                if (binding != null) {
                    binding.content.bottomBar.setVisibility(View.GONE);
                }
                break;
            case "showMore":
                if (docDetail == null || docPresenter == null) {
                    // Return has the same effect as break here, because nothing follows the
                    // switch.
                    return;
                }
                docPresenter.buildMenu(docDetail);
                break;
            case "feedback":
                if (docDetail == null) {
                    return;
                }
                WebPageLauncher.openFeedbackPage(context, docDetail.quqiId, docDetail.nodeId, docDetail.title, docDetail.fileType);
                break;
        }
    }

    /**
     * Saves the position and stops the ticker. Clearing resumed makes a book that finishes loading
     * from now on wait for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        savePosition();
        ScreenlockPreference.onPause(this, PrefKeys.SCREEN_LOCK);
        handler.removeCallbacks(positionTicker);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
        // A book that finished loading while paused is shown now.
        if (readerView.session == null) showBookView();

        ScreenlockPreference.onResume(this, PrefKeys.SCREEN_LOCK);

        // Running the ticker at once saves the position and schedules the next minute tick.
        positionTicker.run();

        refreshReader();
    }

    /**
     * A view-mode change reloads and resets the reading widget. A theme or background change
     * reloads the reader theme and the activity's own colours, which the next catalog opening
     * uses.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(PrefKeys.VIEW_MODE)) {
            readerView.loadWidgetMode(sharedPreferences);
            readerView.resetWidget();
        }

        if (key.equals(PrefKeys.THEME) || key.equals(PrefKeys.BACKGROUND_COLOR)) {
            readerView.loadTheme(sharedPreferences);
            applyReaderTheme();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves again on stop, in addition to the save in onPause.
        savePosition();
    }

    @Override
    public void onUserInteraction() {
        ScreenlockPreference.onUserInteraction(this, PrefKeys.SCREEN_LOCK);
    }

    public boolean openCachedBook(boolean checkOnly) {
        if (docDetail == null) {
            return false;
        }

        // For quqiId 12, treeId 1, nodeId 34 and version 5 the lookup key is "12_1_34_5_ebook". Returns
        // false when no path is stored or the file is gone. With checkOnly the result is reported
        // without opening anything.
        String key = docDetail.quqiId + "_" + docDetail.treeId + "_" + nodeId + "_" + docDetail.version + "_ebook";
        // The key mixes docDetail fields with this activity's nodeId and must match the key that
        // downloadBook saves under.
        String path = PreviewDataCache.getInstance().getData(key);
        AppLogger.logInfo("QLog", "filePath = : " + path);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        if (checkOnly) {
            return true;
        }
        openBookFile(path);
        return true;
    }

    /**
     * Opens the cached copy if one exists. Otherwise it downloads the original file into the ebook
     * cache directory, adds the document suffix, records the path under the key openCachedBook
     * reads and opens it. It does nothing before the details are loaded.
     */
    public void downloadBook() {
        if (docDetail == null) {
            return;
        }
        if (openCachedBook(false)) {
            return;
        }

        binding.content.ceilWindow.showProgress();

        // For quqiId 12, nodeId 34 and version 5 the name is "book_preview_12_34_5".
        String name = "book_preview_" + docDetail.quqiId + "_" + nodeId + "_" + docDetail.version;
        String dir = FileUtils.getEBookCacheDir(this);
        String path = FileUtils.getValidPath(dir, name, false);
        DownloadInfo item = new DownloadInfoBuilder()
                .setDowUrl(docDetail.originPath).setName(name)
                .setSize(docDetail.size).setQuqiId(docDetail.quqiId)
                .setNodeId(docDetail.nodeId).setPath(path)
                .setDowType(3)
                .setVipTrial(vipTrial).build();

        // Bytes already at the target path count as existingSize for the progress display. If a
        // directory sits there, deleting it is attempted.
        long size = 0;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    size = file.length();
                } else {
                    file.delete();
                }
            }
        }

        final long existingSize = size;
        httpTracker = RequestController.INSTANCE.downloadFile(item, new FileTransferCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                // A response with a non-zero err shows its message, or a generic one when the
                // message is empty.
                if (response != null && response.err != 0) {
                    binding.content.ceilWindow.showError(!TextUtils.isEmpty(response.msg) ? response.msg : "加载失败");
                    return;
                }

                String path = item.getPath();
                if (TextUtils.isEmpty(path)) {
                    binding.content.ceilWindow.showError("加载失败");
                    return;
                }

                File file = new File(path);
                if (!file.exists()) {
                    binding.content.ceilWindow.showError("加载失败");
                    return;
                }

                // Adds the suffix, so book_preview_12_34_5 becomes book_preview_12_34_5.epub for
                // suffix epub. If the rename fails, the path without the suffix is kept and
                // cached.
                File renamedFile = new File(file.getAbsolutePath() + "." + docDetail.suffix);
                if (file.renameTo(renamedFile)) {
                    file.delete();
                    path = renamedFile.getAbsolutePath();
                }

                String key = docDetail.quqiId + "_" + docDetail.treeId + "_" + nodeId + "_" + docDetail.version + "_ebook";
                PreviewDataCache.getInstance().saveData(key, path);

                openBookFile(path);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                binding.content.ceilWindow.showError(TextUtils.isEmpty(error_msg) ? "加载失败" : error_msg);
            }

            @Override
            public void onSameData() {
            }

            @Override
            public void onException(Throwable obj, String response) {
                binding.content.ceilWindow.showError(response == null ? "加载失败" : response);
            }

            @Override
            public void progress(long progress, long max, boolean done) {
                // Progress includes the bytes already on disk. With existingSize = 400, progress = 100
                // and max = 600, this shows 500 / 1000 = 50%. When max + existingSize is 0 the float
                // division gives NaN, which casts to 0.
                long pr = existingSize + progress;
                max += existingSize;
                binding.content.ceilWindow.showProgress();
                binding.content.ceilWindow.setProgress((int) (pr / (float) max * 100));
            }

            @Override
            public void getHttpTrack(HttpTracker httpTracker) {
                // Kept so onDestroy can cancel the request.
                BookReaderPage.this.httpTracker = httpTracker;
            }
        });
    }

    @Override
    public void onSpaceChanged(long orgId, long teamId, String orgName) {
        // An empty org name leaves the popup title unchanged. Otherwise the name plus the suffix
        // becomes the popup title.
        if (TextUtils.isEmpty(orgName)) {
            return;
        }
        ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).updateTitle(orgName + FileSuffixUtils.formatSuffix(fileSuffix));
    }

    /**
     * Fetches the document's details with the current trial flag. On success it stores docDetail,
     * updates the titles and the info window and posts a FileLocator event. It then opens a cached
     * local ebook, shows a limit notice when previewTip is set, or starts or defers the download.
     */
    public void loadDocDetail() {
        RequestController.INSTANCE.getSquareAndFileDetail(vipTrial, fileMode, squareId, quqiId, nodeId, requestToken, true, new SimpleHttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                docDetail = (DocDetail) response.data;
                if (docDetail == null) {
                    return;
                }

                if (vipTrialHelper != null) {
                    vipTrialHelper.setNewUserTrialTime(docDetail.newUserTrialTime);
                }

                // The suffix from the details replaces the one from the intent and is used in
                // later titles, renames and cache lookups.
                fileSuffix = docDetail.suffix;

                binding.content.tvTitle.setText(docDetail.title + docDetail.getOptSuffix());
                ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).updateTitle(fileName + docDetail.getOptSuffix());

                EventBus.getDefault().post(new EventMessage(509, new FileLocator(quqiId, docDetail.parentId, nodeId)));

                if (!TextUtils.isEmpty(docDetail.title)) {
                    fileName = docDetail.title;
                }

                binding.content.ceilWindow.setDocument(docDetail);

                // Only ebook file types look for an already cached local file. If one exists it
                // opens, and the limit notice and the download are skipped.
                boolean isReadable = FileTypeSets.isEbookType(docDetail.fileType);
                if (isReadable) {
                    String localPath = CachedFiles.getCachedFilePath(docDetail.quqiId, docDetail.nodeId, docDetail.version);
                    if (!TextUtils.isEmpty(localPath)) {
                        File temp = new File(localPath);
                        if (temp.exists() && temp.isFile()) {
                            openBookFile(localPath);
                            return;
                        }
                    }
                }

                if (!TextUtils.isEmpty(docDetail.previewTip)) {
                    binding.content.ceilWindow.showVipLimit(docDetail.fileType);
                } else {
                    // Fresh details start the download now. Cached details defer it, and
                    // onSameData later starts it once and clears the flag.
                    if (!fromCache) {
                        pendingDownload = false;
                        downloadBook();
                    } else {
                        pendingDownload = true;
                    }
                }
            }

            @Override
            public void onException(Throwable obj, String response) {
                binding.content.ceilWindow.showError(TextUtils.isEmpty(response) ? "获取文件信息失败" : response);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                binding.content.ceilWindow.showError(error_msg);
            }

            @Override
            public void onSameData() {
                if (pendingDownload) {
                    pendingDownload = false;
                    downloadBook();
                }
            }
        });
    }

    public static class TOCHolder extends TreeRecyclerView.TreeHolder {
        BrTocItemBinding binding;

        public TOCHolder(BrTocItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Lists the book's TOC as a tree with every parent expanded. selectedIndex marks the
     * highlighted row, which is drawn in a fixed colour while the rest use the theme's text
     * colour.
     */
    public class TOCAdapter extends TreeRecyclerView.TreeAdapter<TOCHolder> {
        int selectedIndex;

        public TOCAdapter(List<TOCTree> subtrees) {
            // buildTree fills the inherited root with one node per TOC entry before load is
            // called.
            buildTree(root, subtrees);
            load();
        }

        // find tree by Reference.ParagraphIndex
        boolean isSameReference(TOCTree n, TOCTree p) {
            if (n == null)
                return false;
            if (p == null)
                return false;
            TOCTree.Reference nr = n.getReference();
            TOCTree.Reference pr = p.getReference();
            if (nr == null)
                return false;
            if (pr == null)
                return false;
            // Entries match when both have references with the same paragraph index. A null on
            // either side gives no match.
            return nr.ParagraphIndex == pr.ParagraphIndex;
        }

        /**
         * Scans rows in order and returns the first match, or -1 when none matches or the element
         * is null.
         */
        public int findPosition(TOCTree tree) {
            for (int i = 0; i < getItemCount(); i++) {
                if (isSameReference((TOCTree) getItem(i).tag, tree))
                    return i;
            }
            return -1;
        }

        /**
         * Recurses depth-first, giving each node its TOCTree as tag. Every parent that has at
         * least one child is marked expanded, so the whole catalog shows open.
         */
        void buildTree(TreeListView.TreeNode p, List<TOCTree> subtrees) {
            for (TOCTree t : subtrees) {
                TreeListView.TreeNode n = new TreeListView.TreeNode(p, t);
                p.nodes.add(n);
                if (t.hasChildren()) {
                    buildTree(n, t.subtrees());
                }
                p.expanded = true;
            }
        }

        @Override
        public void onBindViewHolder(TOCHolder holder, int position) {
            // The row is looked up through the holder rather than from position, so the tag
            // matches the row this holder shows.
            TOCTree t = (TOCTree) getItem(holder.getRow(this)).tag;

            holder.binding.text.setText(t.getText());

            if (selectedIndex == position) {
                holder.binding.text.setTextColor(0xffff8b00);
            } else {
                holder.binding.text.setTextColor(textColor);
            }

            holder.binding.line.setBackgroundColor(tocBackgroundColor);

            holder.itemView.setOnClickListener(view -> {
                TOCAdapter.this.onTocItemClick(holder, view);
            });
        }

        @Override
        public TOCHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(BookReaderPage.this);
            return new TOCHolder(BrTocItemBinding.inflate(inflater, parent, false));
        }

        private void onTocItemClick(TOCHolder holder, View view) {
            TreeListView.TreeNode node = getItem(holder.getRow(TOCAdapter.this));
            TOCTree t = (TOCTree) node.tag;
            // Jumps to the entry's reference and then closes the drawer.
            readerView.gotoReference(t.getReference());
            binding.drawer.closeDrawer(Gravity.START);
        }

        public void setSelectedIndex(int position) {
            selectedIndex = position;
            // Every row is rebound, so the old highlight is cleared as well as the new one drawn.
            notifyDataSetChanged();
        }
    }
}
