/*
 * Lists the contents of one folder, opening a nested instance of this fragment for each tapped
 * directory and toggling a checked flag for each tapped file. initListeners reads the arguments
 * written by newInstance, creates the adapter and calls loadFiles, which picks a LocalFileScanner
 * method by dirType, after which refreshList puts folders before files, each group sorted by the
 * stored sort type. Selection state lives in selectedFiles and selectedBytes and is pushed to the
 * host after every change; the host must be a LocalExplorerActivity because it is cast to one.
 * initListeners needs recyclerView from initViews and activity from initData to be set first, and
 * EventBus delivery is limited to the span between onResume and onPause.
 */
package com.prirevio.filepicker.activity.localExplorer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.filepicker.R;
import com.prirevio.filepicker.activity.base.BaseFragment;
import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.filepicker.db.FilePickerDaoHelper;
import com.prirevio.filepicker.db.UploadedFile;
import com.prirevio.filepicker.db.UploadedFileDao;
import com.prirevio.filepicker.util.FileDataCache;
import com.prirevio.filepicker.util.LocalFileScanner;
import com.prirevio.library.widget.EEmptyView;
import com.prirevio.library.widget.ItemLineDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import scan.ScanResult;

import utils.NaturalOrderUtils;
import event.FileEvent;

/**
 * 本地文件夹浏览列表，支持勾选文件
 */
public class LocalExplorerFragment extends BaseFragment {
    private String folderName;
    private String folderPath;
    /**
     * Selects the scan in loadFiles; -1, which is both the default and the value given to nested
     * folders, falls through to scanDirectory on folderPath.
     */
    private int dirType;
    private boolean isRootDir;
    /**
     * Same list object the adapter is given; refreshList reorders it in place, so its indices keep
     * matching the positions passed to onItemClicked.
     */
    private List<BKFile> files;
    private LocalExplorerAdapter adapter;
    private RecyclerView recyclerView;
    private FragmentActivity activity;
    private boolean hasSelection = false;
    private String passportId;
    /**
     * Copied from the scan result's fileCount and handed unchanged to the host with each selection
     * update.
     */
    private int selectLimit = 0;
    private List<BKFile> selectedFiles;
    private EEmptyView emptyView;
    /**
     * Running total of getSize over checked files, adjusted per click: checking files of 3000 and
     * 5000 bytes gives 8000, and unchecking the first leaves 5000.
     */
    private long selectedBytes = 0;

    private void onItemClicked(int position) {
        // -1 is RecyclerView.NO_POSITION, reported when the tapped holder is no longer bound; an
        // index past the list end is dropped as well.
        if (position == -1 || files == null || position >= files.size() || activity == null) {
            return;
        }

        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }

        BKFile file = files.get(position);
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            // Entering a subfolder starts with no selection, so the host is told zero files and
            // zero bytes.
            selectedFiles.clear();
            selectedBytes = 0;

            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setBreadCrumbTitle(file.name);
            // The child gets type -1 and isRootDir false, so it scans file.getPath() with
            // scanDirectory and hides the category bar, while passportId is passed on so uploaded
            // records keep being looked up.
            ft.replace(R.id.fl_content, LocalExplorerFragment.newInstance(file.getName(), file.getPath(), -1, false, passportId));
            // Back navigation pops this transaction and shows this folder again;
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved.
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();

