/*
 * Opens a comic reader that loads the comic's info, restores the chapter and in-chapter position
 * saved for this id and user, and shows that chapter's images in a vertical list. While the user
 * scrolls, the next or previous chapter is loaded and joined to the list when the view nears
 * either end, guarded by the loadingMore flag. When scrolling stops, the position of the first
 * visible item is saved. The toolbar title and the previous and next buttons follow the chapter of
 * the last visible item. Buttons and a chapter picker replace the whole list through a CURRENT
 * load, and a dark-mode setting is stored and reflected in the bottom controls.
 */
package com.alranix.drivepro.pages.comic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPrefs;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.ComicReaderPageLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.utils.EncryptUtils;
import com.alranix.drivepro.model.EncryptedInfo;
import com.alranix.drivepro.model.novel.Chapter;
import com.alranix.drivepro.model.novel.NovelInfo;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.sharepopup.lordeRex.SharePopupWindow;

import app.ixritec.IxriTecListener;
import app.ixritec.IxriTecPopup;

import app.session.AccountManager;
import app.util.AppLogger;
import app.util.StatusBarUtils;
import app.util.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * @Description 漫画阅读
 */
public class ComicReaderPage extends BaseActivity implements View.OnClickListener {
    private ComicReaderPageLayoutBinding binding;
    private ComicReaderAdapter adapter;
    /**
     * Comic id read from the intent, defaulting to 0. It is part of every preference key and image
     * cache key.
     */
    private long quqiId;
    private NovelInfo novelInfo;
    private HttpTracker chapterRequest;
    private LinearLayoutManager layoutManager;

    /**
     * Index of the chapter currently shown into novelInfo.chapterList. It is restored from
     * preferences before the first load and updated as scrolling crosses chapter boundaries.
     */
    private int chapterIndex = 0;
    /**
     * This blocks a neighbour-chapter load while any chapter load is pending. Every chapter callback
     * resets it, including an empty response, which routes to onException.
     */
    private boolean loadingMore = false;

    @Override
    protected View createContentView() {
        binding = ComicReaderPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        loadNovelInfo();
    }

