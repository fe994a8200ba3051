/*
 * Hosts a bottom-anchored picker window in which LocalExplorerFragment instances list folders. The
 * activity itself owns the toolbar, sort controls, storage bar, upload button and location label.
 * initData finds the views, initViews opens the root fragment and restores the saved sort type,
 * and initListeners registers with EventBus and posts event 1001. setSelectedFiles stores the
 * current selection and refreshes the upload button and the select-all title. Uploading takes two
 * steps over EventBus: a tap posts 1006 once the checks pass, and a later 1007 carrying the id
 * held in config.minDuration returns the result and closes the activity.
 */
package com.prirevio.filepicker.activity.localExplorer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.StatusBarUtils;
import app.util.ViewUtils;

import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.filepicker.R;
import com.prirevio.filepicker.activity.base.BaseActivity;
import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.filepicker.util.FileDataCache;
import com.prirevio.filepicker.util.FormatUtil;
import com.prirevio.library.widget.CrumbView;
import com.prirevio.library.widget.ETabView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.ToastUtils;
import directory.DirectoryInfo;
import event.FileEvent;

/**
 * 功能 ： 文件管理类
 */
public class LocalExplorerActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private TextView selectLocationText;
    private ImageView sortByTimeArrow, sortByNameArrow;
    private TextView sortByTimeText, sortByNameText;
    private TextView uploadText;
    private TextView availableStorageText;
    private ProgressBar storageProgress;
    private ETabView downTab, wxTab, qqTab;
    private CrumbView crumbView;
    private LinearLayout categoryLayout;
    /**
     * Each column keeps its last direction on its own, so switching back to a column restores the
     * order it had.
     */
    private boolean nameSortAscending = true, timeSortAscending = true;
    private long pendingLocationId = -1;

    /**
     * Each call replaces fl_content and pushes the transaction onto the back stack, the root one
     * included, and onBackPressed relies on that count. commitAllowingStateLoss lets this run even
     * after state is saved, at the cost of losing the change if the activity is restored.
     */
    private void showFragment(String title, String path, int dirType, boolean isRoot) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setBreadCrumbTitle(title);
        transaction.replace(R.id.fl_content,
                LocalExplorerFragment.newInstance(title, path, dirType, isRoot, config.filterSuffix));
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.local_explorer_activity_layout;
    }

    @Override
    protected void initViews() {

        // Needs fragmentManager and the sort views, which initData assigns, so initData must have
        // run first. The root fragment uses dirType 5 with isRoot true.
        showFragment("根目录", "", 5, true);

        // Sort types map as 0 name ascending, 1 name descending, 2 time ascending and 3 time
        // descending. Unknown values fall through to time descending, as 3 does.
        int sortType = FileDataCache.getInstance(this).getSortType();
        switch (sortType) {
            case 0:
                sortByNameText.setSelected(true);
                sortByNameArrow.setSelected(true);
                sortByNameArrow.setImageResource(R.drawable.ic_sort_up_arrow_selector);
                nameSortAscending = true;
                break;
            case 1:
                sortByNameText.setSelected(true);
                sortByNameArrow.setSelected(true);
                sortByNameArrow.setImageResource(R.drawable.ic_sort_down_arrow_selector);
                nameSortAscending = false;
                break;
            case 2:
                sortByTimeText.setSelected(true);
                sortByTimeArrow.setSelected(true);
                sortByTimeArrow.setImageResource(R.drawable.ic_sort_up_arrow_selector);
                timeSortAscending = true;
                break;
            case 3:
            default:
                sortByTimeText.setSelected(true);
                sortByTimeArrow.setSelected(true);
                sortByTimeArrow.setImageResource(R.drawable.ic_sort_down_arrow_selector);
                timeSortAscending = false;
                break;
        }
    }

    @Override
    protected void initListeners() {
        EventBus.getDefault().register(context);

        EventBus.getDefault().post(new FileEvent(1001,
                new DirectoryInfo(config.minDuration, config.showHidden)));

        downTab.setOnClickListener(this);
        wxTab.setOnClickListener(this);
        qqTab.setOnClickListener(this);
        findViewById(R.id.ll_select_location).setOnClickListener(this);
        uploadText.setOnClickListener(this);
        findViewById(R.id.ll_sort_by_time).setOnClickListener(this);
        findViewById(R.id.ll_sort_by_name).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        toolbar.setTitle("根目录");
        toolbar.setRightTitle("全选");
        categoryLayout = findViewById(R.id.ll_category);
        downTab = findViewById(R.id.etab_down);
        wxTab = findViewById(R.id.etab_wx);
        qqTab = findViewById(R.id.etab_qq);
        crumbView = findViewById(R.id.cv_crumb_view);
        crumbView.setActivity(this);
        crumbView.setVisibility(View.GONE);
        storageProgress = findViewById(R.id.pb_available_storage);
        availableStorageText = findViewById(R.id.tv_available_storage);
        selectLocationText = findViewById(R.id.tv_select_location);
        uploadText = findViewById(R.id.tv_upload);
        sortByNameArrow = findViewById(R.id.iv_sort_by_name);
        sortByTimeArrow = findViewById(R.id.iv_sort_by_time);
        sortByNameText = findViewById(R.id.tv_sort_by_name);
        sortByTimeText = findViewById(R.id.tv_sort_by_time);
        fragmentManager = getSupportFragmentManager();
        // rootPath replaces the label only when it is non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(config.rootPath)) {
            selectLocationText.setText(config.rootPath);
        }
        ViewUtils.applyDefaultStyle(uploadText);
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);

        // Clearing the decor padding lets the window span the full screen width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window takes the full width and 95% of the screen height, anchored to the bottom
        // with a 0.4 dim behind it. A 2000 px tall screen gives a 1900 px window.
        lp.width = StatusBarUtils.getScreenWidth(this);
        lp.height = (int) (StatusBarUtils.getScreenHeight(this) * 0.95);
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.4f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void exitActivity() {
        // Goes through onBackPressed, so this exit pops one fragment level while more than one is
        // stacked and only closes the activity at the root.
        onBackPressed();
    }

    @Override
    protected void onToolbarAction() {
        super.onToolbarAction();
        // The right title itself holds the state. If it reads the deselect-all text, the tap
        // resets it to select all and calls selectAll(false); otherwise it switches the title and
        // calls selectAll(true).
        boolean all = "全不选".equals(toolbar.getRightTitle().getText().toString());
        if (all) {
            toolbar.setRightTitle("全选");
        } else {
            toolbar.setRightTitle("全不选");
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        // The last fragment in the manager's list is taken as the visible one. This needs at least
        // one attached fragment, which initViews provides.
        Fragment fragment = fragments.get(fragments.size() - 1);
        if (fragment instanceof LocalExplorerFragment) {
            ((LocalExplorerFragment) fragment).selectAll(!all);
        }
    }

    /**
     * Exactly one of the category strip and the breadcrumb view is visible at any time.
     */
    public void setCategoryVisible(boolean isVisible) {
        if (isVisible) {
            categoryLayout.setVisibility(View.VISIBLE);
            crumbView.setVisibility(View.GONE);
        } else {
            crumbView.setVisibility(View.VISIBLE);
            categoryLayout.setVisibility(View.GONE);
        }
    }

    public void updateUploadState(int allCount, long allFile) {
        // selectedList is set by setSelectedFiles, and the button is enabled only when something
        // is selected.
        int selectCount = selectedList.size();
        ViewUtils.setViewEnabled(selectCount > 0, uploadText);

        if (selectCount <= 0) {
            uploadText.setText(getString(R.string.upload_with_num, selectCount));
        } else {
            String countText = selectCount + "";
            // Counts above 999 are capped in the label, so 1200 shows as 999+. A count of 0 uses
            // the numeric string resource instead.
            if (selectCount > 999) {
                countText = "999+";
            }
            uploadText.setText(getString(R.string.upload_with_str, countText));
        }
        // The deselect title appears only when every counted item is selected and allFile is
        // positive. An empty folder with 0 of 0 selected still offers select all.
        boolean isSelectAll = (selectCount == allCount && allFile > 0);
        toolbar.setRightTitle(isSelectAll ? "全不选" : "全选");
    }

    public void setSelectedFiles(List<BKFile> files, int allCount, long allFile) {
        // Keeps the caller's list itself, not a copy. The upload tap later hands this same list to
        // config.selectedFiles.
        this.selectedList = files;
        updateUploadState(allCount, allFile);
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit with push_bottom_out, matching the bottom-anchored window.
        this.overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // The root fragment is also on the back stack, so popping at one entry would leave
        // fl_content empty. The activity finishes instead.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab pushes a new fragment with dirType 0, 1 or 2 on top of the current one, adding
        // a back-stack entry.
        if (v.getId() == R.id.etab_down) {
            showFragment("下载", "", 0, false);
        } else if (v.getId() == R.id.etab_wx) {
            showFragment("来自微信", "", 1, false);
        } else if (v.getId() == R.id.etab_qq) {
            showFragment("来自QQ", "", 2, false);
        } else if (v.getId() == R.id.ll_select_location) {
            EventBus.getDefault().post(new FileEvent(1003, new DirectoryInfo(config.minDuration, config.maxDuration)));
        } else if (v.getId() == R.id.tv_upload) {
            // The selection goes into config before the checks, so config.selectedFiles holds it
            // even when a check stops the upload. The checks run in order: empty selection, more
            // than config.maxCount files, then an unset location in config.minDuration or
            // config.maxDuration.
            config.selectedFiles = selectedList;
            if ((config.selectedFiles == null) || (config.selectedFiles.size() < 1)) {
                ToastUtils.show(context, "请选择要上传的文件");
                return;
            }
            if (config.selectedFiles.size() > config.maxCount) {
                ToastUtils.show(context, "待上传文件太多了，请休息一下再上传吧！");
                return;
            }
            if (config.minDuration <= 0 || config.maxDuration < 0) {
                ToastUtils.show(context, "请选择上传位置");
                return;
            }
            // Posting 1006 does not finish the activity. That waits for a matching 1007 event in
            // onMessageEvent.
            EventBus.getDefault().post(new FileEvent(1006,
                    new DirectoryInfo(config.minDuration)));

        } else if (v.getId() == R.id.ll_sort_by_time) {
            sortByNameText.setSelected(false);
            sortByNameArrow.setSelected(false);

            // Tapping the active column flips its direction and arrow. Tapping the inactive one
            // activates it with its remembered direction and leaves its arrow image as last set.
            // Either way the new type is persisted and 1005 is posted.
            if (sortByTimeArrow.isSelected()) {
                if (timeSortAscending) {
                    timeSortAscending = false;
                    FileDataCache.getInstance(this).putSortType(3);
                    sortByTimeArrow.setImageResource(R.drawable.ic_sort_down_arrow_selector);
                } else {
                    timeSortAscending = true;
                    FileDataCache.getInstance(this).putSortType(2);
                    sortByTimeArrow.setImageResource(R.drawable.ic_sort_up_arrow_selector);
                }
            } else {
                sortByTimeText.setSelected(true);
                sortByTimeArrow.setSelected(true);
                if (timeSortAscending) {
                    FileDataCache.getInstance(this).putSortType(2);
                } else {
                    FileDataCache.getInstance(this).putSortType(3);
                }
            }
            EventBus.getDefault().post(new FileEvent(1005));
        } else if (v.getId() == R.id.ll_sort_by_name) {
            // Mirrors the time branch for name sorting, using types 0 and 1.
            sortByTimeText.setSelected(false);
            sortByTimeArrow.setSelected(false);
            if (sortByNameArrow.isSelected()) {
                if (nameSortAscending) {
                    nameSortAscending = false;
                    FileDataCache.getInstance(this).putSortType(1);
                    sortByNameArrow.setImageResource(R.drawable.ic_sort_down_arrow_selector);
                } else {
                    nameSortAscending = true;
                    FileDataCache.getInstance(this).putSortType(0);
                    sortByNameArrow.setImageResource(R.drawable.ic_sort_up_arrow_selector);
                }
            } else {
                sortByNameText.setSelected(true);
                sortByNameArrow.setSelected(true);

                if (nameSortAscending) {
                    FileDataCache.getInstance(this).putSortType(0);
                } else {
                    FileDataCache.getInstance(this).putSortType(1);
                }
            }
            EventBus.getDefault().post(new FileEvent(1005));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileEvent event) {
        switch (event.type) {
            case 1002:
                if (event.info == null) {
                    return;
                }
                // Progress is storageSize as a truncated percentage of maxStorage, so 30 of 120
                // gives 25. The label shows maxStorage minus storageSize.
                storageProgress.setProgress((int) ((event.info.storageSize / (float) (event.info.maxStorage)) * 100f));
                availableStorageText.setText("可用空间" + FormatUtil.formatSizeGb((event.info.maxStorage - event.info.storageSize)));
                break;
            case 1004:
                selectLocationText.setText(config.rootPath);
                DirectoryInfo info = event.info;
                if (info == null) {
                    return;
                }
                // 1001 is posted only when the id changes. It runs before config is updated, so
                // the comparison uses the old value.
                if (config.minDuration != info.id) {
                    EventBus.getDefault().post(new FileEvent(1001, new DirectoryInfo(info.id)));
                }
                config.minDuration = info.id;
                config.maxDuration = info.locationId;
                // An empty title falls back to the placeholder text, so the label is never blank.
                config.rootPath = TextUtils.isEmpty(info.title) ? "请选择目录" : info.title;
                selectLocationText.setText(config.rootPath);
                if (info.rootDir && !config.showHidden) {
                    pendingLocationId = info.locationId;
                }
                break;
            case 1007:
                // Acts only when the event's id equals config.minDuration and at least one file is
                // selected; any other 1007 event is ignored.
                if((config != null) && (event.info != null) && (config.minDuration == event.info.id)) {
                    if((config.selectedFiles != null) && (config.selectedFiles.size() >= 1)) {
                        setResult(Activity.RESULT_OK, PickerResultBuilder.build(context, config.minDuration, config.maxDuration, config.selectedFiles));
                        finish();
                    }
                }
                break;
        }
    }
}