            ((LocalExplorerActivity) activity).setSelectedFiles(selectedFiles, selectLimit, 0);

        } else {
            // 勾选或取消勾选文件
            file.setChecked(!file.isChecked());
            // Resending the same list redraws the toggled check mark.
            adapter.setItems(files);
            if (file.isChecked()) {
                selectedFiles.add(file);
                selectedBytes = selectedBytes + file.getSize();
            } else {
                selectedFiles.remove(file);
                selectedBytes = selectedBytes - file.getSize();
            }
            hasSelection = selectedFiles.size() > 0;
            ((LocalExplorerActivity) activity).setSelectedFiles(selectedFiles, selectLimit, selectedBytes);
        }
    }

    private static int compareByName(BKFile o1, BKFile o2) {
        return NaturalOrderUtils.compareNatural(o1.name, o2.name);
    }

    /**
     * The descending variants swap the arguments instead of negating the result.
     */
    private static int compareByNameDesc(BKFile o1, BKFile o2) {
        return NaturalOrderUtils.compareNatural(o2.name, o1.name);
    }

    private static int compareByTime(BKFile o1, BKFile o2) {
        return Long.compare(o1.getDateAdded(), o2.getDateAdded());
    }

    private static int compareByTimeDesc(BKFile o1, BKFile o2) {
        return Long.compare(o2.getDateAdded(), o1.getDateAdded());
    }

    public static LocalExplorerFragment newInstance(String name, String path, int type, boolean isRootDir, String passportId) {
        LocalExplorerFragment fragment = new LocalExplorerFragment();
        Bundle args = new Bundle();
        args.putString("NAME", name);
        args.putString("PATH", path);
        args.putInt("DIR_TYPE", type);
        args.putBoolean("IS_ROOT_DIR", isRootDir);
        args.putString("PASSPORT_ID", passportId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListeners() {
        selectedFiles = new ArrayList<>();
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        folderName = args.getString("NAME", "");
        folderPath = args.getString("PATH", "");
        dirType = args.getInt("DIR_TYPE", -1);
        isRootDir = args.getBoolean("IS_ROOT_DIR", false);
        passportId = args.getString("PASSPORT_ID", "");
        if (activity != null) {
            ((LocalExplorerActivity) activity).setCategoryVisible(isRootDir);
        }

        // The adapter starts empty; loadFiles fills it synchronously on this thread, and the click
        // listener is attached afterwards.
        adapter = new LocalExplorerAdapter(context, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        loadFiles();
        adapter.setItemClickListener(position -> {
            onItemClicked(position);
        });
    }

    @Override
    protected void initData() {
        activity = getActivity();
    }

    @Override
    protected void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ItemLineDecoration(context, 50, 0));
        emptyView = rootView.findViewById(R.id.empty_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.local_explorer_fragment_layout;
    }

    public void loadFiles() {

        List<UploadedFile> uploadedFiles = null;
        // Uploaded records are looked up only with a non-empty passportId and an attached
        // activity; otherwise the scanners receive null.
        boolean hasPassportId = !TextUtils.isEmpty(passportId);
        if (hasPassportId && activity != null) {
            // greenDAO query returning every UploadedFile row whose PassportId equals this
            // fragment's passportId.
            uploadedFiles = FilePickerDaoHelper.getInstance(activity).getUploadedFileDao().queryBuilder().where(UploadedFileDao.Properties.PassportId.eq(passportId)).list();
        }

        ScanResult result;
        // Types 0, 2 and 5 pass the uploaded records, type 1 takes none, and every other value,
        // including -1, scans folderPath.
        switch (dirType) {
            case 0:
                result = LocalFileScanner.scanDownloadFiles(uploadedFiles);
                break;
            case 1:
                result = LocalFileScanner.scanWeChatFiles();
                break;
            case 2:
                result = LocalFileScanner.scanQqFiles(uploadedFiles);
                break;
            case 5:
                result = LocalFileScanner.scanStorageFiles(context, uploadedFiles);
                break;
            default:
                result = LocalFileScanner.scanDirectory(folderPath, uploadedFiles);
                break;
        }
        files = result.getFiles();
        selectLimit = result.fileCount;

        refreshList();

        // With zero entries refreshList returns early and leaves the adapter empty, so only the
        // empty view appears.
        emptyView.setVisibility(files.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void refreshList() {
        // Example with sort type 2: a folder added at 20 and files added at 30 and 10 end up as
        // the folder, then the file at 10, then the file at 30.
        if (files == null || files.size() <= 0) {
            return;
        }
        List<BKFile> folders = new ArrayList<>();
        List<BKFile> apkList = new ArrayList<>();
        for (BKFile BKFile : files) {
            if (BKFile.isDirectory()) {
                folders.add(BKFile);
            } else {
                apkList.add(BKFile);
            }
        }
        sortFiles(apkList);
        sortFiles(folders);
        // Refilling the existing list rather than assigning a new one keeps the adapter, files and
        // click indices on one object.
        files.clear();
        files.addAll(folders);
        files.addAll(apkList);
        adapter.setItems(files);
    }

    public void sortFiles(List<BKFile> fileList) {
        if (fileList == null || fileList.size() <= 0) {
            return;
        }
        Comparator<BKFile> comparator;
        // Read on every call, so a changed setting takes effect at the next refresh; 0 is name
        // ascending, 1 name descending, 2 time ascending and any other value time descending.
        int sortType = FileDataCache.getInstance(context).getSortType();
        switch (sortType) {
            case 0:
                comparator = (o1, o2) -> compareByName(o1, o2);
                break;
            case 1:
                comparator = (o1, o2) -> compareByNameDesc(o1, o2);
                break;
            case 2:
                comparator = (o1, o2) -> compareByTime(o1, o2);
                break;
            default:
                comparator = (o1, o2) -> compareByTimeDesc(o1, o2);
        }
        Collections.sort(fileList, comparator);
    }

    /**
     * Rebuilds the selection from scratch over files only, and folders are never checked. Example:
     * a folder plus files of 1000 and 4000 bytes with selected true gives two files and 5000
     * bytes, while false gives none and 0.
     */
    public void selectAll(boolean selected) {
        if (files == null || activity == null) {
            return;
        }
        selectedBytes = 0;
        selectedFiles.clear();
        for (BKFile BKFile : files) {
            if (BKFile.isDirectory()) {
                continue;
            }
            BKFile.setChecked(selected);
            if (selected) {
                selectedFiles.add(BKFile);
                selectedBytes += BKFile.getSize();
            }
        }
        adapter.setItems(files);
        this.hasSelection = selected;

        ((LocalExplorerActivity) activity).setSelectedFiles(selectedFiles, selectLimit, selectedBytes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When this folder's view is torn down, for example on being replaced by a subfolder or
        // popped, the host is told the selection is empty; nothing is sent if files never loaded.
        if (files != null) {
            if (activity != null) {
                ((LocalExplorerActivity) activity).setSelectedFiles(new ArrayList<>(), selectLimit, 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileEvent event) {
        // Code 1005 only re-sorts the loaded list; it does not rescan the folder.
        if (event.code == 1005) {
            refreshList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration lasts from onResume to onPause, so only the resumed fragment receives
        // events and each register is matched by an unregister, which EventBus needs because it
        // rejects registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // Resetting the title here restores this folder's name when it comes back from the back
        // stack.
        if (activity != null) {
            ((LocalExplorerActivity) activity).setToolbarTitle(folderName);
        }
    }
}
