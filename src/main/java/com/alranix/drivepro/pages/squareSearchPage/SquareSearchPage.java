/*
 * Activity that searches square dynamics. Text from the search view and the file type of the
 * selected tab go through doSearch to the presenter. Results, errors, hot words and paging state
 * come back through the SquareSearchView methods. When the box is blank it shows hot-word tags
 * instead of results, and tapping a tag fills the box and submits it. Scrolling to the end
 * requests the next page; canLoadMore holds back further requests until results arrive or
 * setLoadMoreEnabled reopens paging. The binding is created in createContentView, the adapter in
 * initViews and the presenter in initAdapter, so later steps rely on that order.
 */
package com.alranix.drivepro.pages.squareSearchPage;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.SearchSquarePageLayoutBinding;
import com.alranix.drivepro.model.SquareRes;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.pages.home.square.SquareListAdapter;
import com.alranix.drivepro.utils.statistic.service.ServiceStatistic;
import com.alranix.drivepro.widget.addFirendDialog.AddFriendDialog;

import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.doc.open.DocOpenRequest;
import app.env.WebPageLauncher;
import app.filetype.FileTypeSets;
import app.util.AppLogger;
import util.DensityUtils;
import app.util.NumberUtils;
import json.JsonBuilder;
import analytics.EventTracker;
import search.SearchViewListener;
import friend.AddFriendCallback;

import java.util.ArrayList;
import java.util.List;

public class SquareSearchPage extends BaseActivity implements SquareSearchView {

    private SearchSquarePageLayoutBinding binding;
    private SquareSearchPresenterApi presenter;
    private SquareListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Tag of the selected tab, sent to the presenter as the file type. It starts at 0, which is
     * the tag of the first tab added in initViews.
     */
    private int selectedType = 0;
    /**
     * Paging gate for the scroll listener. It is cleared just before a next-page request and on
     * errors, and set again by showResults or by the presenter through setLoadMoreEnabled.
     */
    private boolean canLoadMore = true;
    /**
     * These three values start in dp. initAdapter overwrites them with the result of
     * DensityUtils.dp2px, so running it twice would convert the already converted values again.
     */
    private int tagPaddingH = 12;
    private int tagPaddingV = 6;
    private int tagMarginH = 5;

    /**
     * Hides the keyboard on any touch on the result list. It returns false so the list still
     * receives the touch and can scroll and handle taps.
     */
    private final View.OnTouchListener onTouchListener = (v, event) -> {
        if (binding != null) {
            binding.searchView.hideKeyboard();
        }
        return false;
    };

    /**
     * Fills the search box with the tag text and submits it through the search view, so a tag tap
     * searches the same way a typed query does.
     */
    private void onTagClicked(String text, View view) {
        binding.searchView.setText(text);
        binding.searchView.submitSearch();
    }

    @Override
    protected View createContentView() {
        binding = SearchSquarePageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // Depends on the presenter created in initAdapter, so initAdapter must have run first.
        presenter.loadHotWords();
    }

