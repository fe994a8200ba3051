/*
 * Shows a novel from a remote library in an FBReaderView. Loading is a chain of steps: loadData
 * asks for the novel's metadata, then for an encrypted download URL, then reuses a cached copy of
 * the file or downloads it. openBook then opens that file on an io thread, and showBook renders it
 * once the activity is resumed. bookRecord and bookSession hold the open book. savePosition writes
 * the reading position back to that record on pause, on stop and once a minute from clockTicker.
 * Theme, font size and scroll mode live in the default SharedPreferences, which this activity also
 * listens to. EventBus messages from the reader's popups open the share menu and the catalog
 * drawer and change theme and font.
 */
package com.alranix.drivepro.utils.bookreader.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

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
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.utils.EncryptUtils;
import com.alranix.drivepro.model.EncryptedInfo;
import com.alranix.drivepro.model.novel.NovelInfo;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.utils.bookreader.app.ReaderController;
import com.alranix.drivepro.utils.bookreader.widgets.FBReaderView;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoBuilder;
import com.alranix.drivepro.widget.sharepopup.lordeRex.SharePopupWindow;

import java.io.File;
import java.util.List;

import app.env.FileUtils;

import app.prefs.AppPrefs;

import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.FileSuffixUtils;
import app.util.StatusBarUtils;

import app.filetype.FileIcons;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import mainthread.MainThreadScheduler;

import reader.PrefKeys;
import reader.ReaderCallback;

import org.geometerplus.android.fbreader.NavigationPopup;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.event.EventBusObj;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

/**
 * Implements the preference listener so theme and scroll-mode writes, including its own, are
 * applied to the reader view as they land.
 */
public class NovelReaderPage extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        FullscreenActivity.FullscreenListener {
    
    /**
     * Assigned in initViews; initAdapter reads it, so initViews must have run before initAdapter.
     */
    private FBReaderView readerView;
    private BrReaderLayoutBinding binding;
    /**
     * Built lazily the first time the catalog is opened, then reused for the rest of the
     * activity's life.
     */
    private TOCAdapter tocAdapter;
    
    /**
     * Filled by applyReaderTheme and read when the catalog drawer and its rows are drawn, so a
     * theme change reaches rows as they rebind.
     */
    private int textColor;
    private int backgroundColor;
    private int backgroundResource;
    
    /**
     * True between onResume and onPause. It lets onBookLoaded defer rendering until the activity
     * is visible.
     */
    boolean resumed;
    
