/*
 * Fragment that lists square shares through SquareFileAdapter and drives them with a
 * FileShareController presenter. onCreateView wires up the views, adapter, presenter and
 * listeners, then asks the presenter for the first load. The presenter answers through the
 * FileShareCallbackView methods, which fill the adapter, toggle the empty view and report
 * selection to a ShareAndSquareViewModel shared at activity scope. View-model commands, checkbox
 * taps, end-of-list scrolls and delete results from the detail page go back to the presenter,
 * while row taps open the detail page. hasShares, which is true while any row is checked, blocks
 * browsing actions.
 */
package com.alranix.drivepro.pages.fileShareAndSquare.listPage.squareList;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.PickerItem;
import app.picker.PickerPopup;
import analytics.EventTracker;
import app.util.IntentBuilder;
import app.util.ViewUtils;
import callback.ConfirmCallback;
import listener.GoodsClickListener;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.FileShareListLayoutBinding;
import com.alranix.drivepro.model.FileShare;
import com.alranix.drivepro.model.HasShareTeam;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.fileShareAndSquare.detailPage.FileShareDetailPage;
import com.alranix.drivepro.pages.fileShareAndSquare.listPage.ShareAndSquareViewModel;
import com.alranix.drivepro.widget.NewCommonDialog;

import models.ListSlot;

import java.util.ArrayList;
import java.util.List;

import fileshare.FileShareController;
import fileshare.FileShareCallbackView;
import fileshare.FileSharePresenterProxy;

public class SquareFileListPage extends BaseFragment implements FileShareCallbackView, View.OnClickListener {

    private FileShareListLayoutBinding binding;
    private FileShareController presenter;
    private SquareFileAdapter adapter;
    /**
     * Passed to the team picker as its initially selected index.
     */
    private int pageSize = 0;
    private int pageNumber = 0;
    private long shareTeamId;
    /**
     * True while at least one row is checked, as set in updateSelection. It disables the team
     * picker, row taps and scroll loading, and it is passed to the adapter as its hasMore flag.
     */
    private boolean hasShares;
    private List teams;
    private ShareAndSquareViewModel viewModel;

