/*
 * Hosts the recent and favorites lists in a ViewPager and drives one batch-operation bar shared by
 * both. The page never touches the lists directly. Bar buttons, bottom-tab taps and the back key
 * post EventBus messages whose boolean payload is true when page 0 is current, and each
 * RecentFragment acts only when that payload equals its own isRecent flag. Fragments report back
 * through updateSelectionCount, which shows or hides the bar. binding is assigned only in
 * createContentView, and every other method reads it.
 */
package com.alranix.drivepro.pages.recentAndFavorites;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.event.EventMessage;

import com.alranix.drivepro.R;
import com.prirevio.library.model.ETabData;
import com.alranix.drivepro.databinding.RecentlyAndFavoriteLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

import listener.BatchOperationListener;

import org.greenrobot.eventbus.EventBus;

// 最近浏览和文件收藏
public class RecentAndFavoritesPage extends BaseActivity {
    // 数据绑定
    private RecentlyAndFavoriteLayoutBinding binding;

    /**
     * True when the bar's select-all state is not set, and false while binding is null;
     * RecentFragment passes this result to deleteRecords.
     */
    public boolean canSelectAll() {
        return binding != null && !binding.batchOperationView.isSelectAll();
    }

    public boolean isBatchMode() {
        return binding != null && binding.batchOperationView.isBarShown();
    }

    /**
     * A positive count shows the bar and fills the selected_count string with the count, so count
     * 3 puts 3 into that text. It also disables swiping, so the current page cannot change while
     * items are selected. Zero hides the bar and turns swiping back on.
     */
    public void updateSelectionCount(int count, boolean allSelected) {
        if (count > 0) {
            binding.batchOperationView.setBarShown(true);
            binding.batchOperationView.setCenterText(getString(R.string.selected_count, count));
            binding.batchOperationView.setSelectAllState(allSelected);
            binding.viewPager.setScrollEnable(false);
        } else {
            binding.batchOperationView.setBarShown(false);
            binding.viewPager.setScrollEnable(true);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        RecentAndFavoritesPagerAdapter adapter = new RecentAndFavoritesPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (binding == null) {
                    return;
                }
                // Page 0 (recent) gets the delete tab and page 1 (favorites) the unfavorite tab,
                // matching the tab initViews sets for the first page.
                binding.batchOperationView.setBottomTabs(ETabData.get().withName(position == 0 ? "删除" : "取消收藏")
                        .withIcon(position == 0 ? R.drawable.file_delete_icon : R.drawable.favorite_tab_icon));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.batchOperationView.setOnBatchOperationListener(new BatchOperationListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onCenter() {
                if (binding == null) {
                    return;
                }
                // Posts code 6000 for the current page, which the fragment answers with
                // selectAll(false).
                EventBus.getDefault().post(new EventMessage(6000,
                        binding.viewPager.getCurrentItem() == 0));
            }

            @Override
            public void onRight() {
                if (binding == null) {
                    return;
                }
                // With select-all set this posts 6001, which the fragment answers with
                // selectAll(true); otherwise it posts 6000, answered with selectAll(false).
                EventBus.getDefault().post(new EventMessage(binding.batchOperationView.isSelectAll() ?
                        6001 : 6000,
                        binding.viewPager.getCurrentItem() == 0));
            }

            @Override
            public void onTabClick(int index) {
                if (binding == null) {
                    return;
                }
                // Code 6002 makes the matching fragment call deleteRecords.
                EventBus.getDefault().post(new EventMessage(6002,
                        binding.viewPager.getCurrentItem() == 0));
            }
        });
    }

    @Override
    protected View createContentView() {
        // binding is assigned only here, and the other lifecycle methods depend on it.
        binding = RecentlyAndFavoriteLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbarTransfer.toolbar);
        toolbar.setTitle("最近/收藏");

        // Tab labels come from the pager adapter's getPageTitle.
        binding.toolbarTransfer.tabLayout.setupWithViewPager(binding.viewPager);
        binding.batchOperationView.setTargetView(binding.viewPager);
        binding.batchOperationView.setBottomTabs(ETabData.get().withName("删除").withIcon(R.drawable.file_delete_icon));
    }

    @Override
    protected void onReturnToPage() {
        super.onReturnToPage();
    }

    @Override
    public void onBackPressed() {
        // In batch mode back does not leave the page; instead it posts 6000 so the current
        // fragment calls selectAll(false).
        if (isBatchMode()) {
            if (binding == null) {
                return;
            }
            EventBus.getDefault().post(new EventMessage(6000,
                    binding.viewPager.getCurrentItem() == 0));
        } else {
            super.onBackPressed();
        }
    }
}
