/*
 * Runs the transfer list screen: a tab bar switches between an upload fragment (tab 0) and a
 * download fragment (tab 1), with a batch-operation bar and a VIP prompt view (frame_layout)
 * beside them. Selecting a tab calls showFragment and unselecting calls hideFragment. The selected
 * tab position is the one index into the fragments array used by back handling, select-all,
 * open-folder and delete. The starting tab comes from the "target_page_router" intent extra, read
 * on load and again on each new intent, and then the server transfer limit is fetched.
 * updateBatchState is the public entry that shows or hides the batch bar and enables its tabs.
 */
package com.alranix.drivepro.pages.transferList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.event.EventMessage;

import app.prefs.AppPrefs;

import com.prirevio.library.model.ETabData;
import com.prirevio.library.widget.batchOperationView.BatchOperationView;
import com.alranix.drivepro.R;
import com.google.android.material.tabs.TabLayout;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.databinding.TransferListActivityLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.TransferConfigRes;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.transferList.download.TransferDownloadFragment;
import com.alranix.drivepro.pages.transferList.upload.TransferUploadFragment;
import com.alranix.drivepro.utils.transfer.TransferManager;
import com.alranix.drivepro.utils.transfer.config.TransferConf;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;

import analytics.EventTracker;

import listener.BatchOperationListener;

import app.env.WebPageLauncher;
import app.env.VipHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.session.AccountManager;
import app.session.SessionState;

import app.util.StatusBarUtils;

/**
 * Implements View.OnClickListener only for the VIP prompt and its close icon; onClick dispatches
 * on the view id.
 */
public class TransferListActivity extends BaseActivity implements View.OnClickListener {

    private TransferListActivityLayoutBinding binding;
    private BatchOperationView batchOperationView;
    private FragmentManager fragmentManager;
    /**
     * Index 0 holds the upload fragment and index 1 the download fragment, in the same order the
     * tabs are added in initViews. Every lookup indexes this array with getSelectedTabPosition, so
     * the two orders must stay aligned.
     */
    private Fragment[] fragments;

