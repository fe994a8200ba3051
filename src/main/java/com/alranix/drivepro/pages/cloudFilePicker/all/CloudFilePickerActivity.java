/*
 * Hosts the cloud file picker as a dim window anchored to the bottom, 95% of the screen tall, with
 * a fragment container and breadcrumbs. Scene 0 starts from the team list, and other scenes open
 * the shared team's root folder directly. The list fragments return the chosen file by setting
 * this activity's result and finishing it.
 */
package com.alranix.drivepro.pages.cloudFilePicker.all;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.CloudFilePickerLayoutBinding;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.cloudFilePicker.all.teamList.CloudTeamListFragment;

import app.util.StatusBarUtils;

import app.session.AccountManager;

public class CloudFilePickerActivity extends BaseActivity {

    private CloudFilePickerLayoutBinding binding;
    private FragmentManager fragmentManager;
    private int scene;  // 选择场景

    @Override
    protected View createContentView() {
        binding = CloudFilePickerLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Uses fragmentManager, so initViews must already have run. With no shared team and a scene
     * other than 0, no fragment is shown.
     */
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        scene = intent.getIntExtra("CLOUD_FILE_PICKER_SCENE", 0);
        if (scene == 0) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setBreadCrumbTitle("我的群组");
            fragmentTransaction.replace(R.id.fragment_container, CloudTeamListFragment.newInstance(scene));
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            Team sharedTeam = AccountManager.getInstance().getSharedTeam();
            if (sharedTeam == null) {
                return;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setBreadCrumbTitle(sharedTeam.name);
            // Node 0 is passed as the folder id to open the shared team at its top level.
            fragmentTransaction.replace(R.id.fragment_container, CloudFileListFragment.newInstance(scene, sharedTeam.quqiId, 0, true));
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initAdapter() {
        Intent intent = getIntent();
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("选择文件");
        toolbar.setLeftIconVisible(View.INVISIBLE);
        toolbar.setRightTitle("取消");

        binding.crumbView.setActivity(this);
        fragmentManager = getSupportFragmentManager();

    }

    @Override
    protected void initFromBundle(Bundle bundle) {
        super.initFromBundle(bundle);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = StatusBarUtils.getScreenWidth(context);
        // The window is 95% of the screen height and aligned to the bottom, and 0.4 dims the
        // content behind it.
        lp.height = (int) (StatusBarUtils.getScreenHeight(this) * 0.95);
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.4f;
        getWindow().setAttributes(lp);
        setFileMode(fileMode);
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a slide-out toward the bottom. Every path that
        // closes the picker, including Cancel and back, goes through here.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        // Each folder level adds a back-stack entry. Back pops one level while more than one entry
        // is left, and finishes instead of popping the first entry, which would leave the
        // container empty.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

}