    private final Handler handler = new Handler();
    /**
     * Fires once a minute, just after each minute boundary, to refresh the on-page clock and save
     * the reading position.
     */
    private final Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            // The milliseconds already past the current minute. For example, 12.5 s into a minute
            // gives 12500, so the next run is 47500 ms away.
            long offms = System.currentTimeMillis() % 60000;
            // Drops any pending tick first, so onResume can call run() directly without starting a
            // second chain of posts.
            handler.removeCallbacks(this);
            long ms = 60000 - offms;
            // Near the end of a minute, skip to the following boundary instead of firing twice. At
            // 59.4 s, 600 ms becomes 120000 - 59400 = 60600 ms.
            if (ms < 1000) ms = 120000 - offms;
            handler.postDelayed(this, ms);
            readerView.updateClock();
            savePosition();
        }
    };
    
    private ReaderController readerController;
    private ReaderController.BookRecord bookRecord;
    private ReaderController.BookSession bookSession;
    /**
     * The io-thread open job; onDestroy disposes it so a late result doesn't reach a destroyed
     * activity.
     */
    private Disposable loadSubscription;
    /**
     * Identifier of the novel, taken from the intent (0 when missing). It is used for every
     * request and for the cache file name.
     */
    private long quqiId;
    private String dirName;
    private NovelInfo novelInfo;
    /**
     * Download URL and size for the file, registered with EncryptUtils on arrival and removed from
     * it in onDestroy.
     */
    private EncryptedInfo encryptedInfo;
    /**
     * The current download's handle. getHttpTrack may replace it, and onDestroy cancels whatever
     * it holds.
     */
    private HttpTracker downloadTracker;


    /**
     * Second step of the loading chain, called from loadNovelInfo's success path so that novelInfo
     * (and its file suffix) is known before downloadBook runs.
     */
    private void loadNovelUrl() {
        RequestController.INSTANCE.getNovelUrl(quqiId, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                binding.content.ceilWindow.showError(msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                binding.content.ceilWindow.showError(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // A success without a payload is reported through the same error path as an
                // exception.
                if (response.data == null) {
                    onException(null, "网络异常，请稍后重试");
                    return;
                }
                encryptedInfo = (EncryptedInfo) response.data;
                // Registered so the download can use it; onDestroy deletes it again.
                EncryptUtils.put(encryptedInfo);
                binding.content.ceilWindow.setFileSize(encryptedInfo.size);

                downloadBook();
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onMoreClick(View view) {
        showMoreMenu();
    }

    /**
     * Runs on an io thread from openBook. It loads or creates the stored record for the file URI,
     * then opens a session on it. Both fields are set here before the main thread sees the result.
     */
    private ReaderController.BookSession openUri(Uri uri) {
        bookRecord = readerController.loadRecord(uri, null);
        bookSession = readerController.openSession(bookRecord);
        return bookSession;
    }

    private void onBookLoaded(ReaderController.BookSession session) {
        // If the activity is paused, nothing is shown here; onResume calls showBook because
        // readerView.session is still null.
        if (isFinishing() == false && resumed) {
            showBook();
        }
    }

    private void onBookError(Throwable e) {
        binding.content.ceilWindow.showError(null);
    }

    private void showMoreMenu() {
        // Nothing to share until loadNovelInfo has filled novelInfo.
        if (novelInfo == null) return;
        new SharePopupWindow.Builder(NovelReaderPage.this)
                .setShareType(3)
                .setId(novelInfo.baseInfo.id)
                .setDescription(novelInfo.baseInfo.title)
                .setUrl(novelInfo.baseInfo.intro)
                .setThumbUrl(novelInfo.baseInfo.cover)
                .show(getWindow().getDecorView());
    }

    @Override
    protected View createContentView() {
        binding = BrReaderLayoutBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    protected void loadData() {
        loadNovelInfo();
    }

    @Override
    protected void initAdapter() {
        // Registers before the intent check, so the subscription exists even when there is no
        // intent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent == null) return;
        quqiId = intent.getLongExtra("QUQI_ID", 0);
        dirName = intent.getStringExtra("DIR_NAME");
        binding.content.tvTitle.setText(dirName);
        ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).updateTitle(dirName);
        binding.content.tvPage.setVisibility(View.GONE);
        ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).hideRightText();
        ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).setRightIcon(com.alranix.drivepro.R.drawable.ic_more_v);
        binding.content.menuButton.setImageResource(com.alranix.drivepro.R.drawable.ic_more_v);
        // Pads the top bar by the status-bar height so its content sits below the status bar.
        binding.content.bottomBar.setPadding(0, StatusBarUtils.getStatusBarHeightRaw(this), 0, 0);
        
        binding.content.backButton.setOnClickListener(this::onBackClick);
        binding.content.menuButton.setOnClickListener(this::onMoreClick);
        binding.content.ceilWindow.setActivity(this);
    }

    @Override
    protected void initViews() {
        // Runs first so textColor, backgroundColor and the status-bar style are set before any
        // view uses them.
        applyReaderTheme();
        // Locked closed so swiping can't open the catalog; only showCatalog opens it, after its
        // adapter exists.
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // A zero scrim color leaves the page undimmed behind the open drawer.
        binding.drawer.setScrimColor(0);
        binding.footerLayout.setPadding(0, StatusBarUtils.getStatusBarHeightRaw(this), 0, 0);
        readerController = new ReaderController(this);
        readerView = binding.content.readerView;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(NovelReaderPage.this);
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        String spScrollMode = defaultSharedPreferences.getString(PrefKeys.SCROLL_MODE, "");
        // Any stored value other than the CONTINUOUS name, including the empty default, selects
        // paging mode.
        readerView.setWidget(
                !spScrollMode.equals(FBReaderView.ScrollMode.CONTINUOUS.toString()) ? FBReaderView.ScrollMode.PAGING : FBReaderView.ScrollMode.CONTINUOUS);
        readerView.setWindow(getWindow());
        readerView.setActivity(this);
    }

    /**
     * Opens a local file. A null, empty, missing or non-file path does nothing. A valid path is
     * remembered under LAST_BOOK_PATH and opened off the main thread; the result arrives in
     * onBookLoaded or onBookError.
     */
    public void openBook(String path) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Uri uri = null;
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(PrefKeys.LAST_BOOK_PATH, file.toString());
                editor.apply();
                uri = Uri.fromFile(file);
            }
        }
        if (uri == null) return;
        
        // openUri runs on Schedulers.io(), and both callbacks run on the main thread where the
        // views can be touched.
        loadSubscription = Observable.just(uri).map(this::openUri)
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread())
                .subscribe(this::onBookLoaded, this::onBookError);
    }

    /**
     * Hands the open session to the reader view. It does nothing until openUri has set both the
     * record and the session.
     */
    public void showBook() {
        if (bookRecord == null || bookSession == null) return;
        
        readerView.loadBook(bookSession, new ReaderCallback() {
            private void hideView(View view) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                binding.content.ceilWindow.setVisibility(View.VISIBLE);
                binding.content.ceilWindow.showError(null);
            }

            @Override
            public void onSuccess() {
                // Books without an embedded title take the novel's title from the metadata, in
                // both the book and the saved state.
                if (bookSession.book.isTitleEmpty()) {
                    if (novelInfo != null && novelInfo.baseInfo != null) {
                        bookSession.book.setTitle(novelInfo.baseInfo.title);
                        bookSession.state.title = novelInfo.baseInfo.title;
                    }
                }
                // Hides the loading/error overlay and lets the page take taps once the text is
                // laid out.
                binding.content.ceilWindow.setVisibility(View.GONE);
                readerView.setClickable(true);
                if (binding != null) {
                    binding.content.bottomBar.setVisibility(View.GONE);
                }
                // The reading guide appears only when AppPrefs says it is due. Marking it right
                // away stops it from showing on later opens, and tapping the guide hides it.
                if (AppPrefs.getInstance().isEbookGuideDue()) {
                    AppPrefs.getInstance().markEbookGuideVersion();
                    binding.content.guideLayout.llContent.setVisibility(View.VISIBLE);
                    binding.content.guideLayout.llContent.setOnClickListener(view -> hideView(view));
                }
                if (!ActivityUtils.isActivityFinishing(NovelReaderPage.this)
                        && binding != null && bookSession != null && bookSession.state != null
                        && !TextUtils.isEmpty(bookSession.state.title)) {
                    binding.content.tvTitle.setText(bookSession.state.title);
                }
            }
        });
    }
    
    /**
     * Persists the current text position with the open record. It skips the write when nothing
     * changed since the stored copy. Called from the minute ticker, onPause and onStop.
     */
    void savePosition() {
        if (bookRecord == null) return;
        ReaderController.BookSession bookSession = readerView.session;
        if (bookSession == null) return;
        ReaderController.PositionState position =
            new ReaderController.PositionState(bookSession.state);
        position.textPosition = readerView.getPosition();
        
        Uri uri = readerController.recordUri(bookRecord);
        // With no stored record yet, the comparison is skipped and the position is written as is.
        if (Storage.exists(this, uri)) {
            try {
                ReaderController.PositionState previous =
                    new ReaderController.PositionState(this, uri);
                if (previous.textPosition != null && position.textPosition.samePositionAs(previous.textPosition)) {
                    // A null current font size counts as unchanged, whatever was stored.
                    boolean sameFontSize = position.fontSize == null
                            || (previous.fontSize != null && position.fontSize.equals(previous.fontSize));
                    // Bookmarks decide the last step: no current bookmarks, or bookmarks equal to
                    // the stored ones, mean nothing new to save.
                    if (sameFontSize && position.sameScales(previous.scales)) {
                        // nothing changed since the last save
                        if (position.bookmarks == null) {
                            return;
                        }
                        if (previous.bookmarks != null && position.bookmarks.isSame(previous.bookmarks)) {
                            return;
                        }
                    }
                }
                // the stored record was written elsewhere since it was loaded
                if (bookRecord.positionState.lastSaved != previous.lastSaved) {
                    // The stored copy's lastSaved differs from the one loaded with this record.
                    // The stored file is moved into the storage root before this save replaces the
                    // record.
                    readerController.moveRecord(uri, readerController.getStorageRoot());
                }
                // Carries the stored scales and lastSaved into the new position before it is
                // written.
                position.merge(previous.scales, previous.lastSaved);
            } catch (RuntimeException e) {
                // A stored record that can't be read is logged and then overwritten by the fresh
                // position below.
                AppLogger.logError(e);
            }
        }
        
        bookRecord.positionState = position;
        readerController.saveRecord(bookRecord);
        AppLogger.logInfo("savePosition " + position.textPosition);
    }

    /**
     * Stores the size so it survives a restart and applies it to the current view at once.
     */
    public void setFontSize(int fontSize) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelReaderPage.this).edit();
        editor.putInt(PrefKeys.FONT_SIZE, fontSize);
        editor.apply();
        readerView.setFontsizeFB(fontSize);
    }

    /**
     * Opens the table-of-contents drawer. The adapter and drawer listener are created only on the
     * first call, from the loaded model's top-level TOC entries. A book with no entries shows the
     * empty label.
     */
    void showCatalog() {
        if (tocAdapter == null) {
            tocAdapter = new TOCAdapter(readerView.app.Model.TOCTree.subtrees());
            binding.tvEmpty.setVisibility(tocAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
            binding.tvTitle.setText(bookSession.state.title);

            binding.drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // The adapter is attached on the first open, not at creation, and the current
                    // chapter is highlighted on every open.
                    if (binding.catalogTree.getAdapter() == null) {
                        binding.catalogTree.setAdapter(tocAdapter);
                    }
                    int position = tocAdapter.findTocPosition(readerView.app.getCurrentTOCElement());
                    tocAdapter.setSelected(position);
                    // Position 0 is already at the top, and -1 means the current chapter isn't in
                    // the list, so the list scrolls only for positions above 0.
                    if (position > 0) {
                        binding.catalogTree.setSelection(position);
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
        // Drawer colors are reapplied on each open so a theme changed since the last open is used.
        binding.viewNav.setBackgroundResource(backgroundResource);
        binding.tvTitle.setTextColor(textColor);
        binding.viewNavFooterText.setTextColor(textColor);
        binding.drawer.openDrawer(Gravity.START);
    }

    /**
     * Index 4 selects the custom theme and every other index the day theme. The index itself is
     * also stored. The THEME and THEME_INDEX writes reach onSharedPreferenceChanged, which reloads
     * the reader's theme and this activity's colors.
     */
    public void setThemeBackground(int colorArbitrary) {
        SharedPreferences defaultSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(NovelReaderPage.this);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        String spTheme = defaultSharedPreferences.getString(PrefKeys.THEME, "");
        if (colorArbitrary == 4) {
            if (!spTheme.equals(getString(com.alranix.drivepro.R.string.val_theme_custom))) {
                editor.putString(
                        PrefKeys.THEME, getString(com.alranix.drivepro.R.string.val_theme_custom));
            }
        } else {
            if (!spTheme.equals(getString(com.alranix.drivepro.R.string.val_theme_day))) {
                editor.putString(
                        PrefKeys.THEME, getString(com.alranix.drivepro.R.string.val_theme_day));
            }
        }
        
        editor.putInt(PrefKeys.THEME_INDEX,
                           colorArbitrary);
        editor.apply();
        refreshReader();
    }

    /**
     * Sets the colors used by the catalog drawer and status-bar icons. A stored custom theme gets
     * white text on grey; anything else, including no stored value, gets the dark-on-light day
     * colors.
     */
    public void applyReaderTheme() {

        SharedPreferences defaultSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(NovelReaderPage.this);

        String spTheme = defaultSharedPreferences.getString(PrefKeys.THEME, "");
        if (spTheme.equals(getString(com.alranix.drivepro.R.string.val_theme_custom))) {
            textColor = getResources().getColor(R.color.white);
            backgroundColor = getResources().getColor(com.alranix.drivepro.R.color.theme_7F7F7F);
            backgroundResource = com.alranix.drivepro.R.drawable.bg_colorfff_222_8dp;
            StatusBarUtils.setLightStatusBar(NovelReaderPage.this, false);
        } else {
            textColor = getResources().getColor(com.alranix.drivepro.R.color.theme_333333);
            backgroundColor = getResources().getColor(com.alranix.drivepro.R.color.theme_CCCCCC);
            backgroundResource = com.alranix.drivepro.R.drawable.bg_colorfff_8dp;
            StatusBarUtils.setLightStatusBar(NovelReaderPage.this, true);
        }
    }

    public void refreshReader() {
        readerView.refresh();
    }

    /**
     * Flips between the custom and day themes; any stored value other than custom, including none,
     * switches to custom. The status bar is changed here directly, and the THEME write reaches
     * onSharedPreferenceChanged.
     */
    public void toggleTheme() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(NovelReaderPage.this);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        String spTheme = defaultSharedPreferences.getString(PrefKeys.THEME, "");
        String custom = getString(com.alranix.drivepro.R.string.val_theme_custom);
        if (spTheme.equals(custom)) {
            StatusBarUtils.setLightStatusBar(NovelReaderPage.this, true);
            editor.putString(
                    PrefKeys.THEME, getString(com.alranix.drivepro.R.string.val_theme_day));
        } else {
            StatusBarUtils.setLightStatusBar(NovelReaderPage.this, false);
            editor.putString(
                    PrefKeys.THEME, custom);
        }
        editor.apply();
        refreshReader();
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        // Re-lays out the reader for the new window size, passing no configuration object.
        readerView.onConfigurationChanged(null);
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost layer first: an open reader panel, then the navigation popup,
        // then the catalog drawer. Only when none is open does it leave the activity.
        if (readerView.hasOpenPanel()) {
            readerView.closePanel();
        } else if (readerView.app != null
                && ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).isShowing()) {
            ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).hideNavigation();
        } else if (binding.drawer.isDrawerOpen(Gravity.START)) {
            binding.drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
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
    
    @Override
    public void onDestroy() {
        // Removes the download details registered in loadNovelUrl.
        EncryptUtils.delete(encryptedInfo);
        EventBus.getDefault().unregister(this);
        if (downloadTracker != null) {
            // Stops a download still in progress so its callbacks don't touch views after the
            // activity is gone.
            HttpController.INSTANCE.cancelRequest(downloadTracker);
        }
        if (binding != null) {
            binding.content.ceilWindow.release();
        }
        super.onDestroy();
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
        // Clears every pending post, the clock ticker included.
        handler.removeCallbacksAndMessages(null);
        SharedPreferences defaultSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(NovelReaderPage.this);
        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        handler.removeCallbacks(clockTicker);
        ScreenlockPreference.onDestroy();
        // Closes the reader session opened by openUri; the record is dropped too, so a late
        // savePosition returns early.
        if (bookSession != null) {
            bookSession.close();
            bookSession = null;
        }
        bookRecord = null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With volume-key scrolling on, the volume keys turn pages instead of changing the volume.
        // Other keys, back among them, get the default handling.
        if (preferences.getBoolean(PrefKeys.VOLUME_KEY_SCROLL, false)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                readerView.app.runAction("volumeKeyScrollForward");
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                readerView.app.runAction("volumeKeyScrollBackward");
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(NovelReaderPage.this);
        // The matching key-up of a volume key is consumed as well, so the system doesn't react to
        // the release.
        if (preferences.getBoolean(PrefKeys.VOLUME_KEY_SCROLL, false)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return true;
            }
            return super.onKeyUp(keyCode, event);
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
    
    /**
     * Handles requests posted by the reader's popups, on the main thread. Font size and background
     * messages carry an Integer in data; unknown types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusObj eventBusObj) {
        switch (eventBusObj.type) {
            case "showMore":
                showMoreMenu();
                break;
            case "showCatalog":
                showCatalog();
                break;
            case "updateTheme":
                toggleTheme();
                break;
            case "updateBackgroundColor":
                setThemeBackground((Integer) eventBusObj.data);
                break;
            case "setFontsize":
                setFontSize((Integer) eventBusObj.data);
                break;
            case "hideNavBar":
                if (binding != null) {
                    binding.content.bottomBar.setVisibility(View.GONE);
                }
                break;
            case "showNavBar":
                if (binding != null) {
                    binding.content.bottomBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before saving, so a book that finishes loading after this point waits for the
        // next onResume.
        resumed = false;
        savePosition();
        ScreenlockPreference.onPause(this, PrefKeys.SCREEN_LOCK);
        handler.removeCallbacks(clockTicker);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A book that finished loading while paused is shown now.
        if (readerView.session == null) showBook();
        ScreenlockPreference.onResume(this, PrefKeys.SCREEN_LOCK);
        // Restarts the minute ticker; its first run also refreshes the clock and saves the
        // position right away.
        clockTicker.run();
        refreshReader();
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A scroll-mode change rebuilds the reader widget in the new mode.
        if (key.equals(PrefKeys.SCROLL_MODE)) {
            readerView.loadWidgetMode(sharedPreferences);
            readerView.resetWidget();
        }
        // Either theme key reloads the reader's colors and this activity's drawer and status-bar
        // colors.
        if (key.equals(PrefKeys.THEME) || key.equals(PrefKeys.THEME_INDEX)) {
            readerView.loadTheme(sharedPreferences);
            applyReaderTheme();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        savePosition();
    }

    @Override
    public void onUserInteraction() {
        ScreenlockPreference.onUserInteraction(this, PrefKeys.SCREEN_LOCK);
    }

    /**
     * Looks for a finished download, which carries the book's suffix, e.g. explore_novel_42.epub.
     * If found it is opened and true is returned. Without metadata or a name it returns false.
     */
    public boolean openCachedBook(String fileName) {
        if (!TextUtils.isEmpty(fileName) && novelInfo != null && novelInfo.baseInfo != null) {
            fileName = fileName + "." + novelInfo.baseInfo.suffix;
            File file = new File(fileName);
            if (file.exists()) {
                openBook(fileName);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the cached copy of the book, or downloads it into the e-book cache directory under a
     * name made from quqiId. When the download succeeds, it renames the file with the book's
     * suffix and opens it.
     */
    public void downloadBook() {
        String name = "explore_novel_" + quqiId;
        String filePath = FileUtils.getValidPath(FileUtils.getEBookCacheDir(this), name, false);
        if (openCachedBook(filePath)) {
            return;
        }
        // Without a URL from loadNovelUrl there is nothing to download.
        if (encryptedInfo == null) {
            return;
        }
        binding.content.ceilWindow.showProgress();
        DownloadInfo info = new DownloadInfoBuilder()
                .setDowUrl(encryptedInfo.url)
                .setName(name)
                .setSize(encryptedInfo.size)
                .setQuqiId(quqiId)
                .setPath(filePath)
                .setDowType(3)
                .build();

        long start = 0;
        // A partial file already at the unsuffixed path counts as already-received bytes for the
        // progress figures; a directory in that spot is deleted.
        if (filePath != null && !filePath.isEmpty()) {
            File file = new File(filePath);
            if (file.exists()) {
                if (file.isFile()) {
                    start = file.length();
                } else {
                    file.delete();
                }
            }
        }

        long finalStart = start;
        downloadTracker = RequestController.INSTANCE.downloadFile(info, new FileTransferCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                binding.content.ceilWindow.showError(msg == null ? "加载失败" : msg);
            }

            @Override
            public void progress(long bytesRead, long contentLength, boolean done) {
                // Adds the existing bytes to both counts. With 400 bytes on disk, 100 read and 600
                // expected, the overlay shows 500/1000 = 50%.
                long total = bytesRead + finalStart;
                long totalLength = contentLength + finalStart;

                binding.content.ceilWindow.showProgress();
                binding.content.ceilWindow.setProgress((int)((float)total/(float)totalLength * 100));
            }

            @Override
            public void onFailure(int code, String msg) {
                binding.content.ceilWindow.showError(TextUtils.isEmpty(msg) ? "加载失败" : msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // A response that arrives with a nonzero err code is shown as an error; a null
                // response goes on to the file checks.
                if (response != null && response.err != 0) {
                    binding.content.ceilWindow.showError(!TextUtils.isEmpty(response.msg)?response.msg:"加载失败");
                    return;
                }
                String filePathTmp = info.getPath();
                if (!TextUtils.isEmpty(filePathTmp) && novelInfo != null && novelInfo.baseInfo != null) {
                    File file = new File(filePathTmp);
                    if (!file.exists()) {
                        binding.content.ceilWindow.showError("加载失败");
                        return;
                    }
                    // Adding the suffix gives the name that openCachedBook looks for, so later
                    // visits open the file without downloading it again.
                    File newFile = new File(file.getAbsolutePath() + "." + novelInfo.baseInfo.suffix);
                    if(file.renameTo(newFile)){
                        file.delete();
                    }
                    openBook(newFile.getAbsolutePath());
                } else {
                    binding.content.ceilWindow.showError("加载失败");
                }
            }

            @Override
            public void onSameData() {

            }

            @Override
            public void getHttpTrack(HttpTracker httpTracker) {
                // Keeps the newest request handle so onDestroy cancels the one actually running.
                downloadTracker = httpTracker;
            }
        });
    }

    /**
     * First step of the loading chain. It stores the novel metadata, shows its icon and titled
     * name, and only then asks for the download URL.
     */
    public void loadNovelInfo() {
        RequestController.INSTANCE.getNovelInfo(false, quqiId, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                binding.content.ceilWindow.showError(msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                binding.content.ceilWindow.showError(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                novelInfo = (NovelInfo) response.data;
                // Missing metadata stops the chain here with an error, so no URL request or
                // download happens.
                if (novelInfo == null || novelInfo.baseInfo == null) {
                    onException(null, "网络异常，请稍后重试");
                    return;
                }
                binding.content.ceilWindow.setFileIcon(FileIcons.iconForExtension(novelInfo.baseInfo.suffix));

                if (!TextUtils.isEmpty(novelInfo.baseInfo.title)) {
                    dirName = novelInfo.baseInfo.title;
                    binding.content.tvTitle.setText(dirName + FileSuffixUtils.dotSuffix(novelInfo.baseInfo.suffix));
                    ((NavigationPopup) readerView.app.getPopupById("NavigationPopup")).updateTitle(dirName + FileSuffixUtils.dotSuffix(novelInfo.baseInfo.suffix));
                }

                loadNovelUrl();
            }
        });
    }

    /**
     * Row holder for one table-of-contents entry, holding the row's inflated layout.
     */
    public static class TOCHolder extends TreeRecyclerView.TreeHolder {
        BrTocItemBinding binding;

        public TOCHolder(BrTocItemBinding binding) {
            super((binding.getRoot()));
            this.binding = binding;
        }
    }

    /**
     * Lists the book's table of contents as a tree with every level expanded, and highlights the
     * row at selectedIndex. selectedIndex starts at 0 until setSelected runs.
     */
    public class TOCAdapter extends TreeRecyclerView.TreeAdapter<TOCHolder> {
        int selectedIndex;

        public TOCAdapter(List<?> list) {
            buildTree(root, list);
            load();
        }

        private void onItemClick(TOCHolder holder, View v) {
            // Maps the holder back to its tree row, then jumps the reader to that entry and closes
            // the drawer.
            TOCTree node = (TOCTree) getItem(holder.getRow(this)).tag;
            readerView.gotoReference(node.getReference());
            binding.drawer.closeDrawer(Gravity.START);
        }

        /**
         * Two entries match only when both have references and those point at the same paragraph
         * index; any null means no match.
         */
        boolean isSameReference(TOCTree tree1, TOCTree tree2) {
            if (tree1 == null || tree2 == null) {
                return false;
            }
            TOCTree.Reference reference1 = tree1.getReference();
            TOCTree.Reference reference2 = tree2.getReference();

            if (reference1 == null || reference2 == null) {
                return false;
            }

            return reference1.ParagraphIndex == reference2.ParagraphIndex;
        }

        /**
         * 查找TOC中的位置，找不到返回-1
         */
        public int findTocPosition(TOCTree tocTree) {
            // Linear scan over the visible rows; the first row whose reference matches wins.
            int position = -1;
            TOCTree node;
            for (int i = 0; i < getItemCount(); i++) {
                node = ((TOCTree) getItem(i).tag);
                if (isSameReference(node, tocTree)) {
                    position = i;
                    break;
                }
            }
            return position;
        }

        /**
         * Adds one tree node per entry and recurses into children, so nested chapters keep their
         * depth. Each parent that gets at least one child is marked expanded.
         */
        void buildTree(TreeListView.TreeNode parent, List<?> list) {
            for (TOCTree tocTree : (List<TOCTree>) list) {
                TreeListView.TreeNode n = new TreeListView.TreeNode(parent, tocTree);
                parent.nodes.add(n);
                if (tocTree.hasChildren())
                    buildTree(n, tocTree.subtrees());
                parent.expanded = true;
            }
        }

        @Override
        public void onBindViewHolder(TOCHolder holder, int position) {
            TOCTree node = (TOCTree) getItem(holder.getRow(this)).tag;
            holder.binding.text.setText(node.getText());
            // The selected row gets a fixed highlight color; other rows use the theme text color.
            if (selectedIndex == position) {
                holder.binding.text.setTextColor(0xFFFF8B00);
            } else {
                holder.binding.text.setTextColor(textColor);
            }
            holder.binding.line.setBackgroundColor(backgroundColor);
            holder.itemView.setOnClickListener(v -> {
                onItemClick(holder, v);
            });
        }

        @Override
        public TOCHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BrTocItemBinding binding = BrTocItemBinding.inflate(LayoutInflater.from(NovelReaderPage.this), parent, false);
            return new TOCHolder(binding);
        }

        /**
         * Redraws every row so the previous highlight is cleared.
         */
        public void setSelected(int selected) {
            this.selectedIndex = selected;
            notifyDataSetChanged();
        }
    }
}