    @Override
    protected View createContentView() {
        binding = TransferListActivityLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Finishes only when the selected tab's fragment agrees by returning true from its handleBack.
     * A false return means the fragment took the back press, and the screen stays open. Toolbar
     * back, system back and the batch bar's center action all come here.
     */
    public void handleBack() {
        Fragment fragment = fragments[binding.transferToolbar.tabLayout.getSelectedTabPosition()];

        if (fragment instanceof TransferDownloadFragment && !((TransferDownloadFragment) fragment).handleBack()) {
            return;
        }
        if (fragment instanceof TransferUploadFragment && !((TransferUploadFragment) fragment).handleBack()) {
            return;
        }
        finish();
    }

    /**
     * Applies the returned count as the max transfer size for both upload and download. A null
     * payload, a failure or an exception leaves the current limits as they were.
     */
    public void loadTransferConfig() {
        RequestController.INSTANCE.getTransferConf(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                TransferConfigRes config = (TransferConfigRes) response.data;
                if (config != null) {
                    TransferConf.getUploadConfig().setMaxTransferSize(config.getCount());
                    TransferConf.getDownloadConfig().setMaxTransferSize(config.getCount());
                }
            }

            @Override
            public void onFailure(int e_code, String msg) {

            }

            @Override
            public void onException(Throwable e, String msg) {

            }
        });
    }

    @Override
    protected void loadData() {
        selectTargetTab();
    }

    public void hideFragment(int index) {
        // Hides the fragment only if it was added, since a fragment that was never shown has
        // nothing to hide. The commit runs at once and is allowed after onSaveInstanceState, so a
        // late tab switch does not throw.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragments[index];

        if (fragment.isAdded()) {
            transaction.hide(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void initAdapter() {
        binding.frameLayout.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // With the legacy flag set, the prompt is hidden and VIP info is not refreshed. Otherwise
        // VIP info is refreshed, and onMessageEvent later decides the prompt's visibility.
        if (AppPrefs.getInstance().isLegacyFlag()) {
            binding.frameLayout.setVisibility(View.GONE);
        } else {
            VipHelper.refreshVipInfo();
        }

        // The rating prompt is requested with source 0 when either an earlier upload or an earlier
        // download succeeded; showIfEligible makes the final call.
        if (AppPrefs.getInstance().isTransferUploadSuccess() || AppPrefs.getInstance().isTransferDownloadSuccess()) {
            RatingDialog.RatingPrompter.create(this)
                    .setSource(0)
                    .showIfEligible();
        }
    }

    public void selectTargetTab() {
        Intent intent = getIntent();
        if (intent != null) {

            // Without a bound view there is no tab layout to select in, so this returns before the
            // config fetch as well.
            if (binding == null) {
                return;
            }

            // Router 0, which is also the default when the extra is missing, gives tabIndex 1, and
            // 1 ^ 1 selects tab 0 (upload). Any other value gives tabIndex 0, and 0 ^ 1 selects
            // tab 1 (download).
            int router = intent.getIntExtra("target_page_router", 0);
            int tabIndex = router == 0 ? 1 : 0;
            TabLayout.Tab tab = binding.transferToolbar.tabLayout.getTabAt(tabIndex ^ 1);
            if (tab != null) {
                tab.select();
            }
        }
        // Runs even when there is no intent, so the limit is fetched on every load and every new
        // intent.
        loadTransferConfig();
    }

    public void showFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragments[index];

        // Fragments are added into fl_content lazily on their first selection; later selections
        // only show the existing instance, so each fragment is added once.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.show(fragment).commitNowAllowingStateLoss();
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.transferToolbar.toolbar);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        toolbar.setLeftIconVisible(0);

        batchOperationView = findViewById(R.id.batch_op_view);
        batchOperationView.setTargetView(findViewById(R.id.fl_content));
        // Bottom tab 0 opens the folder and tab 1 deletes; onTabClick and updateBatchState depend
        // on these positions.
        batchOperationView.setBottomTabs(
                ETabData.get().withName("打开目录").withIcon(R.drawable.icons_p_fd),
                ETabData.get().withName("删除").withIcon(R.drawable.icon_p_delete)
        );

        fragmentManager = getSupportFragmentManager();
        fragments = new Fragment[]{TransferUploadFragment.newInstance(), TransferDownloadFragment.newInstance()};

        // The listener is attached before the tabs are added because TabLayout selects the first
        // tab added to an empty layout. That selection must reach showFragment(0) so the upload
        // list is visible at start.
        binding.transferToolbar.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                hideFragment(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.transferToolbar.tabLayout.addTab(binding.transferToolbar.tabLayout.newTab().setText("上传列表"));
        binding.transferToolbar.tabLayout.addTab(binding.transferToolbar.tabLayout.newTab().setText("下载列表"));

        batchOperationView.setOnBatchOperationListener(new BatchOperationListener() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onCenter() {
                handleBack();
            }

            @Override
            public void onRight() {
                Fragment fragment = fragments[binding.transferToolbar.tabLayout.getSelectedTabPosition()];
                if (fragment instanceof TransferDownloadFragment) {
                    ((TransferDownloadFragment) fragment).selectAll();
                } else if (fragment instanceof TransferUploadFragment) {
                    ((TransferUploadFragment) fragment).selectAll();
                }
            }

            @Override
            public void onTabClick(int position) {
                // Position 0 is open-folder; every other position is treated as delete. Both
                // actions go to the fragment of the current tab.
                if (position == 0) {   // 打开目录
                    Fragment fragment = fragments[binding.transferToolbar.tabLayout.getSelectedTabPosition()];
                    if (fragment instanceof TransferDownloadFragment) {
                        ((TransferDownloadFragment) fragment).openCheckedFolder();
                    } else if (fragment instanceof TransferUploadFragment) {
                        ((TransferUploadFragment) fragment).openCheckedFolder();
                    }
                } else {  // 删除
                    Fragment fragment = fragments[binding.transferToolbar.tabLayout.getSelectedTabPosition()];
                    if (fragment instanceof TransferDownloadFragment) {
                        ((TransferDownloadFragment) fragment).deleteSelected();
                    } else if (fragment instanceof TransferUploadFragment) {
                        ((TransferUploadFragment) fragment).deleteSelected();
                    }
                }
            }
        });
    }

    @Override
    protected void initFromBundle(Bundle args) {
        super.initFromBundle(args);
    }

    @Override
    protected void onBackClicked() {
        handleBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon only sets the prompt to GONE, so a later 2009 event can show it again.
        // Tapping the prompt logs a click event and opens the VIP page.
        if (id == R.id.iv_close) {
            binding.frameLayout.setVisibility(View.GONE);
        } else if (id == R.id.frame_layout) {
            EventTracker.trackEvent(context, "TransferList_buyNow_click");
            WebPageLauncher.openVipPage(context);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (binding != null && eventMessage != null) {
            int code = eventMessage.code;
            // Runs on the main thread because it changes view visibility. For code 2009 the prompt
            // is hidden when the VIP type is 4 and shown for any other type; all other codes are
            // ignored.
            if (code == 2009) {
                binding.frameLayout.setVisibility(AccountManager.getInstance().getVipType() == 4 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed so that selectTargetTab, which reads getIntent, sees the new extras and not the
        // ones the activity first started with.
        setIntent(intent);
        selectTargetTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // launcherTransfer is called on every resume, not only the first.
        TransferManager.launcherTransfer(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The lock page is shown only when both flags are set. Both are cleared before it opens,
        // so coming back through onStart does not show it again.
        if (SessionState.getInstance().lockPending && SessionState.getInstance().lockRequired) {
            SessionState.getInstance().lockPending = false;
            SessionState.getInstance().lockRequired = false;
            MyAppAgent.getInstance().showLockPage(this);
        }
    }

    /**
     * Negative counts are clamped to 0. In select mode, open-folder is enabled only for exactly
     * one item and delete for one or more; with 3 selected, tab 0 is off and tab 1 on. Leaving
     * select mode hides the bar and re-enables both tabs, and the status bar style follows
     * selectMode either way.
     */
    public void updateBatchState(boolean selectMode, int selectNum, boolean isAll) {
        if (selectNum < 0) {
            selectNum = 0;
        }
        if (selectMode) {
            batchOperationView.setBarShown(true);
            batchOperationView.setCenterText(getString(R.string.batch_op_selected_count, selectNum));
            batchOperationView.setSelectAllState(isAll);
            batchOperationView.setTabEnabled(0, selectNum == 1);
            batchOperationView.setTabEnabled(1, selectNum > 0);
        } else {
            batchOperationView.setBarShown(false);
            batchOperationView.setTabEnabled(0, true);
            batchOperationView.setTabEnabled(1, true);
        }

        StatusBarUtils.applyNightStatusBar(this, selectMode);
    }
}
