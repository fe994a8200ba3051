/*
 * Shows a bottom-sheet picker for choosing a cloud destination to upload, copy or move files into,
 * stacking pages in the flPage container. initFromBundle sizes the window and reads the config
 * from the intent. initViews sets up the toolbar and the fragment manager, and loadData then opens
 * the first page chosen by the config's action code. Back presses pop pages until one remains, and
 * each close path shown here goes through finish, which clears the temporary directory.
 */
package com.alranix.drivepro.pages.cloudDirectoryPicker;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.CopyFileActivityLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.cloudDirectoryPicker.folderList.CloudFolderListFragment;
import com.alranix.drivepro.pages.cloudDirectoryPicker.teamList.CloudTeamListFragment;

import app.env.FileUtils;

import app.util.StatusBarUtils;

import app.session.AccountManager;
import app.session.SessionState;

public class CloudDirectoryPickerActivity extends BaseActivity {
    private CopyFileActivityLayoutBinding binding;
    /**
     * Stays null when the intent lacks the CLOUD_DISK_PATH_CONFIG extra, in which case
     * showTargetForAction does nothing.
     */
    public CloudDirectoryPickerConfig config;
    /**
     * Assigned in initViews; showTeamList and showFolderList need it set first.
     */
    private FragmentManager fragmentManager;

    @Override
    protected View createContentView() {
        binding = CopyFileActivityLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initAdapter() {
    }

    /**
     * commitAllowingStateLoss lets the push happen even after the activity state is saved, though
     * such a change can be lost on restore.
     */
    public void showTeamList() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CloudTeamListFragment fragment = CloudTeamListFragment.newInstance(this.config);
        transaction.setBreadCrumbTitle("示例网盘");
        transaction.replace(R.id.flPage, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The title is the fixed private-space label for actions 5 and 6, otherwise the team name
     * AccountManager gives for folderId; setName stores it in the shared config before a copy goes
     * to the fragment.
     */
    public void showFolderList() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String name = "私密空间";
        // actions 5 and 6 work on the private space
        if (!(config.getAction() == 5 || config.getAction() == 6)) {
            name = AccountManager.getInstance().getTeamName(config.getFolderId());
        }
        transaction.setBreadCrumbTitle(name);
        CloudFolderListFragment fragment = CloudFolderListFragment.newInstance(CloudDirectoryPickerConfig.copy(config.setName(name)), true);
        transaction.replace(R.id.flPage, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Actions 0 and 3 open the team list under the upload title, 1 opens the team list under the
     * copy title, and 2, 4, 5 and 6 open the folder list under the move title; other codes open
     * nothing. Action 0 with no file names shows a toast and closes instead of falling through.
     */
    public void showTargetForAction() {
        if (config == null) {
            return;
        }
        switch (config.getAction()) {
            case 0:
                toolbar.setTitle("上传到");
                if (config.getFileNames().size() <= 0) {
                    showToast("请先保存为文件再转存");
                    finish();
                    return;
                }
                // falls through
            case 3:
                toolbar.setTitle("上传到");
                showTeamList();
                break;
            case 1:
                toolbar.setTitle("复制到");
                showTeamList();
                break;
            case 5:
            case 6:
            case 2:
            case 4:
                toolbar.setTitle("移动到");
                showFolderList();
                break;
        }
    }

    @Override
    protected void loadData() {
        showTargetForAction();
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbarPopupPage.toolbar);
        setFileMode(config.getDisplayMode());
        toolbar.setTitle("保存");
        toolbar.setRightTitle("取消");
        binding.crumbView.setActivity(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initFromBundle(Bundle bundle) {
        super.initFromBundle(bundle);
        // shown as a bottom sheet covering most of the screen height
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = StatusBarUtils.getScreenWidth(context);
        // A 2000 px tall screen gives a 1900 px window, the cast dropping any fraction.
        layoutParams.height = (int) (StatusBarUtils.getScreenHeight(this) * 0.95);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.dimAmount = 0.4f;
        getWindow().setAttributes(layoutParams);

        if (getIntent() != null) {
            config = getIntent().getParcelableExtra("CLOUD_DISK_PATH_CONFIG");
        }
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        finish();
    }

    /**
     * Cleanup runs before super.finish, and the transition is set after it so the bottom-out
     * animation applies to this exit.
     */
    @Override
    public void finish() {
        FileUtils.deleteTempDir();
        super.finish();
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // With the team list and then the folder list on the stack, the count is 2 and back
        // returns to the team list; at 1 the activity closes rather than leave an empty container.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // show the lock page once when both flags are set
        if (SessionState.getInstance().lockPending && SessionState.getInstance().lockArmed) {
            // Clearing both flags first means the lock page appears once, not on every later
            // onStart.
            SessionState.getInstance().lockPending = false;
            SessionState.getInstance().lockArmed = false;
            MyAppAgent.getInstance().showLockPage(this);
        }
    }
}