    /**
     * Cleared when a scroll-triggered load starts and set again only in showShares. As a result,
     * end-of-list scrolls send at most one request until results arrive.
     */
    private boolean canLoadMore = true;
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initAdapter, because initAdapter observes viewModel and its
        // scroll listener uses layoutManager. initAdapter creates the presenter that loadFirstPage
        // calls.
        binding = FileShareListLayoutBinding.inflate(inflater, container, false);
        initView();
        initAdapter();
        loadFirstPage();
        return binding.getRoot();
    }

    protected void initView() {
        // Scoped to the host activity, so other fragments in it share this view model and its
        // operation events.
        viewModel = new ViewModelProvider(requireActivity()).get(ShareAndSquareViewModel.class);
        layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter created in initAdapter before the fragment's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textWithIcon) {
            // The picker is unavailable in selection mode, which matches textWithIcon being
            // disabled in updateSelection.
            if (hasShares) {
                return;
            }
            showTeamPicker();
        }
    }

    public void showTeamPicker() {
        List<PickerItem> options = new ArrayList<>();
        // A single "all groups" option with id 0.
        options.add(new PickerItem("全部群组", 0L));
        new PickerPopup.Builder(getHostActivity(), new PickerPopup.OnPickListener() {
            @Override
            public void onSelected(int firstIndex, String firstItem, int secondIndex, String secondItem) {

            }

            @Override
            public void onCancel() {

            }
        }).setItems(options).setCancelable(false).setSingleColumn(true).setInitialFirst(pageSize).build().showAtBottom(getHostActivity());
    }

    public void updateEmptyState(List list) {
        if (list == null || list.size() <= 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setIcon(R.drawable.empty_share_icon);
            binding.emptyView.setMsg(R.string.empty_no_data);
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteSuccess() {
        showToast("取消成功");
        EventTracker.track(context, "share+square_cancel_success");
    }

    @Override
    public void showConfirm(ConfirmCallback listener) {
        new NewCommonDialog.Builder(context)
                .setTitle("取消发布")
                .setMessage("取消发布后，对应动态将从列表中清除，且不在广场中展示，是否继续？")
                .setCallback(listener)
                .build().show();
    }

    @Override
    public void showLoadComplete() {
        // The footer switches to no_more_data. canLoadMore stays false, so scrolling won't request
        // again until showShares runs.
        adapter.setLastItemName(getString(R.string.no_more_data));
        // After setData with an empty list the adapter adds no footer, so the count is 0 and the
        // empty view is shown.
        if (adapter.getItemCount() == 0) {
            updateEmptyState(new ArrayList());
        }
    }

    @Override
    public void showShares(List shares) {
        // Re-enables the scroll loading that was paused when the request started.
        canLoadMore = true;
        updateEmptyState(shares);
        adapter.setData(shares, hasShares);
    }

    @Override
    public void updateSelection(List data, int checkCount, boolean isCheckAll) {
        // Selection mode means any checked row. For example, checkCount 2 disables textWithIcon
        // and blocks row taps, and 0 restores them.
        hasShares = checkCount > 0;
        ViewUtils.setEnabled(binding.textWithIcon, !hasShares);
        adapter.setData(data, hasShares);
        updateEmptyState(data);
        viewModel.setSelection(checkCount, isCheckAll);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        // Request code 1 is the one used when a row tap opens FileShareDetailPage.
        if (requestCode == 1) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            boolean isDelete = bundle.getBoolean("IS_DELETE", false);
            boolean isSharePage = bundle.getBoolean("PAGE_TYPE", false);
            // Only a deletion reported with PAGE_TYPE false removes the share, keyed by the
            // returned NODE_ID.
            if (isDelete && !isSharePage) {
                String nodeId = bundle.getString("NODE_ID");
                presenter.removeShare(nodeId);
            }
        }
    }

    /**
     * Searches teams linearly by quqiId and returns "-" when the list is null or empty or has no
     * match.
     */
    public String getTeamName(long id) {
        if (teams == null || teams.size() == 0) {
            return "-";
        }
        for (HasShareTeam.Team team : (List<HasShareTeam.Team>) teams) {
            if (team.quqiId == id) {
                return team.name;
            }
        }
        return "-";
    }

    public void loadShares(boolean isFirst) {
        // Asks the presenter to load shares for shareTeamId.
        presenter.loadShares(shareTeamId);
    }

    protected void loadFirstPage() {
        loadShares(true);
    }

    protected void initAdapter() {
        // The presenter is given this fragment as its callback view.
        presenter = new FileSharePresenterProxy(this);
        adapter = new SquareFileAdapter(context, new ArrayList());
        binding.recyclerView.setAdapter(adapter);
        binding.textWithIcon.setOnClickListener(this);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next batch when scrolling stops with the last row fully visible. For
                // example, 20 shares plus the footer make 21 items, so the load triggers when
                // position 20 is shown. It is skipped in selection mode, on an empty list, and
                // while a load is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (canLoadMore && !hasShares && adapter.getItemCount() > 0 &&
                            layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        // The footer shows the loading text while the request is pending.
                        adapter.setLastItemName(getString(R.string.loading));
                        canLoadMore = false;
                        pageNumber++;
                        loadShares(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setItemClickListener(new GoodsClickListener() {
            @Override
            public void onGoodsClick(int position) {
                if (hasShares) {
                    return;
                }

                // -1 is RecyclerView's no-position value, reported when the tapped row is no
                // longer in the adapter.
                if (position == -1) {
                    return;
                }

                FileShare fileInfo = adapter.getItem(position);
                if (fileInfo == null) {
                    return;
                }

                // 6660 is the item type of the footer row
                if (fileInfo.getItemType() == 6660) {
                    return;
                }

                // The detail page gets the share's identifiers and display fields as extras. It is
                // started with request code 1, which onActivityResult matches.
                IntentBuilder.create()
                        .putString("DATA_ID", fileInfo.dataId)
                        .putLong("QUQI_ID", fileInfo.getQuqiId())
                        .putString("NODE_ID", fileInfo.getShareCode())
                        .putString("FILE_TYPE", fileInfo.getFileType())
                        .putString("TEAM_NAME", getTeamName(fileInfo.getQuqiId()))
                        .putBoolean("IS_SHARE_PAGE", false)
                        .putString("FILE_NAME", fileInfo.name)
                        .putString("FILE_SUFFIX", fileInfo.ext)
                        .putLong("EXPIRE_TIME", fileInfo.expireTime)
                        .putLong("CREATE_TIME", fileInfo.addTime)
                        .startActivityForResult(getHostActivity(), FileShareDetailPage.class, 1);
            }
        });
        adapter.setCheckListener(index -> onItemChecked(index));
        // The observer is bound to the view lifecycle, so events stop once the view is destroyed
        // even if the fragment still exists.
        viewModel.getOperationLiveData().observe(getViewLifecycleOwner(), slot -> handleEvent(slot));
    }

    private void onItemChecked(int position) {
        presenter.toggleShare(position);
    }

    private void handleEvent(ListSlot slot) {
        if (slot == null){
            return;
        }

        // Slots whose index is not 1 are ignored.
        if (slot.getIndex() != 1) {
            return;
        }

        // The count selects the action: 1 calls checkAll(false), 2 calls checkAll(true), 3 calls
        // requestDelete, and 5 calls removeShare with the slot's label as the id. Any other count
        // does nothing.
        switch (slot.getCount()) {
            case 1:
                presenter.checkAll(false);
                break;
            case 2:
                presenter.checkAll(true);
                break;
            case 3:
                presenter.requestDelete();
                break;
            case 5:
                presenter.removeShare(slot.getLabel());
                break;
        }
    }
}