    @Override
    protected void initAdapter() {
        presenter = new SquareSearchPresenter(this);
        // Example: with dp2px scaling 12 dp at a density of 3, tagPaddingH becomes 36 px here.
        tagPaddingH = DensityUtils.dp2px(context, tagPaddingH);
        tagPaddingV = DensityUtils.dp2px(context, tagPaddingV);
        tagMarginH = DensityUtils.dp2px(context, tagMarginH);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab added in initViews carries an Integer tag. A tab without one is
                // ignored, so the cast below never sees null.
                if (tab.getTag() == null) {
                    return;
                }
                selectedType = (int) tab.getTag();
                EventTracker.onEventValue(context, "square_tab_switch_type", "" + selectedType);
                // Switching tabs reruns the current query from the first page with the new type.
                // With an empty box, only selectedType changes.
                if (binding != null && !TextUtils.isEmpty(binding.searchView.getText())) {
                    doSearch(true, binding.searchView.getText());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab does not search again; it only dismisses the
                // keyboard.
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
            public void onSearch(String text, boolean isTextChanged, boolean eventType) {
                AppLogger.logDebug("QLog", "onSearch: isTextChanged = " + isTextChanged + " -- text = " + text);
                // A null or blank query resets the page to its idle state: tags, fresh hot words
                // and an empty result list.
                if (text == null || text.trim().isEmpty()) {
                    // Tags are shown only if hot-word views already exist. Otherwise showHotWords
                    // decides visibility once loadHotWords answers.
                    setTagsVisible(binding != null && binding.flexLayout.getChildCount() > 0);
                    presenter.loadHotWords();
                    presenter.clearResults();
                    return;
                }
                // Only a submit (isTextChanged false) searches, so typing alone never sends a
                // request.
                if (!isTextChanged) {
                    doSearch(true, text);
                }
            }

            @Override
            public void onFocusChanged(boolean hasChanged) {

            }

            @Override
            public void onCancel() {
                // Cancelling in the search view closes the whole page.
                finish();
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page is requested only when scrolling stops, paging is open, the list is
                // not empty and the last item is fully visible. Example: with 20 items and
                // position 19 fully visible, 19 >= 19, so it triggers.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore && adapter.getItemCount() > 0 && layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    adapter.updateLoadingState(true);
                    if (binding == null || TextUtils.isEmpty(binding.searchView.getText())) {
                        return;
                    }
                    // Closed before the request so further idle events at the bottom do not send
                    // duplicate page requests while this one is pending.
                    canLoadMore = false;
                    doSearch(false, binding.searchView.getText());
                }
            }
        });

        // adapter is created in initViews, so initViews must have run before this call or it fails
        // on null.
        adapter.setActionListener((v, position, type) -> onDynamicAction(v, position, type));
        // The clear icon is shown and hidden together with the tags by setTagsVisible.
        binding.iconView.setOnClickListener(this::onClearClicked);
        binding.recyclerView.setOnTouchListener(onTouchListener);
    }

    private void onDynamicAction(View v, int position, int type) {
        // position comes from the adapter's callback; a null item means there is nothing to act
        // on.
        SquareRes.Dynamic item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // items of this type take no actions
        if (item.itemType == 10003) {
            return;
        }
        // type is the action code from the adapter. Cases 1 and 2 run the same steps with
        // different event names, and any unlisted code does nothing.
        switch (type) {
            case 0:
                // 预览文件
                ServiceStatistic.reportBehavior("square_tab_preview",
                        JsonBuilder.create()
                                .put("dynamic_id", item.getDynamicDesc().id)
                                .toString());
                // The preview call receives a one-element list built from the dynamic's ids and
                // content fields. updateCount is always 0 here.
                List<FileData> list = new ArrayList<>();
                FileData fileData = new FileData();
                fileData.quqiId = item.getDynamicDesc().quqiId;
                fileData.nodeId = item.getDynamicDesc().nodeId;
                fileData.name = item.getDynamicContent().fileName;
                fileData.ext = item.getDynamicContent().ext;
                fileData.size = item.getDynamicContent().size;
                fileData.fileType = item.getDynamicContent().fileType;
                fileData.updateCount = 0;
                EventTracker.onEventValue(context, "square_tab_preview", item.getDynamicContent().fileType);
                // Image, video and audio types go to OpenMediaUtil with media type 0, 1 and 2
                // respectively, and only image and video set their flag on the FileData. Every
                // other type opens through DocOpenRequest. Each route uses file mode 5 and passes
                // the dynamic id as the square id.
                if (FileTypeSets.isImageType(item.getDynamicContent().fileType)) {
                    fileData.isImg = true;
                    list.add(fileData);
                    OpenMediaUtil.create(this)
                            .setMediaType(0)
                            .setFileMode(5)
                            .setSquareId(item.getDynamicDesc().id)
                            .openFiles(item.getDynamicDesc().quqiId, item.getDynamicDesc().nodeId, list, true);
                } else if (FileTypeSets.isVideoType(item.getDynamicContent().fileType)) {
                    fileData.isVideo = true;
                    list.add(fileData);
                    OpenMediaUtil.create(this)
                            .setMediaType(1)
                            .setFileMode(5)
                            .setSquareId(item.getDynamicDesc().id)
                            .openFiles(item.getDynamicDesc().quqiId, item.getDynamicDesc().nodeId, list, true);
                } else if (FileTypeSets.isAudioType(item.getDynamicContent().fileType)) {
                    list.add(fileData);
                    OpenMediaUtil.create(this)
                            .setMediaType(2)
                            .setFileMode(5)
                            .setSquareId(item.getDynamicDesc().id)
                            .openFiles(item.getDynamicDesc().quqiId, item.getDynamicDesc().nodeId, list, true);
                } else {
                    DocOpenRequest.create(this)
                            .setInSpace(false)
                            .setTeamId(item.getDynamicDesc().quqiId)
                            .setNodeId(item.getDynamicDesc().nodeId)
                            .setFileType(item.getDynamicContent().fileType)
                            .setDirName(item.getDynamicContent().fileName)
                            .setFileSuffix(item.getDynamicContent().ext)
                            .setPersonal(false)
                            .setFileMode(5)
                            .setSquareId(item.getDynamicDesc().id)
                            .checkAndOpen(true);
                }
                break;
            case 1:
                // 点击头像
                ServiceStatistic.reportBehavior("square_tab_avatar_click",
                        JsonBuilder.create()
                                .put("dynamic_id", item.getDynamicDesc().id)
                                .put("publisher_id", item.getDynamicDesc().publisherId)
                                .toString());
                // The behaviour report above is sent before this check, so tapping one's own
                // avatar is still reported but opens no dialog. Example: passport id 42 becomes
                // "42"; if publisherId is "42", it returns here.
                if (("" + AppPrefs.getInstance().getPassportId()).equals(item.getDynamicDesc().publisherId)) {
                    return;
                }
                EventTracker.onEvent(context, "square_tab_avatar_click");
                showAddFriendDialog(item.getDynamicDesc().publisherId);
                break;
            case 2:
                // 添加好友
                ServiceStatistic.reportBehavior("square_tab_addFriend_click",
                        JsonBuilder.create()
                                .put("dynamic_id", item.getDynamicDesc().id)
                                .put("publisher_id", item.getDynamicDesc().publisherId)
                                .toString());
                if (("" + AppPrefs.getInstance().getPassportId()).equals(item.getDynamicDesc().publisherId)) {
                    return;
                }
                EventTracker.onEvent(context, "square_tab_addFriend_click");
                showAddFriendDialog(item.getDynamicDesc().publisherId);
                break;
            case 3:
                // 申请入群
                showLoading(null);
                long toQuqiId = item.getDynamicDesc().quqiId;
                presenter.applyToGroup(toQuqiId);

                ServiceStatistic.reportBehavior("square_tab_applyGroup_click",
                        JsonBuilder.create()
                                .put("dynamic_id", item.getDynamicDesc().id)
                                .put("quqi_id", item.getDynamicDesc().quqiId)
                                .toString());
                EventTracker.onEvent(context, "square_tab_applyGroup_click");
                break;
            case 4:
                // 举报内容
                ServiceStatistic.reportBehavior("square_tab_report_click",
                        JsonBuilder.create()
                                .put("dynamic_id", item.getDynamicDesc().id)
                                .toString());
                EventTracker.onEvent(context, "square_tab_report_click");
                // Opens a web page with only the dynamic id as the query text.
                WebPageLauncher.openWebUrl(context, "dynamic_id=" + item.getDynamicDesc().id);
                break;
            case 5:
                // 点赞 / 取消点赞
                presenter.likeDynamic(item.getDynamicDesc().id);
                // The event name follows isLiked as read from the item when this line runs.
                // Example: isLiked 0 sends "like_click", any other value sends
                // "like_cancel_click".
                EventTracker.onEvent(context, (item.getDynamicDesc().isLiked == 0) ? "like_click" : "like_cancel_click");
                break;
        }

    }

    private void onClearClicked(View view) {
        // Invoked from the clear icon, which is visible only while the tag area is shown.
        presenter.clearHistory();
    }

    /**
     * Opens the add-friend dialog for a publisher. The string id is parsed to a long for
     * setUserId, and 3 is passed as the source type.
     */
    private void showAddFriendDialog(String publisherId) {
        new AddFriendDialog.AddFriendDialogBuilder(context)
                .setMessage(AccountManager.getInstance().getUserName())
                .setUserId(NumberUtils.parseLongSafe(publisherId))
                .setSourceType(3)
                .setListener(new AddFriendCallback() {
                    @Override
                    public void onConfirm(AddFriendDialog dialog, String msg) {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    /**
     * Shared by submits, tab switches and paging. isRefresh true starts from the first page, false
     * asks for the next one.
     */
    private void doSearch(boolean isRefresh, String text) {
        // Null text or a destroyed binding makes this a no-op, so no request is sent.
        if (text == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        binding.searchView.hideKeyboard();
        // Tags and any empty or error view are hidden before the request, so only the results area
        // stays visible while it runs.
        setTagsVisible(false);
        binding.emptyView.setVisibility(View.GONE);
        if (isRefresh) {
            // On refresh, old results are cleared before the request so they do not stay on screen
            // under the new query.
            adapter.setItems(null);
        }
        // The query is trimmed here. Example: "  cat " is sent as "cat".
        presenter.searchSquare(isRefresh, selectedType, text.trim());
    }

    @Override
    protected void initViews() {
        // Tab tags are not in tab order (0, 2, 1, 3, 4). selectedType is read from the tag, so the
        // second tab sends 2, not 1.
        binding.tabLayout.addTab(binding.tabLayout.newTab()
                .setCustomView(createTabView("全部"))
                .setTag(0));
        binding.tabLayout.addTab(binding.tabLayout.newTab()
                .setCustomView(createTabView("视频"))
                .setTag(2));
        binding.tabLayout.addTab(binding.tabLayout.newTab()
                .setCustomView(createTabView("图片"))
                .setTag(1));
        binding.tabLayout.addTab(binding.tabLayout.newTab()
                .setCustomView(createTabView("音频"))
                .setTag(3));
        binding.tabLayout.addTab(binding.tabLayout.newTab()
                .setCustomView(createTabView("文档"))
                .setTag(4));

        layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The adapter must exist before initAdapter attaches its action listener and the scroll
        // listener reads its item count.
        adapter = new SquareListAdapter(context, true);
        binding.recyclerView.setAdapter(adapter);
        binding.emptyView.setMsg(R.string.no_search_result);
    }

    /**
     * Builds the custom view for one tab with a fixed height, a color state list and a background
     * resource.
     */
    public View createTabView(String text) {
        TextView tv = new TextView(context);
        tv.setHeight(getResources().getDimensionPixelSize(R.dimen.dp32));
        tv.setTextColor(getResources().getColorStateList(R.color.color_light_blue_font));
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.background_tab_item_layout);
        tv.setText(text);
        return tv;
    }

    @Override
    public void showResults(List results, boolean isRefresh) {
        // Any delivered page reopens paging, including an empty one.
        canLoadMore = true;
        // On refresh the empty view is hidden even when results are empty. On a next page, a null
        // or empty result shows the no-result view.
        if (isRefresh) {
            binding.emptyView.setVisibility(View.GONE);
        } else {
            if (results == null || results.isEmpty()) {
                binding.emptyView.setIcon(R.drawable.list_empty_icon);
                binding.emptyView.setMsg(R.string.no_search_result);
                binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
            }
        }
        adapter.setItems(results);
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        // Paging is closed before the binding check, so scroll-triggered requests stop even if the
        // views are gone.
        canLoadMore = false;
        if (binding == null) {
            return;
        }
        binding.emptyView.setIcon(R.drawable.net_error);
        binding.emptyView.setMsg(msg);
        binding.emptyView.setVisibility(View.VISIBLE);

        // The error view replaces the list, so existing results are cleared.
        adapter.setItems(null);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        canLoadMore = enabled;
        // Also turns off the adapter's loading state, which the scroll listener turned on.
        adapter.updateLoadingState(false);
    }

    @Override
    public void showHotWords(List hotWords) {
        // Tags are rebuilt from scratch on each call, so repeated loads do not stack duplicates.
        binding.flexLayout.removeAllViews();
        // A null or empty list hides the tag area, clear icon and title.
        if (hotWords == null || hotWords.isEmpty()) {
            setTagsVisible(false);
            return;
        }
        setTagsVisible(true);
        // An unchecked cast: items that are not Strings make this loop fail with a
        // ClassCastException.
        for (String txt : (List<String>) hotWords) {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // The vertical margin reuses the vertical padding value, and both are in px after
            // initAdapter.
            params.setMargins(tagMarginH, tagPaddingV, tagMarginH, tagPaddingV);
            TextView tagView = new TextView(context);
            binding.flexLayout.addView(tagView, params);
            tagView.setTextSize(12);
            tagView.setTextColor(getResources().getColor(R.color.color_grey_font));
            tagView.setBackgroundResource(R.drawable.background_f7f9fc_radius50);
            tagView.setMaxLines(1);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setPadding(tagPaddingH, tagPaddingV, tagPaddingH, tagPaddingV);
            tagView.setText(txt);
            tagView.requestFocus();
            // Each listener captures its own tag text, so a tap searches for that tag.
            tagView.setOnClickListener(v -> onTagClicked(txt, v));
        }
    }

    /**
     * The clear icon, title and tag layout always change visibility together.
     */
    public void setTagsVisible(boolean visible) {
        if (visible) {
            binding.iconView.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.flexLayout.setVisibility(View.VISIBLE);
        } else {
            binding.iconView.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            binding.flexLayout.setVisibility(View.GONE);
        }
    }
}
