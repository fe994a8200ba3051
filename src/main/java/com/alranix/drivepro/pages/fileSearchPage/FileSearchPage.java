/*
 * Runs the file search screen: a search box, type tabs, a keyword-history tag cloud, and a paged
 * result list. Input from the search box, tabs, history tags and scrolling all funnels into the
 * private search method, which calls FileSearchPresenterImpl; results, history and paging state
 * come back through the FileSearchView callbacks. Paging is gated by the shared hasMore flag: the
 * scroll listener clears it before each next-page request, and showSearchResults or
 * showLoadMoreEnd set it again. Taps on results open media, documents or the parent folder, or
 * build an action menu whose helper is kept for activity results and released on destroy.
 */
package com.alranix.drivepro.pages.fileSearchPage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.alranix.drivepro.databinding.SearchFilePageLayoutBinding;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.SearchedFileRes;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;

import app.doc.DocPresenter;
import app.doc.FileActionPresenter;
import app.doc.FileSpaceCallback;
import app.doc.open.DocOpenRequest;
import app.env.FrozenGroupDialogs;
import app.filetype.FileTypeSets;
import app.session.AccountManager;
import app.util.ActivityUtils;
import util.DensityUtils;

import analytics.EventTracker;

import search.SearchViewListener;

import java.util.List;

public class FileSearchPage extends BaseActivity implements FileSearchView, FileSpaceCallback {
    /**
     * Scope of the search, read from the launching intent in initAdapter; the ids default to 0 and
     * the token to null when the extra is absent.
     */
    public long quqiId;
    public long nodeId;
    public String requestToken;
    public int fileMode;

    private SearchFilePageLayoutBinding binding;
    private FileSearchPresenter presenter;
    private LinearLayoutManager layoutManager;
    private FileSearchAdapter adapter;
    /**
     * Current tab's tag, sent as the search type; 0 matches the tag of the first tab added in
     * initViews.
     */
    private int searchType = 0;
    /**
     * True while another page may be requested; cleared just before a next-page request so
     * repeated idle scroll events cannot send duplicates.
     */
    private boolean hasMore = true;

    /**
     * These three hold dp values until initAdapter converts them in place to pixels, so the
     * conversion must run only once.
     */
    private int tagPaddingHorizontal = 12; // 12dp
    private int tagPaddingVertical = 6; // 6dp
    private int tagMarginHorizontal = 5; // 5dp

    /**
     * Kept after a result's menu is built so onActivityResult can forward request code 2 to it and
     * onDestroy can release it.
     */
    private FileActionPresenter docPreviewHelper;

    @Override
    protected View createContentView() {
        binding = SearchFilePageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // Depends on the presenter created in initAdapter.
        presenter.loadHistory();
    }

