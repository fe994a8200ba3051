/*
 * Hosts two tabs in a ViewPager, shares at index 0 and square posts at index 1, and drives one
 * batch-operation bar for whichever tab is showing. The page observes the ViewModel's selection
 * LiveData, which drives updateSelection. Bar buttons, back presses while selecting and deletions
 * returned from the detail page are sent as ListSlot operations tagged with the current tab index.
 * initAdapter relies on the viewModel that initViews creates.
 */
package com.alranix.drivepro.pages.fileShareAndSquare.listPage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.prirevio.library.model.ETabData;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.FileShareAndSquareLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

import analytics.EventTracker;

import listener.BatchOperationListener;

import models.IndexedFlag;
import models.ListSlot;

import app.util.ViewUtils;

/**
 * 分享和广场页面
 */
public class ShareAndSquarePage extends BaseActivity implements View.OnClickListener {

    private FileShareAndSquareLayoutBinding binding;
    private ShareAndSquareViewModel viewModel;
    /**
     * True while the last reported selection count is above zero; it locks tab switching and
     * swiping and turns back press into action 1.
     */
    private boolean isSelecting;

    /**
     * 是否需要打开广场的动态tab
     */
    private boolean openSquareTab;

    /**
     * Treats the flag's index as the selected count and its enabled flag as the select-all state.
     * For example, index 3 on tab 0 shows 已选择3个分享链接, shows the bar, locks tabs and paging, and
     * disables 复制链接 because the count is not 1; index 0 hides the bar and unlocks both.
     */
    private void updateSelection(IndexedFlag indexedFlag) {
        if (indexedFlag == null) {
            return;
        }
        isSelecting = indexedFlag.getIndex() > 0;
        ViewUtils.setViewEnabled(binding.toolbar.tabLayout, !isSelecting);
        binding.batchOperation.setBarShown(isSelecting);
        binding.batchOperation.setSelectAllState(indexedFlag.getEnabled());
        binding.batchOperation.setCenterText("已选择" + indexedFlag.getIndex() + "个" +
                (binding.viewPager.getCurrentItem() == 0 ? "分享链接" : "动态"));
        binding.batchOperation.setVisibility(isSelecting ? View.VISIBLE : View.GONE);
        binding.viewPager.setScrollEnable(!isSelecting);
        updateBottomTabs(binding.viewPager.getCurrentItem(), indexedFlag.getIndex());
    }

    @Override
    protected View createContentView() {
        binding = FileShareAndSquareLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        EventTracker.trackEvent(context, "mySharePage_visit");
        // Needs the viewModel from initViews; this getter call also creates the selection
        // LiveData.
        viewModel.getSelectionLiveData().observe(this, indexedFlag -> updateSelection(indexedFlag));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.batchOperation.setOnBatchOperationListener(new BatchOperationListener() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onCenter() {
                viewModel.dispatchOperation(
                        binding.viewPager.getCurrentItem(), 1);
            }

            @Override
            public void onRight() {
                // Sends action 2 when not everything is selected and action 1 when everything is,
                // so the result follows the select-all state.
                viewModel.dispatchOperation(
                        binding.viewPager.getCurrentItem(),
                        !binding.batchOperation.isSelectAll()
                                ? 2
                                : 1);
            }

            @Override
            public void onTabClick(int dartIndex) {
                // Bottom tab 0 sends action 3 on either page; tab 1, which only the share page
                // has, sends action 4.
                if (dartIndex == 0) {
                    viewModel.dispatchOperation(
                            binding.viewPager.getCurrentItem(), 3);
                } else {
                    EventTracker.trackEvent(context, "mySharePage_copy_click");
                    viewModel.dispatchOperation(
                            binding.viewPager.getCurrentItem(), 4);
                }
            }
        });
    }

    /**
     * Rebuilds the bottom tabs for the current page: the share page gets cancel and copy-link,
     * with copy-link enabled only when exactly one item is selected, and the square page gets only
     * cancel-post.
     */
    public void updateBottomTabs(int tabIndex, int selectedCount) {
        if (tabIndex == 0) {
            binding.batchOperation.setBottomTabs(
                    ETabData.get().withName("取消分享").withIcon(R.drawable.common_cancel_share_icon),
                    ETabData.get().withName("复制链接").withIcon(R.drawable.common_copy_icon).withEnable(selectedCount == 1)
            );
        } else {
            binding.batchOperation.setBottomTabs(
                    ETabData.get().withName("取消发布").withIcon(R.drawable.common_cancel_share_icon)
            );
        }
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        if (getIntent() != null) {
            openSquareTab = getIntent().getBooleanExtra("open_square_tab", false);
        }
        // Activity-scoped ViewModel; it must exist before initAdapter observes it.
        viewModel = new ViewModelProvider(this).get(ShareAndSquareViewModel.class);
        toolbar.setTitle("分享/广场");
        binding.toolbar.tabLayout.setupWithViewPager(binding.viewPager);
        final ShareAndSquarePageAdapter adapter =
                new ShareAndSquarePageAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.batchOperation.setTargetView(binding.viewPager);
        // Opens the square tab when the open_square_tab extra is true; otherwise the pager stays
        // on tab 0.
        if (openSquareTab) {
            binding.viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Handles results whose extras hold IS_DELETE, PAGE_TYPE and NODE_ID, the keys the detail
        // page's finish returns; only deletions go further.
        if (requestCode == 1) {
            final Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            final boolean deleted = bundle.getBoolean("IS_DELETE");
            if (!deleted) {
                return;
            }
            final String nodeId = bundle.getString("NODE_ID");
            final boolean isSharePage = bundle.getBoolean("PAGE_TYPE");
            final int currentIndex = binding.viewPager.getCurrentItem();
            // Acts only when the deleted item belongs to the visible tab, meaning a share on tab 0
            // or a post on tab 1, so a deleted post while tab 0 is showing is ignored. The node id
            // travels as the label of an action-5 slot.
            if ((isSharePage && currentIndex == 0) || (!isSharePage && currentIndex == 1)) {
                final ListSlot listSlotData = new ListSlot(currentIndex, 5);
                listSlotData.setLabel(nodeId);
                viewModel.postOperation(listSlotData);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While selecting, back sends action 1 for the current tab instead of leaving the page.
        if (isSelecting) {
            viewModel.dispatchOperation(
                    binding.viewPager.getCurrentItem(), 1);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tabSharedFile:
                // Tab switching is ignored while a selection is active, matching the disabled tab
                // layout.
                if (isSelecting) {
                    return;
                }
                binding.viewPager.setCurrentItem(0, false);
                break;
            case R.id.tabSquareFile:
                if (isSelecting) {
                    return;
                }
                binding.viewPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }
}
