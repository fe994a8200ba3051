/*
 * Shows a bottom-sheet list of local files of one type (set by config.columnCount), grouped under
 * day headers, and lets the user check files and send them to a chosen upload location. Files come
 * from a media query by type, from an album popup for images and videos, or, when columnCount is
 * 7, from a cached JSON list of paths. buildFileList runs on an IO thread and fills two lists that
 * share the same BKFile objects: allFiles and unuploadedFiles, which leaves out files whose path
 * matches an uploaded record for config.filterSuffix. Row taps, header taps and select-all each
 * rewrite the checked flags and then call updateSelection or repeat its logic, which refreshes
 * selectedList, selectedCount, the upload button and the toolbar's right title. Location, storage
 * and finish signals arrive as EventBus FileEvents handled in onMessageEvent.
 */
package com.prirevio.filepicker.activity.fileList;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import toast.ToastUtils;

import app.util.StatusBarUtils;
import app.util.TimeFormatter;
import app.util.ViewUtils;

import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.filepicker.R;
import com.prirevio.filepicker.activity.base.BaseActivity;
import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.filepicker.bean.BKFolder;
import com.prirevio.filepicker.db.FilePickerDaoHelper;
import com.prirevio.filepicker.db.UploadedFile;
import com.prirevio.filepicker.db.UploadedFileDao;
import com.prirevio.filepicker.util.FileDataCache;
import com.prirevio.filepicker.util.MediaFileQuery;
import com.prirevio.filepicker.util.StorageUtil;
import com.prirevio.filepicker.util.GsonHelper;
import com.prirevio.filepicker.util.FormatUtil;
import com.prirevio.filepicker.widget.bkAlbumPopup.AlbumPopup;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import schedulers.IoScheduler;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import directory.DirectoryInfo;
import event.FileEvent;

import checklistener.OnItemCheckListener;
import listener.OnItemClickListener;

/**
 * 文件列表
 */