    @Override
    protected void initAdapter() {
        Intent intent = getIntent();
        if (intent != null) {
            quqiId = intent.getLongExtra("QUQI_ID", 0);
            nodeId = intent.getLongExtra("NODE_ID", 0);
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
            fileMode = intent.getIntExtra("fileMode", 0);
        }
        // Created before any listener below can fire, since every listener calls into the
        // presenter.
        presenter = new FileSearchPresenterImpl(this);
        tagPaddingHorizontal = DensityUtils.dpToPx(context, tagPaddingHorizontal);
        tagPaddingVertical = DensityUtils.dpToPx(context, tagPaddingVertical);
        tagMarginHorizontal = DensityUtils.dpToPx(context, tagMarginHorizontal);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs with no tag are ignored; otherwise the tag becomes searchType and the
                // current text is searched again from the first page.
                if (tab.getTag() == null) {
                    return;
                }
                searchType = (int) tab.getTag();
                EventTracker.trackEvent(context, "searchFile_type_click",  searchType+"");
                if (binding != null && !TextUtils.isEmpty(binding.searchView.getText())) {
                    search(true, binding.searchView.getText());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the selected tab again only hides the keyboard; it does not re-run the
                // search.
                if (binding != null) {
                    binding.searchView.hideKeyboard();
                }
            }
        });

        binding.searchView.requestInputFocus();
        binding.searchView.setAlwaysShowClean(true);
        binding.searchView.setLimitTime(0);
        binding.searchView.setOnSearchViewListener(new SearchViewListener() {
            @Override
            public void onFocusChanged(boolean isFocus) {

            }

            @Override
            public void onSearch(String keyword, boolean isFromList, boolean isClickClean) {
                // A whitespace-only keyword such as "  " does nothing; only a truly empty box
                // brings back the history tags (when any exist), cancels the running search and
                // reloads history.
                if (keyword == null || keyword.trim().isEmpty()){
                    if (keyword == null || keyword.isEmpty()) {
                        setTagsVisible(binding != null && binding.flexLayout.getChildCount() > 0);
                        presenter.cancelSearch();
                        presenter.loadHistory();
                    }
                }else {
                    // When isFromList is true, no search is started here.
                    if (!isFromList) {
                        search(true, keyword);
                    }
                }
            }

            @Override
            public void onCancel() {
                finish();
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 20 rows, reaching position 19 fully visible while hasMore is
                    // true shows the loading row and requests the next page.
                    if (hasMore && adapter.getItemCount() > 0 && layoutManager.findLastCompletelyVisibleItemPosition() >= (adapter.getItemCount() - 1)) {
                        adapter.setLoadingState(true);
                        if (binding != null && !TextUtils.isEmpty(binding.searchView.getText())) {
                            hasMore = false;
                            search(false, binding.searchView.getText());
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        binding.iconView.setOnClickListener(this::onHistoryClearClick);
        binding.secondaryText.setOnTouchListener(createTouchListener());
        // Touching the result list or secondary text hides the keyboard without consuming the
        // touch.
        binding.recyclerView.setOnTouchListener(createTouchListener());
    }

    @Override
    public void onNodeSelected(long quqiId, long nodeId) {
        // Ignores callbacks arriving after the activity has died; removes only nodes belonging to
        // the team being searched.
        if (ActivityUtils.isActivityDead(this)) {
            return;
        }
        if (this.quqiId == quqiId) {
            presenter.removeFile(quqiId, nodeId);
        }
    }

    @Override
    protected void initViews() {
        // Each tab's tag is cast back to int in onTabSelected and becomes searchType; the order
        // added here is the order shown.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(createTabView("全部")).setTag(0));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(createTabView("文件夹")).setTag(100));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(createTabView("视频")).setTag(2));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(createTabView("图片")).setTag(1));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(createTabView("音频")).setTag(3));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(createTabView("文档")).setTag(4));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(createTabView("压缩包")).setTag(5));

        layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new FileSearchAdapter(context);
        binding.recyclerView.setAdapter(adapter);
        // Item clicks carry both the row position and an index that picks the action in
        // onItemClick.
        adapter.setItemClickListener(this::onItemClick);

        binding.emptyView.setMsg(R.string.search_empty);
    }

    @Override
    public void showSearchResults(List fileList, boolean isFirstPage) {
        // Any delivered page re-enables paging; showLoadMoreEnd is what turns it off.
        hasMore = true;
        // On the first page both the empty view and the secondary text are hidden; on later pages
        // a non-empty list shows the secondary text and an empty one shows the empty view.
        if (isFirstPage) {
            binding.emptyView.setVisibility(View.GONE);
            binding.secondaryText.setVisibility(View.INVISIBLE);
        } else {
            if (fileList != null && !fileList.isEmpty()) {
                binding.emptyView.setVisibility(View.GONE);
                binding.secondaryText.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.secondaryText.setVisibility(View.INVISIBLE);
            }
        }
        adapter.setFiles(fileList);
    }

    @Override
    public void showLoadMoreEnd() {
        hasMore = false;
        adapter.setLoadingState(false);
    }

    @Override
    public void showKeywordTags(List historyList) {
        // Cleared first so repeated history loads replace the tags instead of appending
        // duplicates.
        binding.flexLayout.removeAllViews();
        if (historyList == null || historyList.isEmpty()) {
            setTagsVisible(false);
        } else {
            setTagsVisible(true);
            // Unchecked cast: every history entry is assumed to be a String.
            for (String keyword : (List<String>) historyList) {
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The vertical tag padding also serves as the vertical margin between tags.
                layoutParams.setMargins(tagMarginHorizontal, tagPaddingVertical, tagMarginHorizontal, tagPaddingVertical);
                TextView textView = new TextView(context);
                binding.flexLayout.addView(textView, layoutParams);
                textView.setTextSize(12.0F);
                textView.setTextColor(getResources().getColor(R.color.blackToWhite));
                textView.setBackgroundResource(R.drawable.search_history_item_bg);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(tagPaddingHorizontal, tagPaddingVertical, tagPaddingHorizontal, tagPaddingVertical);
                textView.setText(keyword);
                textView.requestFocus();

                // Clicking a tag fills the box and submits it, which reaches onSearch like typed
                // input.
                textView.setOnClickListener(v -> onTagClicked(keyword, v));
            }
        }
    }

    @Override
    public void onSpaceChanged(long quqiId, long nodeId, String spacePath) {
        // An empty path is ignored, as is a change in another team; the path is forwarded as the
        // new name.
        if (!TextUtils.isEmpty(spacePath) && this.quqiId == quqiId) {
            presenter.renameFile(quqiId, nodeId, spacePath);
        }
    }

    public void setTagsVisible(boolean show) {
        if (show) {
            binding.iconView.setVisibility(View.VISIBLE);
            binding.primaryText.setVisibility(View.VISIBLE);
            binding.flexLayout.setVisibility(View.VISIBLE);
        } else {
            binding.iconView.setVisibility(View.GONE);
            binding.primaryText.setVisibility(View.GONE);
            binding.flexLayout.setVisibility(View.GONE);
        }
    }

    public View createTabView(String text) {
        TextView textView = new TextView(context);
        textView.setHeight(getResources().getDimensionPixelSize(R.dimen.search_history_item_height));
        textView.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selector));
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.search_tag_bg);
        textView.setText(text);
        return textView;
    }

    private void onTagClicked(String keyword, View tag) {
        // The search view's submit handling triggers the actual search.
        binding.searchView.setText(keyword);
        binding.searchView.submitSearch();
    }

    private boolean onTouchHideInput(View view, MotionEvent event) {
        if (binding != null) {
            binding.searchView.hideKeyboard();
        }
        // Returning false leaves the event to the view, so scrolling and clicks still work.
        return false;
    }

    private void onHistoryClearClick(View v) {
        presenter.clearHistory();
    }

    private void onItemClick(View v, int position, int index) {
        if (binding != null) {
            binding.searchView.hideKeyboard();
        }

        // A negative position or a missing file ends the click after the keyboard is hidden.
        if (position < 0) {
            return;
        }
        SearchedFileRes.File file = adapter.getFileAt(position);
        if (file == null) {
            return;
        }
        // Index 0 opens the file itself, index 1 opens its parent folder, and any other index
        // builds the action menu.
        if (index == 0) {
            // Checks run in order: image, then video, then audio, so a file flagged both image and
            // video opens as an image (media type 0); media types 1 and 2 go to video and audio.
            if (file.isImg) {
                OpenMediaUtil.create(this)
                        .setMediaType(0)
                        .setRequestToken(requestToken)
                        .setFileMode(fileMode)
                        .openFilesWithPicker(file.quqiId, file.nodeId, presenter.getSearchResults());
            } else if (file.isVideo) {
                OpenMediaUtil.create(this)
                        .setMediaType(1)
                        .setRequestToken(requestToken)
                        .setFileMode(fileMode)
                        .openFilesWithPicker(file.quqiId, file.nodeId, presenter.getSearchResults());
            } else if (FileTypeSets.isAudioType(file.fileType)) {
                OpenMediaUtil.create(this)
                        .setMediaType(2)
                        .setRequestToken(requestToken)
                        .setFileMode(fileMode)
                        .openFilesWithPicker(file.quqiId, file.nodeId, presenter.getSearchResults());
            } else {
                // Other files open as documents; a fileType of "dir" marks the request as opening
                // inside a space.
                DocOpenRequest.create(this)
                        .setInSpace("dir".equals(file.fileType))
                        .setTeamId(file.quqiId)
                        .setNodeId(file.nodeId)
                        .setFileType(file.fileType)
                        .setDirName(file.realName)
                        .setPersonal(AccountManager.getInstance().isTeamShared(file.quqiId))
                        .setRequestToken(requestToken)
                        .setFileMode(fileMode)
                        .open();
            }
        } else if (index == 1) {
            // Opens the parent folder by passing parentId as the node and forcing fileType "dir".
            DocOpenRequest.create(this)
                    .setInSpace(true)
                    .setTeamId(file.quqiId)
                    .setNodeId(file.parentId)
                    .setFileType("dir")
                    .setDirName(file.parentName)
                    .setPersonal(AccountManager.getInstance().isTeamShared(file.quqiId))
                    .setRequestToken(requestToken)
                    .setFileMode(fileMode)
                    .open();
        } else {
            // Each menu click creates a new helper and overwrites the previous one in
            // docPreviewHelper.
            docPreviewHelper = FileActionPresenter.create(this, fileMode, quqiId, new DocPresenter(this), requestToken);
            docPreviewHelper.buildMenu(new DocDetail(file.quqiId, file.nodeId, file.parentId, file.realName, file.suffix, file.fileType, file.version, file.size, file.updateTime, 0));
        }
    }

    private View.OnTouchListener createTouchListener() {
        return (v, event) -> FileSearchPage.this.onTouchHideInput(v, event);
    }


    @Override
    public void onResult(boolean isSuccess) {

    }

    @Override
    public void onNameChanged(long quqiId, String name) {
        // The toast is shown only when the frozen-group check returns false for the file's team.
        if (!FrozenGroupDialogs.showFrozenGroupDialog(context, AccountManager.getInstance().findTeam(quqiId))){
            showToast(name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 goes straight to the rating prompt; code 2 first goes to the menu helper;
        // any other code returns without prompting.
        if (requestCode != 1) {
            if (requestCode != 2) {
                return;
            }
            if (docPreviewHelper != null) {
                docPreviewHelper.onActivityResult(data);
            }
        }
        RatingDialog.RatingPrompter.create(this).setSource(2).showIfEligible();
    }

    private void search(boolean isFirstPage, String keyword) {
        // Blank input stops here; otherwise the keyword is trimmed, so " doc " is searched as
        // "doc".
        if (keyword == null || keyword.isEmpty() || keyword.trim().isEmpty()) {
            return;
        }
        if (binding != null) {
            binding.searchView.hideKeyboard();
        }
        // Hides the history while results are shown; onSearch shows it again when the box is
        // emptied.
        setTagsVisible(false);
        binding.emptyView.setVisibility(View.GONE);
        if (isFirstPage) {
            binding.secondaryText.setVisibility(View.INVISIBLE);
            // A first-page search clears the old rows so they are not shown while the new results
            // load.
            adapter.setFiles(null);
        }
        presenter.search(isFirstPage,quqiId, nodeId, requestToken, searchType, keyword.trim());
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the helper is torn down while the activity is still
        // valid.
        if (docPreviewHelper != null) {
            docPreviewHelper.release();
        }
        super.onDestroy();
    }
}