    @Override
    protected void initAdapter() {
        binding.imageView1.setOnClickListener(this);
        binding.imageView4.setOnClickListener(this);
        binding.imageView3.setOnClickListener(this);
        binding.textView3.setOnClickListener(this);
        binding.textWithIcon.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar);
        toolbar.setTitle("漫画");
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are optional: the id falls back to 0, and the left title stays unset
            // when no directory name is given.
            quqiId = intent.getLongExtra("QUQI_ID", 0);
            String dirName = intent.getStringExtra("DIR_NAME");
            if (dirName != null && !dirName.isEmpty()) {
                binding.toolbar.setLeftTitle(dirName);
            }
        }

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) binding.pinchZoomRecyclerView.getLayoutParams();
        // A negative top margin equal to the status bar height pulls the list up behind the status
        // bar.
        layoutParams.topMargin = -StatusBarUtils.getStatusBarHeight(context);
        binding.pinchZoomRecyclerView.setLayoutParams(layoutParams);
        layoutManager = new LinearLayoutManager(context);
        binding.pinchZoomRecyclerView.setLayoutManager(layoutManager);
        adapter = new ComicReaderAdapter(context);
        binding.pinchZoomRecyclerView.setAdapter(adapter);
        binding.pinchZoomRecyclerView.setOnClickListener(v -> {
            toggleControls(v);
        });
        binding.pinchZoomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int startIndex = layoutManager.findFirstVisibleItemPosition();
                    // The button on imageView1 shows only once the list is scrolled past its first
                    // row, and it hides again at the top.
                    if (startIndex > 0) {
                        if (binding.imageView1.getVisibility() != View.VISIBLE) {
                            binding.imageView1.setVisibility(View.VISIBLE);
                        }
                    } else if (binding.imageView1.getVisibility() == View.VISIBLE) {
                        binding.imageView1.setVisibility(View.INVISIBLE);
                    }

                    if (layoutManager != null && adapter != null) {
                        // Both the chapter and the position within the chapter of the first
                        // visible item are saved, so loadNovelInfo can resume there. The keys
                        // combine quqiId and the current user id, so each user keeps a separate
                        // spot per comic.
                        if (startIndex >= 0 && adapter.getItems() != null && adapter.getItems().size() > startIndex) {
                            EncryptedInfo startModel = (EncryptedInfo) adapter.getItems().get(startIndex);
                            AppPrefs.getInstance().setIntByKey(quqiId + "_comic_read_chapter_" + AccountManager.getInstance().getUserId(), startModel.chapterIndex);
                            AppPrefs.getInstance().setIntByKey(quqiId + "_comic_read_position_" + AccountManager.getInstance().getUserId(), startModel.index);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int endIndex = layoutManager.findLastVisibleItemPosition();
                if (dy > 0) {
                    // The 10-pixel thresholds keep small scroll movements from toggling the bars.
                    // Scrolling down hides them and scrolling up shows them.
                    if (dy > 10 && binding.contentLayout.getVisibility() == View.VISIBLE) {
                        binding.appBarLayout.setVisibility(View.INVISIBLE);
                        binding.contentLayout.setVisibility(View.INVISIBLE);
                    }

                    // A next-chapter load starts when the last visible row is within 4 of the end
                    // and a later chapter exists. For example, with 20 rows, endIndex 16 triggers
                    // it. The literal 1 is LoadType.NEXT, and readIndex -1 is not used for
                    // non-CURRENT loads.
                    if (!loadingMore && endIndex >= 0 &&
                            endIndex >= adapter.getItemCount() - 4 &&
                            novelInfo != null &&
                            novelInfo.chapterList != null &&
                            chapterIndex < novelInfo.chapterList.size() - 1) {
                        loadingMore = true;
                        loadChapters(chapterIndex + 1, 1, -1);
                    }
                } else {
                    if (dy < -10 && binding.contentLayout.getVisibility() != View.VISIBLE) {
                        binding.appBarLayout.setVisibility(View.VISIBLE);
                        binding.contentLayout.setVisibility(View.VISIBLE);
                    }

                    int startIndex = layoutManager.findFirstVisibleItemPosition();
                    // This mirrors the look-ahead above: when the first visible row is among the
                    // top 4 and an earlier chapter exists, the earlier chapter is loaded with type
                    // 2 (LoadType.PREVIOUS).
                    if (!loadingMore && startIndex >= 0 && startIndex < 4 && chapterIndex > 0) {
                        loadingMore = true;
                        loadChapters(chapterIndex - 1, 2, -1);
                    }
                }

                if (endIndex >= 0 && adapter.getItems() != null && adapter.getItems().size() > endIndex) {
                    EncryptedInfo endModel = (EncryptedInfo) adapter.getItems().get(endIndex);
                    // The shown chapter follows the last visible row. After an appended chapter
                    // scrolls into view, the title, buttons and saved chapter switch to it.
                    if (endModel.chapterIndex != chapterIndex) {
                        updateCurrentChapter(endModel.chapterIndex);
                    }
                }
            }
        });
        updateDarkModeUi();
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        // Sharing does nothing until loadNovelInfo has delivered info with a baseInfo.
        if (this.novelInfo != null && this.novelInfo.baseInfo != null) {
            new SharePopupWindow.Builder(this)
                    .setShareType(1)
                    .setId(this.novelInfo.baseInfo.id)
                    .setDescription(this.novelInfo.baseInfo.title)
                    .setUrl(this.novelInfo.baseInfo.intro)
                    .setThumbUrl(this.novelInfo.baseInfo.cover)
                    .show(getWindow().getDecorView());
        }
    }

    private void toggleControls(View view) {
        if (binding.contentLayout.getVisibility() == View.VISIBLE) {
            binding.appBarLayout.setVisibility(View.INVISIBLE);
            binding.contentLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.appBarLayout.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView1_2) {
            binding.pinchZoomRecyclerView.scrollToPosition(0);
            binding.imageView1.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.play_button) {
            // The play and next buttons step one chapter and replace the list. readIndex 0 makes
            // the new chapter open at its top, and the first and last chapters stop the step.
            if (chapterIndex == 0) {
                return;
            }
            loadChapters(chapterIndex - 1, LoadType.CURRENT, 0);
        } else if (v.getId() == R.id.next_button) {
            if (novelInfo == null || novelInfo.chapterList == null) {
                return;
            }
            if (chapterIndex == novelInfo.chapterList.size() - 1) {
                return;
            }
            loadChapters(chapterIndex + 1, LoadType.CURRENT, 0);
        } else if (v.getId() == R.id.textView3_7) {
            if (novelInfo == null || novelInfo.baseInfo == null || novelInfo.chapterList == null) {
                return;
            }
            // The picker opens at the current chapter, and a selection replaces the list with that
            // chapter, starting from its top.
            new IxriTecPopup.Builder(this.context)
                    .setNovel(novelInfo, chapterIndex)
                    .setListener(new IxriTecListener() {
                        @Override
                        public void onSelected(int index) {
                            loadChapters(index, LoadType.CURRENT, 0);
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .build().showAt(getWindow().getDecorView());
        } else if (v.getId() == R.id.textWithIcon_2) {
            // Flips the stored flag, then redraws the toggle from the new value.
            AppPrefs.getInstance().setBooleanByKey("COMIC_IS_DARK_MODE",
                    !AppPrefs.getInstance().isFlagSet("COMIC_IS_DARK_MODE"));
            updateDarkModeUi();
        }
    }

    private void updateDarkModeUi() {
        if (AppPrefs.getInstance().isFlagSet("COMIC_IS_DARK_MODE")) {
            binding.divider.setVisibility(View.VISIBLE);
            binding.textWithIcon.setText("日间模式");
            binding.textWithIcon.setDrawableAt(2, ResourcesCompat.getDrawable(getResources(), R.drawable.icon_manga_light, getTheme()));
        } else {
            binding.divider.setVisibility(View.GONE);
            binding.textWithIcon.setText("夜间模式");
            binding.textWithIcon.setDrawableAt(2, ResourcesCompat.getDrawable(getResources(), R.drawable.icon_manga_dark, getTheme()));
        }
    }

    /**
     * The saved chapter and position are read before the request, and they default to 0 for a
     * comic never opened. The info request is made with true as its first argument.
     */
    private void loadNovelInfo() {
        showLoadingOverlay();
        chapterIndex = AppPrefs.getInstance().getIntByKey(quqiId + "_comic_read_chapter_" + AccountManager.getInstance().getUserId(), 0);
        int readIndex = AppPrefs.getInstance().getIntByKey(quqiId + "_comic_read_position_" + AccountManager.getInstance().getUserId(), 0);
        RequestController.INSTANCE.getNovelInfo(true, quqiId, new HttpCallback<NovelInfo>() {
            @Override
            public void onSuccess(ESResponse<NovelInfo> response, boolean isCache) {
                novelInfo = (NovelInfo) response.data;
                if (novelInfo == null) {
                    // A response without data is reported through onException so the loading
                    // overlay and error display are handled in one place.
                    onException(null, "网络异常，请稍后重试");
                    return;
                }
                if (novelInfo.baseInfo != null && !TextUtils.isEmpty(novelInfo.baseInfo.title)) {
                    binding.toolbar.setLeftTitle(novelInfo.baseInfo.title);
                }
                if (novelInfo.chapterList == null || novelInfo.chapterList.isEmpty()) {
                    // An empty chapter list passes a null message, so showError falls back to its
                    // default text when nothing is shown yet.
                    onException(null, null);
                    return;
                }
                // The first load is a CURRENT load (0), and readIndex restores the saved row
                // within that chapter.
                loadChapters(chapterIndex, 0, readIndex);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingOverlay();
                showError(msg);
            }

            @Override
            public void onException(Throwable e, String msg) {
                hideLoadingOverlay();
                showError(msg);
            }
        });
    }

    private void loadChapters(int index, int type, int readIndex) {
        if (novelInfo != null && novelInfo.chapterList != null && !novelInfo.chapterList.isEmpty()) {
            // An index outside the chapter list falls back to the first chapter, for example a
            // saved chapter index beyond a shortened list.
            if (index < 0 || novelInfo.chapterList.size() <= index) {
                index = 0;
            }
            Chapter chapter = (Chapter) novelInfo.chapterList.get(index);
            // Any pending chapter request is cancelled before the new one starts, and the field
            // then points to the newest request.
            if (chapterRequest != null) {
                HttpController.INSTANCE.cancelRequest(chapterRequest);
            }

            // Only CURRENT loads set loadingMore here and show the overlay. Scroll-triggered loads
            // set loadingMore themselves before calling.
            if (type == LoadType.CURRENT) {
                loadingMore = true;
                showLoadingOverlay();
            }

            // The local copy shadows the field so the callback tags items with the requested
            // chapter, even if the field changes before the response arrives.
            final int chapterIndex = index;
            chapterRequest = RequestController.INSTANCE.getComicChapterDetail(chapter.id, new HttpCallback<List<EncryptedInfo>>() {
                @Override
                public void onSuccess(ESResponse<List<EncryptedInfo>> response, boolean isCache) {
                    if (response.data != null && !response.data.isEmpty()) {
                        loadingMore = false;
                        hideLoadingOverlay();
                        EncryptUtils.put(response.data);

                        for (int i = 0; i < response.data.size(); i++) {
                            EncryptedInfo info = (EncryptedInfo) response.data.get(i);
                            // Every item is tagged with its chapter and its position within that
                            // chapter. The cache key follows "comic_<quqiId>_<chapterId>_<i>", so
                            // for comic 7, chapter 42, page 3 it is "comic_7_42_3".
                            info.chapterIndex = chapterIndex;
                            info.index = i;
                            info.cacheKey = "comic_" + quqiId + "_" + chapter.id + "_" + i;
                        }
                        if (type == LoadType.CURRENT) {
                            // The old items are passed to EncryptUtils.delete before the list is
                            // replaced with the new chapter, just as the new items were passed to
                            // EncryptUtils.put above.
                            EncryptUtils.delete(adapter.getItems());
                            adapter.setItems(response.data);
                            // The list now holds only this chapter, so readIndex as a position
                            // within the chapter is also the adapter position. An offset of -1 at
                            // row 0 leaves a one-pixel scroll.
                            if (readIndex == 0) {
                                layoutManager.scrollToPositionWithOffset(0, -1);
                            } else {
                                binding.pinchZoomRecyclerView.scrollToPosition(readIndex);
                            }
                            updateCurrentChapter(chapterIndex);
                        } else {
                            // LoadType.PREVIOUS inserts at the front and NEXT appends. The shown
                            // chapter is not changed here, because onScrolled updates it once
                            // those rows become visible.
                            adapter.addItems((List) response.data, type == LoadType.PREVIOUS);
                        }
                    } else {
                        onException(null, null);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    loadingMore = false;
                    hideLoadingOverlay();
                    showError(msg);
                }

                @Override
                public void onException(Throwable e, String msg) {
                    loadingMore = false;
                    hideLoadingOverlay();
                    showError(msg);
                }
            });
        }
    }

    private void showError(String msg) {
        //列表为空时显示错误页，否则弹出提示
        if (adapter == null || adapter.getItems().isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(msg)) {
                // The default message is used only for the full-page error view. The toast path
                // shows msg unchanged.
                msg = "网络异常，请重新尝试打开";
            }
            binding.emptyView.setErrMsg(msg);
        } else {
            showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending chapter request is cancelled, and the loaded items are passed to
        // EncryptUtils.delete once the reader is destroyed.
        if (chapterRequest != null) {
            HttpController.INSTANCE.cancelRequest(chapterRequest);
        }
        if (adapter != null) {
            EncryptUtils.delete(adapter.getItems());
        }
    }

    private void updateNavigationButtons() {
        //根据是否存在前一章、下一章更新按钮状态
        ViewUtils.setEnabled(binding.imageView4, chapterIndex > 0);
        // This reads novelInfo.chapterList, so it is only called once chapters are known. It is
        // reached only through updateCurrentChapter, after a chapter load.
        ViewUtils.setEnabled(binding.imageView3, chapterIndex < novelInfo.chapterList.size() - 1);
    }

    private void updateCurrentChapter(int currentIndex) {
        AppLogger.logInfo("updateCurrentMsg: currentIndex");
        this.chapterIndex = currentIndex;
        updateNavigationButtons();
        // The chapter is saved here too, not only when scrolling stops, so chapter jumps are kept
        // even without a later scroll.
        AppPrefs.getInstance().setIntByKey(quqiId + "_comic_read_chapter_" + AccountManager.getInstance().getUserId(), chapterIndex);
        // The bounds check guards the title lookup. The chapter index and button states are
        // already updated at this point.
        if (novelInfo.chapterList.size() <= this.chapterIndex) {
            return;
        }
        Chapter chapter = (Chapter) this.novelInfo.chapterList.get(this.chapterIndex);
        if (chapter.title != null && !chapter.title.isEmpty()) {
            binding.toolbar.setLeftTitle(chapter.title);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface LoadType {
        int CURRENT = 0;
        int NEXT = 1;
        int PREVIOUS = 2;
    }
}