public class FileListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView availableStorageText;
    private TextView selectLocationText;
    private TextView uploadButton;

    /**
     * Every row in the all-files list, day headers included; it is rebuilt by buildFileList and
     * read by showAllTab and loadUnuploadedFiles.
     */
    private List allFiles;
    /**
     * Rows that have no uploaded record, each day group preceded by its header; the adapter shows
     * this list on the first tab.
     */
    private List unuploadedFiles;

    private FileListAdapter adapter;
    private AlbumPopup albumPopup;

    private List folders;
    /**
     * Index into folders of the album currently marked selected; -1 means no album has been picked
     * from the popup yet.
     */
    private int selectedFolderIndex = -1;

    /**
     * Set from a 1004 event when info.pending is true and config.showHidden is false; nothing else
     * in this class reads it.
     */
    private long pendingFolderId = -1;
    /**
     * Counts every checked row, headers included, so it can reach adapter item count and switch
     * the toolbar to "全不选".
     */
    private int selectedCount = 0;
    /**
     * Number of header rows in allFiles; the tab label subtracts it so that only real files are
     * counted.
     */
    private int allFolderCount = 0;
    private int unuploadedFolderCount = 0;
    private Disposable fileListDisposable;

    /**
     * Loads files only when the storage permission was granted; on denial the list stays empty.
     */
    private void onPermissionResult(Boolean permiss) {
        if (permiss) {
            loadFromStorage();
        }
    }

    /**
     * 点击分组标题，切换该组全部文件的选中状态
     */
    private void toggleGroupSelection(int i) {
        // A negative index comes from the adapter when there is no valid position, so nothing is
        // toggled.
        if (i < 0) {
            return;
        }
        List items = this.adapter.getItems();
        BKFile bkFile = (BKFile) items.get(i);
        // Rows with status 2 act as day headers; the method changes nothing for ordinary file
        // rows.
        if (bkFile.getStatus() == 2) {
            bkFile.setChecked(!bkFile.isChecked());
            for (BKFile item : (List<BKFile>) items) {
                // Files join a header's group by matching their albumName to the header's name, so
                // every file of that day follows the header's new state.
                if (bkFile.getName() != null && bkFile.getName().equals(item.getAlbumName())) {
                    item.setChecked(bkFile.isChecked());
                }
            }
            updateSelection(items);
            this.adapter.setItems(items);
        }
    }

    /**
     * Flips one file row and then syncs its day header: the header ends up checked only if every
     * file of that day now shares the clicked row's state, otherwise it is unchecked.
     */
    private void onItemChecked(int i) {
        // 同组文件的选中状态是否全部一致
        int allSame = 1;
        if (i >= 0) {
            List items = this.adapter.getItems();
            BKFile bkFile = (BKFile) items.get(i);
            if (bkFile.getStatus() != 2) {
                boolean checked = !bkFile.isChecked();
                bkFile.setChecked(checked);
                BKFile header = null;
                // The scan stops at the first mismatch. This still finds the header because
                // buildFileList always places a header before its files. Example: a day has files
                // A and B, both unchecked. Checking A makes B differ, so allSame becomes 0 and the
                // header is cleared.
                for (BKFile item : (List<BKFile>) items) {
                    if (item.getStatus() != 2) {
                        if (item.getAlbumName() != null && item.getAlbumName().equals(bkFile.getAlbumName())) {
                            if (item.isChecked() != bkFile.isChecked()) {
                                allSame = 0;
                            }
                            if (allSame == 0) {
                                break;
                            }
                        }
                    } else if (item.getName() != null && item.getName().equals(bkFile.getAlbumName())) {
                        header = item;
                    }
                }
                if (header != null) {
                    // When all files of the day match, the header copies their state, so checking
                    // the last unchecked file also checks the header.
                    if (allSame != 0) {
                        header.setChecked(checked);
                    } else {
                        header.setChecked(false);
                    }
                }
                updateSelection(items);
                this.adapter.setItems(items);
            }
        }
    }

    private void onUploadClick(View view) {
        // Does nothing unless at least one file is in config.selectedFiles. Too many files shows a
        // warning, and a missing location (minDuration not positive or maxDuration negative) asks
        // the user to pick one.
        if (this.config.selectedFiles != null && this.config.selectedFiles.size() >= 1) {
            if (this.config.selectedFiles.size() > this.config.maxCount) {
                ToastUtils.show(this.context, "待上传文件太多了，请休息一下再上传吧！");
            } else if (this.config.minDuration <= 0 || this.config.maxDuration < 0) {
                ToastUtils.show(this.context, "请选择上传位置");
            } else {
                // Hands the upload off through EventBus with the current location id. The picker
                // closes later, when a 1007 event with the same id arrives.
                EventBus.getDefault().post(new FileEvent(1006, new DirectoryInfo(this.config.minDuration)));
            }
        }
    }

    private void onSelectLocationClick(View view) {
        // Asks a listener elsewhere to open the location chooser with the current ids; the answer
        // comes back as a 1004 event.
        EventBus.getDefault().post(new FileEvent(1003, new DirectoryInfo(this.config.minDuration, this.config.maxDuration)));
    }

    /**
     * 选择了某个目录
     */
    private void onAlbumSelected(int i) {
        // Picking the album that is already selected is ignored, so the list is not rebuilt.
        if (this.selectedFolderIndex != i) {
            List list = this.folders;
            if (list != null && list.size() > i) {
                // Clears the old album's selected flag before the new one is set, so the popup
                // marks only one album.
                if (this.selectedFolderIndex >= 0) {
                    int size = this.folders.size();
                    int previousIndex = this.selectedFolderIndex;
                    if (size > previousIndex) {
                        ((BKFolder) this.folders.get(previousIndex)).setSelected(false);
                    }
                }
                this.selectedFolderIndex = i;
                BKFolder bKFolder = (BKFolder) this.folders.get(i);
                bKFolder.setSelected(true);
                String name = bKFolder.getName();
                if (!TextUtils.isEmpty(name)) {
                    this.toolbar.setTitle(name);
                }
                // Rebuilds both lists from the new album's files; this resets any selection.
                loadFileList(bKFolder.getFiles());
            }
        }
    }

    /**
     * Builds both lists in one pass: it drops entries whose path is not an existing regular file,
     * fills a missing size from the file, marks uploaded files as selected, and inserts a header
     * each time the day label changes. It returns the unuploaded list and stores allFiles and both
     * header counts as side effects. It runs on the IO scheduler.
     */
    private List buildFileList(List list) {
        List unuploaded = new ArrayList();
        List all = new ArrayList();
        int allHeaders = 0;
        int unuploadedHeaders = 0;
        // Upload records are not queried for columnCount 7 or when filterSuffix is empty; with a
        // null list every file counts as unuploaded.
        List uploadedRecords = (this.config.columnCount == 7 || TextUtils.isEmpty(this.config.filterSuffix)) ? null : FilePickerDaoHelper.getInstance(this).getUploadedFileDao().queryBuilder().where(UploadedFileDao.Properties.PassportId.eq(this.config.filterSuffix)).list();
        String allGroupName = "";
        String unuploadedGroupName = "";
        // Image and video rows (columnCount 1 or 2) get status 1 and all other types get 0. Either
        // way they differ from the header status 2 that the selection code tests.
        int status = (this.config.columnCount == 2 || this.config.columnCount == 1) ? 1 : 0;
        for (BKFile bkFile : (List<BKFile>) list) {
            // Check state from an earlier load is cleared, because the same BKFile objects can be
            // passed in again from a folder.
            bkFile.setChecked(false);
            File file = new File(bkFile.getPath());
            if (!file.exists() || !file.isFile()) {
                continue;
            }
            if (bkFile.getSize() <= 0) {
                bkFile.setSize(file.length());
            }
            bkFile.setSelected(false);
            bkFile.setStatus(status);
            if (uploadedRecords != null) {
                Iterator it = uploadedRecords.iterator();
                while (it.hasNext()) {
                    UploadedFile uploadedFile = (UploadedFile) it.next();
                    if (!TextUtils.isEmpty(uploadedFile.getPath()) && uploadedFile.getPath().equals(bkFile.getPath())) {
                        // Here the selected flag means "already uploaded". The file stays in
                        // allFiles but is kept out of unuploaded below.
                        bkFile.setSelected(true);
                        break;
                    }
                }
            }
            bkFile.setAlbumName(TimeFormatter.formatRelativeDay(bkFile.getDateAdded()));
            // A header is added only when the label differs from the previous file's label, so
            // grouping relies on the input being ordered by date. Two same-day files split by
            // another day get two headers.
            if (!allGroupName.equals(bkFile.getAlbumName())) {
                allGroupName = bkFile.getAlbumName();
                all.add(new BKFile(allGroupName));
                allHeaders++;
            }
            all.add(bkFile);
            if (!bkFile.isSelected()) {
                bkFile.setAlbumName(TimeFormatter.formatRelativeDay(bkFile.getDateAdded()));
                if (!unuploadedGroupName.equals(bkFile.getAlbumName())) {
                    unuploadedGroupName = bkFile.getAlbumName();
                    unuploaded.add(new BKFile(unuploadedGroupName));
                    unuploadedHeaders++;
                }
                unuploaded.add(bkFile);
            }
        }
        this.allFolderCount = allHeaders;
        this.unuploadedFolderCount = unuploadedHeaders;
        this.allFiles = all;
        return unuploaded;
    }

    /**
     * Main-thread end of loadFileList. It shows the unuploaded list, relabels both tabs with file
     * counts and, for columnCount 7, selects every row at once.
     */
    private void updateFileList(List list) {
        hideLoading();
        if (this.unuploadedFiles == null) {
            this.unuploadedFiles = new ArrayList();
        } else {
            this.unuploadedFiles.clear();
        }
        if (list != null) {
            this.unuploadedFiles = list;
        }
        this.adapter.setItems(this.unuploadedFiles);
        if (this.tabLayout.getTabCount() > 1) {
            TabLayout.Tab unuploadedTab = this.tabLayout.getTabAt(0);
            TabLayout.Tab allTab = this.tabLayout.getTabAt(1);
            if (!(unuploadedTab == null || allTab == null)) {
                StringBuilder unuploadedTitle = new StringBuilder();
                unuploadedTitle.append("未上传(");
                // The tab counts real files only. Example: two days holding 3 and 2 files give 7
                // rows and 2 headers, so the label reads "未上传(5)".
                unuploadedTitle.append(this.unuploadedFiles.size() - this.unuploadedFolderCount);
                unuploadedTitle.append(")");
                unuploadedTab.setText(unuploadedTitle.toString());
                StringBuilder allTitle = new StringBuilder();
                allTitle.append("全部(");
                allTitle.append(this.allFiles.size() - this.allFolderCount);
                allTitle.append(")");
                allTab.setText(allTitle.toString());
            }
        }
        // In location mode (columnCount 7) onToolbarAction runs right after the load;
        // selectedCount was reset to 0, so it checks everything.
        if (this.config.columnCount == 7) {
            onToolbarAction();
        }
    }

    /**
     * Receives the folders from the type query. It shows the first folder's files and takes its
     * name as the title; an empty or null result only hides the loader.
     */
    private void onFoldersLoaded(List<BKFolder> list) {
        this.folders = list;
        List<BKFolder> loadedFolders = this.folders;
        if (loadedFolders == null || loadedFolders.size() <= 0) {
            hideLoading();
            return;
        }
        String name = ((BKFolder) this.folders.get(0)).getName();
        if (!TextUtils.isEmpty(name)) {
            this.toolbar.setTitle(name);
        }
        loadFileList(((BKFolder) this.folders.get(0)).getFiles());
    }

    /**
     * Recomputes the unuploaded list from allFiles without reading storage again. It skips
     * existing headers, re-queries uploaded records and regroups the remaining files under new
     * headers. It returns the header count so the tab label can leave headers out.
     */
    private Integer loadUnuploadedFiles(String str) {
        List result = new ArrayList();
        List<UploadedFile> list = null;
        if (!TextUtils.isEmpty(this.config.filterSuffix)) {
            list = FilePickerDaoHelper.getInstance(this).getUploadedFileDao().queryBuilder().where(UploadedFileDao.Properties.PassportId.eq(this.config.filterSuffix)).list();
        }
        String groupName = "";
        Integer headerCount = 0;
        for (BKFile bkFile : (List<BKFile>) allFiles) {
            // Selected and checked flags are reset on every row, headers included, so an upload
            // done since the last load is picked up by the fresh query.
            bkFile.setSelected(false);
            bkFile.setChecked(false);
            // Header rows from allFiles are skipped here; new headers are created below for the
            // filtered result.
            if (bkFile.getStatus() != 2) {
                if (list != null) {
                    for (UploadedFile uploadedFile : list) {
                        if (!TextUtils.isEmpty(uploadedFile.getPath()) && uploadedFile.getPath().equals(bkFile.getPath())) {
                            bkFile.setSelected(true);
                            break;
                        }
                    }
                }
                if (!bkFile.isSelected()) {
                    bkFile.setAlbumName(TimeFormatter.formatRelativeDay(bkFile.getDateAdded()));
                    if (!groupName.equals(bkFile.getAlbumName())) {
                        groupName = bkFile.getAlbumName();
                        result.add(new BKFile(groupName));
                        headerCount = Integer.valueOf(headerCount.intValue() + 1);
                    }
                    result.add(bkFile);
                }
            }
        }
        this.unuploadedFiles = result;
        return headerCount;
    }

    /**
     * Main-thread end of showUnuploadedTab. Only the first tab's label is updated, since allFiles
     * has not changed.
     */
    private void updateUnuploadedTab(Integer num) {
        hideLoading();
        this.adapter.setItems(this.unuploadedFiles);
        if (this.tabLayout.getTabCount() > 1) {
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(0);
            if (tabAt != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("未上传(");
                sb.append(this.unuploadedFiles.size() - num.intValue());
                sb.append(")");
                tabAt.setText(sb.toString());
            }
        }
    }

    /**
     * 按文件类型从本地加载目录
     */
    private void loadFromStorage() {
        showLoading("加载中...");
        // The subscription is kept in fileListDisposable so that onDestroy can dispose it.
        this.fileListDisposable = MediaFileQuery.getInstance(this.context).loadFilesByType(this.config.columnCount)
                .subscribe(bkFolders -> onFoldersLoaded((List<BKFolder>) bkFolders));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fp_file_list_activity_layout;
    }

    @Override
    protected void initViews() {
        // Loading starts from initViews, and what is shown depends on config.columnCount.
        loadData();
    }

    @Override
    protected void initListeners() {
        // Registers before posting so this activity can receive the replies (location, storage) to
        // the 1001 request.
        EventBus.getDefault().register(this.context);
        EventBus.getDefault().post(new FileEvent(1001, new DirectoryInfo(this.config.minDuration, this.config.showHidden)));
        this.allFiles = new ArrayList();
        this.unuploadedFiles = new ArrayList();
        // The adapter starts on unuploadedFiles, matching the first tab. Later loads swap lists
        // with setItems.
        this.adapter = new FileListAdapter(this.context, (List<BKFile>) this.unuploadedFiles, this.config);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setCheckClickListener(new OnItemCheckListener() {
            public void onCheck(int i) {
                toggleGroupSelection(i);
            }
        });
        this.adapter.setItemClickListener(new OnItemClickListener() {
            public void onItemClick(int i) {
                onItemChecked(i);
            }
        });
        this.uploadButton.setOnClickListener(this::onUploadClick);
        findViewById(R.id.ll_select_location).setOnClickListener(FileListActivity.this::onSelectLocationClick);
    }

    @Override
    protected void initData() {
        this.tabLayout = findViewById(R.id.top_tab_layout);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.progressBar = findViewById(R.id.pb_available_storage);
        this.availableStorageText = findViewById(R.id.tv_available_storage);
        this.selectLocationText = findViewById(R.id.tv_select_location);
        this.uploadButton = findViewById(R.id.tv_upload);

        // Images and videos use a 4-column grid in which file rows take one cell and headers span
        // the row; every other type uses a plain vertical list.
        if (this.config.columnCount == 1 || this.config.columnCount == 2) {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // 获取指定位置的 item 类型
                    int itemViewType = adapter.getItemViewType(i);
                    // 文件条目占一列
                    if (itemViewType == 1) {
                        return 1;
                    }
                    // 其他类型占满整行
                    return gridLayoutManager.getSpanCount();
                }
            });
            this.recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        String title = "";
        // For columnCount 0, the title comes from the extra_target_group intent extra. An unknown
        // group value leaves the title empty.
        if (this.config.columnCount == 0) {
            int targetGroup = getIntent().getIntExtra("extra_target_group", 0);
            if (targetGroup == 0) {
                title = "下载";
            } else if (targetGroup == 1) {
                title = "来自微信";
            } else if (targetGroup == 2) {
                title = "来自QQ";
            }
        } else if (this.config.columnCount == 4) {
            title = "选择文档";
        } else if (this.config.columnCount == 3) {
            title = "选择音频";
        } else if (this.config.columnCount == 1) {
            title = "选择图片";
        } else if (this.config.columnCount == 2) {
            title = "选择视频";
        } else if (this.config.columnCount == 5) {
            title = "选择压缩包";
        } else if (this.config.columnCount == 6) {
            title = "选择应用";
        } else if (this.config.columnCount == 7) {
            // Location mode hides the tabs, so the first tab's unuploaded list is the only view.
            this.tabLayout.setVisibility(View.GONE);
            title = "选择上传位置";
        }
        this.toolbar.setTitle(title);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The guard skips tab switches that happen before the adapter and lists exist, for
                // example when the first tab is added.
                if (!(adapter == null || allFiles == null || unuploadedFiles == null)) {
                    if (tab.getPosition() == 0) {
                        showUnuploadedTab();
                    } else {
                        showAllTab();
                    }
                    // Switching tabs drops the selection: both tab methods clear checked flags, so
                    // the button and toolbar go back to zero.
                    ViewUtils.disable(uploadButton);
                    uploadButton.setText(getString(R.string.upload_with_num, Integer.valueOf(0)));
                    selectedCount = 0;
                    toolbar.setRightTitle("全选");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        this.tabLayout.addTab(this.tabLayout.newTab().setText("未上传"));
        this.tabLayout.addTab(this.tabLayout.newTab().setText("全部"));
        if (!TextUtils.isEmpty(this.config.rootPath)) {
            this.selectLocationText.setText(this.config.rootPath);
        }
        if (this.config.columnCount != 1 && this.config.columnCount != 2) {
            // Only images and videos open the album popup from the title, so other types remove
            // the title's drawables.
            toolbar.getTitleView().setCompoundDrawablesRelative(null, null, null, null);
        }
        ViewUtils.disable(this.uploadButton);
    }


    /**
     * Recounts the selection from the list's checked flags. selectedList gets only file rows, but
     * selectedCount also counts checked headers. The toolbar shows "全不选" only when every row,
     * headers included, is checked.
     */
    public void updateSelection(List list) {
        this.selectedCount = 0;
        this.selectedList.clear();
        for (BKFile bkFile : (List<BKFile>) list) {
            if (bkFile.isChecked()) {
                if (bkFile.getStatus() != 2) {
                    this.selectedList.add(bkFile);
                }
                this.selectedCount++;
            }
        }
        int size = this.selectedList.size();
        ViewUtils.setEnabled(size > 0, this.uploadButton);
        if (size <= 0) {
            this.uploadButton.setText(getString(R.string.upload_with_num, Integer.valueOf(size)));
        } else {
            // The button text is capped so a very large selection reads "999+", for example 1500
            // checked files.
            String countText = size > 999 ? "999+" : String.valueOf(size);
            this.uploadButton.setText(getString(R.string.upload_with_str, countText));
        }
        this.toolbar.setRightTitle(this.selectedCount == list.size() ? "全不选" : "全选");
    }

    @Override
    protected void onPreCreate(Bundle bundle) {
        super.onPreCreate(bundle);
        // Shapes the window as a bottom sheet: full screen width, 95% of screen height, gravity 80
        // (Gravity.BOTTOM) and a 0.4 dim behind it.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = StatusBarUtils.getScreenWidth(this);
        attributes.height = (int) (((double) StatusBarUtils.getScreenHeight(this)) * 0.95d);
        attributes.gravity = 80;
        attributes.dimAmount = 0.4f;
        getWindow().setAttributes(attributes);
    }

    public void loadData() {
        if (this.config == null) {
            return;
        }
        // Location mode reads a JSON array of path strings from FileDataCache and keeps only paths
        // that are existing regular files. An empty cache or empty array leaves the list unloaded.
        if (this.config.columnCount == 7) {
            String json = FileDataCache.getInstance(this).getFromOtherAppData();

            if (json != null && !json.isEmpty()) {
                List<String> list = (List) GsonHelper.getInstance().fromJsonType(json, new TypeToken<List<String>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    List pickedFiles = new ArrayList();
                    for (String path : list) {
                        File file = new File(path);
                        if (file.isFile() && file.exists()) {
                            // Entries built here use lastModified for their date; buildFileList
                            // later groups them by day from getDateAdded.
                            pickedFiles.add(new BKFile(file.getName(), path, StorageUtil.getFileExtension(path), file.length(), file.lastModified(), false));
                        }
                    }
                    loadFileList(pickedFiles);
                }
            }
            return;
        }
        //数据来源
        if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            //android11以上且已有所有文件访问权限
            loadFromStorage();
        } else {
            new RxPermissions(this).request("android.permission.READ_EXTERNAL_STORAGE")
                    .subscribe(bool -> onPermissionResult((Boolean) bool));
        }
    }

    @Override
    protected void onToolbarAction() {
        List items = this.adapter.getItems();
        // Acts as a toggle: any partial selection becomes select-all, and only a full selection
        // (counted with headers) is cleared.
        if (this.selectedCount != items.size()) {
            selectAll(true);
        } else {
            selectAll(false);
        }
    }

    @Override
    protected void onToolbarExtra() {
        super.onToolbarExtra();
        // The popup opens only for images or videos, and only when the first folder has files.
        if ((this.config.columnCount == 1 || this.config.columnCount == 2)
                && this.folders != null && this.folders.size() > 0 && ((BKFolder) this.folders.get(0)).getFiles() != null && ((BKFolder) this.folders.get(0)).getFiles().size() > 0) {
            this.albumPopup = new AlbumPopup.Builder(this.context).setFolders(this.folders).setListener(i -> onAlbumSelected(i)).build();
            // Gravity 80 anchors the popup to the bottom of the window's decor view.
            this.albumPopup.showAtLocation(getWindow().getDecorView(), 80, 0, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, com.prirevio.filepicker.R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        // Disposes the running load first, so a late result cannot touch views of a destroyed
        // activity.
        if (this.fileListDisposable != null) {
            this.fileListDisposable.dispose();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this.context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileEvent fileEvent) {
        // 1002 updates the storage bar, 1004 updates the chosen location, and 1007 returns the
        // result; other types are ignored.
        int type = fileEvent.type;
        if (type != 1002) {
            if (type == 1004) {
                if (fileEvent.info == null) {
                    return;
                }
                // A new location id is only re-announced with a 1001 event when it differs from
                // the current one, so re-picking the same location posts nothing.
                if (this.config.minDuration != fileEvent.info.id) {
                    EventBus.getDefault().post(new FileEvent(1001, new DirectoryInfo(fileEvent.info.id)));
                }
                this.config.minDuration = fileEvent.info.id;
                this.config.maxDuration = fileEvent.info.folderId;
                String locationText;
                // An empty folder name shows the "请选择目录" prompt in place of a location.
                if (TextUtils.isEmpty(fileEvent.info.folderName)) {
                    locationText = "请选择目录";
                } else {
                    locationText = fileEvent.info.folderName;
                }
                this.config.rootPath = locationText;
                this.selectLocationText.setText(this.config.rootPath);
                if (fileEvent.info.pending && !this.config.showHidden) {
                    this.pendingFolderId = fileEvent.info.folderId;
                }
            } else if (type == 1007) {
                // Ignores finish signals for any location other than the current one, so a stale
                // 1007 cannot close the picker.
                if (this.config == null || fileEvent.info == null || this.config.minDuration != fileEvent.info.id) {
                    return;
                }
                if (this.config.selectedFiles != null && this.config.selectedFiles.size() >= 1) {
                    Context context = this.context;
                    // Result code -1 is Activity.RESULT_OK; the intent carries both location ids
                    // and config.selectedFiles.
                    setResult(-1, PickerResultBuilder.buildResultIntent(context, this.config.minDuration, this.config.maxDuration, this.config.selectedFiles));
                    finish();
                }
            }
        } else if (fileEvent.info != null) {
            // Progress is the used share as a percentage. Example: storageSize 30 and maxStorage
            // 120 give 0.25 × 100, so the bar shows 25.
            this.progressBar.setProgress((int) ((((float) fileEvent.info.storageSize) / ((float) fileEvent.info.maxStorage)) * 100.0f));
            TextView textView = this.availableStorageText;
            StringBuilder sb = new StringBuilder();
            sb.append("可用空间");
            // Free space is maxStorage minus storageSize; for the example above that is 90 units,
            // formatted by formatSizeGb.
            sb.append(FormatUtil.formatSizeGb(fileEvent.info.maxStorage - fileEvent.info.storageSize));
            textView.setText(sb.toString());
        }
    }

    /**
     * Starts a new grouped load for a list of BKFile and resets the button and toolbar to an empty
     * selection. Any earlier load still running is disposed so its result cannot overwrite this
     * one.
     */
    public void loadFileList(List list) {
        showLoading("加载中...");
        ViewUtils.disable(this.uploadButton);
        this.uploadButton.setText(getString(R.string.upload_with_num, Integer.valueOf(0)));
        this.toolbar.setRightTitle("全选");
        // The header counters and allFiles are reset here; buildFileList fills fresh copies on the
        // IO thread and swaps them in when done.
        this.allFiles = new ArrayList();
        this.selectedCount = 0;
        this.allFolderCount = 0;
        this.unuploadedFolderCount = 0;
        if (this.fileListDisposable != null) {
            this.fileListDisposable.dispose();
        }
        this.fileListDisposable = Observable.just(list).map(files -> buildFileList((List) files))
                .subscribeOn(IoScheduler.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> updateFileList((List) result));
    }

    /**
     * Shows allFiles with every check cleared and labels the second tab with the row count minus
     * the header rows (status 2) found on the way.
     */
    public void showAllTab() {
        int i = 0;
        for (BKFile bkFile : (List<BKFile>) this.allFiles) {
            bkFile.setChecked(false);
            if (bkFile.getStatus() == 2) {
                i++;
            }
        }
        this.adapter.setItems(this.allFiles);
        if (this.tabLayout.getTabCount() > 1) {
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(1);
            if (tabAt != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("全部(");
                sb.append(this.allFiles.size() - i);
                sb.append(")");
                tabAt.setText(sb.toString());
            }
        }
    }

    /**
     * Sets every row, headers included, to the given state. Only file rows go into selectedList,
     * and selectedCount becomes the full row count so onToolbarAction can toggle back.
     */
    public void selectAll(boolean checked) {
        List items = this.adapter.getItems();
        this.selectedList.clear();
        this.selectedCount = checked ? items.size() : 0;
        this.toolbar.setRightTitle(checked ? "全不选" : "全选");
        for (BKFile bkFile : (List<BKFile>) items) {
            bkFile.setChecked(checked);
            if (checked && bkFile.getStatus() != 2) {
                this.selectedList.add(bkFile);
                bkFile.getSize();
            }
        }
        // When unchecking, selectedList stays empty, so the button below turns disabled and shows
        // 0.
        if (!checked) {
            this.selectedList.clear();
        }
        int size = this.selectedList.size();
        ViewUtils.setEnabled(size > 0, this.uploadButton);
        if (size <= 0) {
            this.uploadButton.setText(getString(R.string.upload_with_num, Integer.valueOf(size)));
        } else {
            String countText = size > 999 ? "999+" : String.valueOf(size);
            this.uploadButton.setText(getString(R.string.upload_with_str, countText));
        }
        this.adapter.setItems(items);
    }

    /**
     * Runs loadUnuploadedFiles on the IO scheduler and updates the adapter and first tab on the
     * main thread. The empty string is only a placeholder input for the chain.
     */
    public void showUnuploadedTab() {
        showLoading("加载中...");
        Observable.just("").map(str -> loadUnuploadedFiles((String) str))
                .subscribeOn(IoScheduler.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(num -> updateUnuploadedTab((Integer) num));
    }
}
