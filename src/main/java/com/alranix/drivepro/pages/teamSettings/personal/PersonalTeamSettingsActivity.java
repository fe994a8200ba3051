/*
 * Shows the storage usage of one team and links to its rights, recycle bin and private-space
 * pages. The team id comes from the QUQI_ID intent extra. A missing or non-positive id finishes
 * the activity, and initAdapter then skips setup. loadTeamInfo fills the storage text, and
 * loadPrivateSpaceStatus caches the private-space status that the private-space row's click
 * handler reads. Both requests run on load and again when the user returns to the page, so values
 * changed on pages opened from here are refreshed.
 */
package com.alranix.drivepro.pages.teamSettings.personal;

import android.view.View;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.PersonalTeamSettingLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.myRights.privateSpaceManagement.PrivateSpaceManagementActivity;
import com.alranix.drivepro.pages.myRights.teamRights.TeamRightsPage;
import com.alranix.drivepro.pages.recycleBin.RecycleBinPage;
import com.alranix.drivepro.widget.NewCommonDialog;

import app.env.FileUtils;
import app.env.WebPageLauncher;

import space.ExpandGoodsLoader;

import app.session.AccountManager;

import app.util.IntentBuilder;

import analytics.EventTracker;

import callback.ConfirmCallback;

/**
 * 个人空间设置-群组管理
 */
public class PersonalTeamSettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the QUQI_ID extra in initViews. initAdapter and every request depend on it, so
     * initViews must set it before they run.
     */
    public long quqiId;
    /**
     * Null until the status request succeeds. While it is null, taps on the private-space row do
     * nothing.
     */
    private PrivateSpaceInfo privateSpaceInfo;
    private PersonalTeamSettingLayoutBinding binding;

    @Override
    protected View createContentView() {
        binding = PersonalTeamSettingLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        loadTeamInfo();
        loadPrivateSpaceStatus();
    }

    public void reloadTeamInfo() {
        // Passes loadTeamInfo as the callback so the storage text is fetched again when the loader
        // calls back.
        ExpandGoodsLoader.create().loadExpandGoods(context, quqiId, this::loadTeamInfo);
    }

    @Override
    protected void initAdapter() {
        // Matches the guard in initViews, so a page that is finishing registers no click listeners
        // and leaves the current team id unchanged.
        if (quqiId <= 0) return;
        AccountManager.getInstance().setCurrentTeamId(quqiId);
        binding.constraintLayout.setOnClickListener(this);
        binding.statefulTop.setOnClickListener(this);
        binding.statefulBottom.setOnClickListener(this);
        binding.statefulRelative.setOnClickListener(this);
    }

    public void loadPrivateSpaceStatus() {
        RequestController.INSTANCE.getPrivateSpaceStatus(quqiId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse esResponse, boolean isCache) {
                // Only caches the result. No view changes until the row is tapped.
                privateSpaceInfo = (PrivateSpaceInfo) esResponse.data;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onException(Throwable e, String errorMsg) {
                dismissLoading();
                showToastOrFallback(errorMsg, "获取失败");

            }
        });
    }

    public void loadTeamInfo() {
        RequestController.INSTANCE.getTeamInfo(quqiId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse esResponse, boolean isCache) {
                if (esResponse.data == null) return;

                // Shows used storage, then maximum storage, each formatted by FileUtils and joined
                // by a slash. A response with null data leaves the previous text in place.
                binding.valueText.setText(FileUtils.formatFileSize(((TeamInfo) esResponse.data).storageSize) + "/" + FileUtils.formatFileSize(((TeamInfo) esResponse.data).maxStorage));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onException(Throwable e, String errorMsg) {
                showToast(errorMsg == null ? "获取群组信息失败":errorMsg);
            }
        });
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);

        // Defaults to 0 when the extra is absent, which the next check treats as invalid.
        if (getIntent() != null) quqiId = getIntent().getLongExtra("QUQI_ID", 0);
        if (quqiId <= 0) {
            finish();
            return;
        }

        toolbar.setTitle("设置");
    }

    @Override
    protected void onReturnToPage() {
        super.onReturnToPage();
        // Refreshes both values because pages launched from here can change storage or
        // private-space state.
        loadTeamInfo();
        loadPrivateSpaceStatus();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.constraintLayout:
                EventTracker.track(context, "myCloud_profileList");
                IntentBuilder.create().putLong("QUQI_ID", quqiId).putInt("PAGE_TYPE", 2).startActivityTo(context, TeamRightsPage.class);
                break;

            case R.id.stateful_top:
                reloadTeamInfo();
                break;

            case R.id.stateful_relative:
                // Nothing happens until loadPrivateSpaceStatus has succeeded at least once.
                if (privateSpaceInfo == null) return;
                // Status 2 offers the membership purchase dialog instead of opening management.
                // Any other status opens PrivateSpaceManagementActivity directly.
                if (privateSpaceInfo.status == 2) {
                    EventTracker.track(context, "myCloudSet_openMember_popWindow");
                    new NewCommonDialog.Builder(context)  //
                            .setTitle("开启私密空间")  //
                            .setMessage("私密空间为星耀会员专属特权，可用于存放您的个人隐私文件，访问需输入密码")  //
                            .setConfirmText("立即开通")  //
                            .setCancelText("我再想想")  //
                            .setCallback(new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    EventTracker.track(context, "myCloudSet_openMember_popWindow_buyNow");
                                    WebPageLauncher.openVipPage(context);
                                }

                                @Override
                                public void onCancel(boolean isChecked) {
                                }
                            })  //
                            .build()  //
                            .show();
                }else {
                    IntentBuilder.create().startActivityTo(context, PrivateSpaceManagementActivity.class);
                }
                break;

            case R.id.stateful_bottom:
                IntentBuilder.create().putLong("QUQI_ID", quqiId).startActivityTo(context, RecycleBinPage.class);
                break;
        }
    }


}
