/*
 * Hosts the folder-list fragments in a window pinned to the bottom of the screen at 95% of the
 * screen height. It reads the space id, target folder, location type, file mode and request token
 * from the launching intent and passes them into the root fragment. The root fragment is pushed
 * onto the back stack like every subfolder, so back presses pop folders until one entry is left
 * and then finish with a drop-down animation. The toolbar's right title works as a select-all
 * toggle for the list fragment.
 */
package com.alranix.drivepro.pages.cloudFilePicker.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.CloudPersonalFilePickerLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

import java.util.List;

import app.session.AccountManager;
import app.util.StatusBarUtils;

public class CloudFilePickerActivity extends BaseActivity {
    private CloudPersonalFilePickerLayoutBinding binding;
    private FragmentManager fragmentManager;
    public long quqiId;
    public long targetNodeId;
    public int locationType;
    public int fileMode;
    public String requestToken;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_drop_down);
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means only the root folder is left. Popping it would leave the frame empty,
        // so the activity finishes instead.
        if (null!=fragmentManager && fragmentManager.getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected View createContentView() {
        binding = CloudPersonalFilePickerLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        openFileList();
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("从云盘选择文件");
        toolbar.setRightTitle("全选");
        binding.crumbView.setActivity(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        super.initFromBundle(savedInstanceState);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = StatusBarUtils.getScreenWidth(context);
        // For example, a screen height of 2000 pixels gives a window height of 1900.
        params.height = (int) (StatusBarUtils.getScreenHeight(this) * 0.95);
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.4f;
        getWindow().setAttributes(params);
        Intent intent = getIntent();
        if (intent != null) {
            quqiId = intent.getLongExtra("QUQI_ID", 0);
            targetNodeId = intent.getLongExtra("target_node_id", 0);
            locationType = intent.getIntExtra("SELECT_LOCATION_TYPE", 0);
            fileMode = intent.getIntExtra("fileMode", 0);
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
        }
        if (fileMode == 2) {
            setTheme(R.style.CtTransBottom_dark);
        }
        setFileMode(fileMode);
    }

    public void openFileList() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The root breadcrumb shows the team name for the space, and node id 0 is passed as the
        // starting folder.
        transaction.setBreadCrumbTitle(AccountManager.getInstance().getTeamName(quqiId));
        transaction.replace(R.id.frameLayout,
                CloudFileListFragment.newInstance(locationType,
                        quqiId, 0, targetNodeId, true, fileMode, requestToken));
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        // The current title text decides the direction. If it shows the deselect text, every row
        // is unchecked, and otherwise every row is checked. The label is flipped and the result is
        // sent to the last CloudFileListFragment in the manager's list.
        boolean selectedAll = "全不选".equals(toolbar.getRightTitle().getText().toString());
        if (selectedAll) {
            toolbar.setRightTitle("全选");
        } else {
            toolbar.setRightTitle("全不选");
        }
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            Object fragment = fragmentList.get(i);
            if (fragment instanceof CloudFileListFragment) {
                ((CloudFileListFragment) fragment).selectAll(!selectedAll);
                break;
            }
        }
    }

    /**
     * Called by the fragment after each single toggle so the label follows whether every
     * selectable row is checked.
     */
    public void updateSelectAllTitle(boolean isChecked) {
        toolbar.setRightTitle(isChecked ? "全不选" : "全选");
    }
}
