/*
 * Keeps one flat list of download records with section headers inserted, and drives selection,
 * deletion and opening of its entries. loadData fetches the records on the IO scheduler and hands
 * them to reloadData on the main thread. reloadData groups them into running or stopped, failed
 * and completed sections and attaches a transfer listener to each record. Those listeners and the
 * public actions then change the shared counters and the list in place, and push updates through
 * DownloadListOutput.
 */
package app.download.list;

import android.text.TextUtils;

import com.alranix.drivepro.utils.transfer.TransferState;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoHelper;
import com.alranix.drivepro.utils.transfer.iterface.TransferListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.prefs.AppPrefs;

import schedulers.IoScheduler;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import io.reactivex.functions.Function;

/**
 * Groups download records into an in-progress and a completed section and
 * handles selection, deletion, opening and sharing of the entries.
 */
public class DownloadListPresenter implements DownloadListLogic {
    private DownloadListOutput view;

    /**
     * Null until loadData delivers. After that, reloadData and rebuildList reorder it in place,
     * with header entries mixed among the records.
     */
    private List<DownloadInfo> items;
    /**
     * Number of record entries, not counting headers. Selection compares checkedCount with it to
     * tell whether everything is checked.
     */
    private int visibleCount = 0;
    private int checkedCount = 0;
    /**
     * Records in a started state. It decides whether the in-progress header's button state is 1 or
     * 2.
     */
    private int startingCount = 0;
    /**
     * Started, stopped and failed records together. This is the number shown in the in-progress
     * header.
     */
    private int downloadingCount = 0;
    /**
     * While true, taps toggle checks instead of opening files.
     */
    private boolean selectMode = false;

    public DownloadListPresenter(DownloadListOutput view) {
        this.view = view;
    }

    @Override
    public void setGroupState(int type, int groupMenuType) {
        if (items == null) return;
        // Selection mode ends here, but checks stay set and checkedCount is left unchanged.
        selectMode = false;
        if (type == 2) {
            startingCount = 0;
        } else {
            startingCount = groupMenuType;
        }
        if (downloadingCount > 0 && items.size() > 0) {
            // Entry 0 is the in-progress header whenever downloadingCount is positive, because the
            // regrouping methods add that header first.
            items.get(0).setGroupButtonState(type);
        }
        view.updateList(items, selectMode);
    }

    @Override
    public void openItem(int position) {
        if (items == null || items.size() <= position) return;
        // Taps on entries of item type 101 are ignored.
        if (items.get(position).getItemType() == 101) return;

        if (selectMode) { // 选中状态
            toggleCheck(position);
        } else {
            DownloadInfo downloadInfo = items.get(position);
            // Outside selection mode, only completed transfers open. Taps on any other record do
            // nothing.
            if (!TransferState.isComplete(downloadInfo.transferState)) return;
            if (TextUtils.isEmpty(downloadInfo.path)) {
                view.showMissingFile(position);
            } else {
                File file = new File(downloadInfo.path);
                if (!file.exists()) {
                    view.showMissingFile(position);
                    return;
                }
                // A fileType of "jp-apk" sends the path to installApk. Any other type opens the
                // File.
                if (!TextUtils.isEmpty(downloadInfo.fileType) &&
                        "jp-apk".equals(downloadInfo.fileType)) {
                    view.installApk(downloadInfo.path);
                } else {
                    view.openFile(file);
                }
            }
        }
    }

    @Override
    public void beginSelection(int position) {
        if (items == null || items.size() <= position) return;
        if (items.get(position).getItemType() == 101) return;
        if (selectMode) return;
        selectMode = true;
        // setAllChecked also turns selectMode off, and toggleCheck turns it back on. Clearing
        // first and then toggling leaves exactly one entry checked and checkedCount at 1, whatever
        // was checked before.
        setAllChecked(false);
        toggleCheck(position);
    }

    @Override
    public void deleteChecked(boolean deleteFile) {
        if (items == null || items.size() < 1) return;
        List<String> checkedIds = new ArrayList<>();
        List<DownloadInfo> incomplete = new ArrayList<>();
        Iterator iterator = items.iterator();
        List<String> filePaths = new ArrayList<>();
        while (iterator.hasNext()) {
            DownloadInfo downloadInfo = (DownloadInfo) iterator.next();
            // A checked unfinished record stays in the list and is gathered for the page. A
            // checked finished record is removed now and queued for database and file deletion.
            if (downloadInfo.isChecked) {
                if (TransferState.isNoComplete(downloadInfo.getTransferState())) {
                    incomplete.add(downloadInfo);
                } else {
                    iterator.remove();
                    checkedIds.add(downloadInfo.taskId);
                    filePaths.add(downloadInfo.path);
                }

                // Counted down for every checked entry, finished or not.
                visibleCount--;
            }
        }
        // Files are deleted on the IO scheduler only when deleteFile is set. Empty paths and files
        // that do not exist are skipped.
        if (deleteFile && filePaths.size() > 0) {
            Observable.just(filePaths)
                    .map(new Function<List<String>, Boolean>() {
                        @Override
                        public Boolean apply(List<String> paths) {
                            for (String path : paths) {
                                if (!TextUtils.isEmpty(path)) {
                                    File file = new File(path);
                                    if (file.exists()) file.delete();
                                }
                            }
                            return true;
                        }
                    })
                    .subscribeOn(IoScheduler.get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
        // Only finished entries are in this list of task ids.
        DownloadInfoHelper.deleteByTaskIds(checkedIds);
        selectMode = false;
        checkedCount = 0;
        if (items.size() > 0) {
            if (items.get(items.size() - 1).getItemType() == 101) {
                items.remove(items.size() - 1);
            }
        }
        // Unfinished downloads need confirmation before they are removed
        if (incomplete.size() > 0) {
            view.removeUnfinished(incomplete);
        } else {
            // Regrouping rebuilds the headers and resets visibleCount from the records that
            // remain.
            rebuildList();
        }
        view.updateSelectionState(selectMode, checkedCount, false);
    }

    @Override
    public void deleteItem(int position) {
        if (items == null || items.size() <= position) return;
        DownloadInfo downloadInfo = items.get(position);
        // The database record is deleted by task id. The file on disk is not touched here.
        DownloadInfoHelper.deleteByTaskId(downloadInfo.getTaskId());
        items.remove(position);
        visibleCount--;
        view.updateList(items, false);

        // For an unfinished record, the stored failed-download count drops by one, so a stored 3
        // becomes 2. Finished records leave it alone.
        if (TransferState.isNoComplete(downloadInfo.getTransferState())) {
            int failNum = AppPrefs.getInstance().getTransferDownloadFailedNum() - 1;
            AppPrefs.getInstance().setTransferDownloadFailedNum(failNum);
        }
    }

    @Override
    public void requestDeleteChecked() {
        if (items == null) return;
        boolean isNoCompleted = false;
        boolean isCompleted = false;
        for (DownloadInfo downloadInfo : items) {
            // Entries of item type 101 and unchecked entries are skipped. The scan stops as soon
            // as it has seen both a finished and an unfinished checked record.
            if (downloadInfo.getItemType() == 101) continue;
            if(!downloadInfo.isChecked){
                continue;
            }
            if (TransferState.isNoComplete(downloadInfo.getTransferState())) {
                isNoCompleted = true;
            } else {
                isCompleted = true;
            }
            if (isNoCompleted && isCompleted) {
                break;
            }
        }
        // Any checked unfinished record leads to confirmDeleteUnfinished, whose flag says whether
        // finished ones are checked too. Only finished checks, or none at all, lead to
        // showDeleteDialog.
        if (isNoCompleted) {
            view.confirmDeleteUnfinished(isCompleted);
        } else {
            view.showDeleteDialog();
        }

    }

    @Override
    public void deleteItems(List<DownloadInfo> fail) {
        if (fail == null || fail.size() < 1) return;
        List<String> filePaths = new ArrayList<>();
        for (DownloadInfo downloadInfo : fail) {
            // A record that is not in the list is not counted down, but its path is still queued
            // for file deletion.
            if (items.contains(downloadInfo)) {
                items.remove(downloadInfo);
                visibleCount--;
            }
            filePaths.add(downloadInfo.path);
        }
        selectMode = false;
        checkedCount = 0;

        if (filePaths.size() > 0) {
            Observable.just(filePaths)
                    .map(new Function<List<String>, Boolean>() {
                        @Override
                        public Boolean apply(List<String> paths) {
                            for (String path : paths) {
                                if (!TextUtils.isEmpty(path)) {
                                    File file = new File(path);
                                    if (file.exists()) file.delete();
                                }
                            }
                            return true;
                        }
                    })
                    .subscribeOn(IoScheduler.get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
        // rebuildList recounts everything and also rewrites the stored failed-download count.
        rebuildList();
        view.updateSelectionState(selectMode, checkedCount, false);
    }

    @Override
    public void onItemButtonClick(int position) {
        // A click on the row button needs nothing here.
    }

    @Override
    public boolean handleBack() {
        if (selectMode) {
            selectMode = false;
            setAllChecked(false);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void openCheckedFolder() {
        if (items == null) return;

        DownloadInfo downloadInfo = null;
        // Only the first checked entry in list order is used. With nothing checked, the page shows
        // a toast instead.
        for (DownloadInfo info : items) {
            if (info.isChecked) {
                downloadInfo = info;
                break;
            }
        }
        if (downloadInfo != null) {
            view.openOnlineFolder(downloadInfo);
        } else {
            view.showToast("请等待下载完成");
        }
    }

    @Override
    public void toggleItem(int position) {
        toggleCheck(position);
    }


    /**
     * Groups a freshly loaded list. Every check is cleared, each record gets a new transfer
     * listener, and the page then receives the whole list through setList. Data types are 0 for
     * started, 1 for stopped, 2 for failed and 3 for anything else. Example: 2 started, 1 stopped,
     * 1 failed and 3 completed records give downloadingCount 4 and startingCount 2. The list then
     * holds a header showing 4 with button state 1, the three in-progress records, the failed one,
     * a completed header showing 3 and the three completed records, and visibleCount is 7.
     */
    public void reloadData() {
        downloadingCount = 0;
        startingCount = 0;
        visibleCount = 0;
        List<DownloadInfo> downloading = new ArrayList<>();
        List<DownloadInfo> fail = new ArrayList<>();
        List<DownloadInfo> downloaded = new ArrayList<>();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            final DownloadInfo downloadInfo = (DownloadInfo) iterator.next();
            downloadInfo.setChecked(false);
            if (TransferState.isStartState(downloadInfo.getTransferState())) {
                startingCount++;
                downloadInfo.setItemDataType(0);
                downloading.add(downloadInfo);
            } else if (TransferState.isStopState(downloadInfo.getTransferState())) {
                downloadInfo.setItemDataType(1);
                downloading.add(downloadInfo);
            } else if (TransferState.isFailed(downloadInfo.getTransferState())) {
                downloadInfo.setItemDataType(2);
                fail.add(downloadInfo);
            } else {
                downloadInfo.setItemDataType(3);
                downloaded.add(downloadInfo);
            }
            // The listener is bound to this record and this presenter. A later reloadData replaces
            // it, while rebuildList keeps it.
            downloadInfo.setDownloadListener(new TransferListener() {
                @Override
                public void onStart() {
                    // The running count rises only on a change into data type 0, so repeated
                    // start-like callbacks do not inflate startingCount.
                    if (downloadInfo.getItemDataType() != 0) {
                        startingCount += 1;
                    }
                    // This must run before the data type becomes 0, because moveFailedItem only
                    // moves records still marked 2.
                    moveFailedItem(downloadInfo);
                    downloadInfo.setItemDataType(0);
                    updateGroupHeader();
                }

                @Override
                public void onLoading(long progress, long total) {
                    // indexOf gives the row to refresh, or -1 when the record is no longer in the
                    // list.
                    int position = items.indexOf(downloadInfo);
                    view.updateProgress(position);
                }

                @Override
                public void onPaused() {
                    if (downloadInfo.getItemDataType() == 0) {
                        startingCount -= 1;
                    }
                    downloadInfo.setItemDataType(1);
                    downloadInfo.setNetworkLevel(0);
                    updateGroupHeader();
                }

                @Override
                public void onRemoved() {
                    // Records already removed are ignored, so the counters drop at most once per
                    // record.
                    if(!items.contains(downloadInfo)){
                        return;
                    }
                    if (downloadInfo.getItemDataType() == 0) {
                        startingCount -= 1;
                    }
                    downloadingCount -= 1;
                    items.remove(downloadInfo);
                    visibleCount--;
                    updateGroupHeader();
                }

                @Override
                public void onSuccess() {
                    // Success or failure moves the record into another group, so the whole list is
                    // regrouped.
                    rebuildList();
                }

                @Override
                public void onFailure() {
                    rebuildList();
                }

                @Override
                public void onWaitingWifi() {
                    // Waiting states count as running, just as in onStart.
                    if (downloadInfo.getItemDataType() != 0) {
                        startingCount += 1;
                    }
                    moveFailedItem(downloadInfo);
                    downloadInfo.setItemDataType(0);
                    updateGroupHeader();
                }

                @Override
                public void onWaitingNetwork() {
                    if (downloadInfo.getItemDataType() != 0) {
                        startingCount += 1;
                    }
                    moveFailedItem(downloadInfo);
                    downloadInfo.setItemDataType(0);
                    updateGroupHeader();
                }

                @Override
                public void onWaiting() {
                    if (downloadInfo.getItemDataType() != 0) {
                        startingCount += 1;
                    }
                    moveFailedItem(downloadInfo);
                    downloadInfo.setItemDataType(0);
                    updateGroupHeader();
                }
            });

        }
        items.clear();
        // Failed records count toward the in-progress header along with started and stopped ones.
        downloadingCount = downloading.size() + fail.size();
        int complete = downloaded.size();

        // Section headers: in progress (running or stopped) and completed
        if (downloadingCount > 0) {
            // Button state is 1 when any record is running, and 2 otherwise.
            items.add(new DownloadInfo("下载中(" + downloadingCount + ")", startingCount > 0 ? 1 : 2));
        }
        items.addAll(downloading);
        items.addAll(fail);
        if (complete > 0) {
            items.add(new DownloadInfo("下载完成(" + complete + ")", 0));
        }
        items.addAll(downloaded);
        visibleCount = downloading.size() + downloaded.size() + fail.size();
        view.setList(items);
        // The stored failed-download count is reset to the number of records not yet complete.
        AppPrefs.getInstance().setTransferDownloadFailedNum(downloading.size() + fail.size());
    }

    /**
     * Regroups the current list in place like reloadData, but keeps checks and listeners and
     * refreshes the page through updateList with the current selection mode. An entry matching
     * none of the started, stopped, failed or complete states is dropped, not treated as
     * completed.
     */
    public void rebuildList() {
        downloadingCount = 0;
        startingCount = 0;
        visibleCount = 0;
        List<DownloadInfo> downloading = new ArrayList<>();
        List<DownloadInfo> fail = new ArrayList<>();
        List<DownloadInfo> downloaded = new ArrayList<>();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            DownloadInfo downloadInfo = (DownloadInfo) iterator.next();
            if (TransferState.isStartState(downloadInfo.getTransferState())) {
                startingCount++;
                downloadInfo.setItemDataType(0);
                downloading.add(downloadInfo);
            } else if (TransferState.isStopState(downloadInfo.getTransferState())) {
                downloadInfo.setItemDataType(1);
                downloading.add(downloadInfo);
            } else if (TransferState.isFailed(downloadInfo.getTransferState())) {
                downloadInfo.setItemDataType(2);
                fail.add(downloadInfo);
            } else if (TransferState.isComplete(downloadInfo.getTransferState())) {
                downloadInfo.setItemDataType(3);
                downloaded.add(downloadInfo);
            }
        }
        items.clear();
        downloadingCount = downloading.size() + fail.size();
        int complete = downloaded.size();

        if (downloadingCount > 0) {
            items.add(new DownloadInfo("下载中(" + downloadingCount + ")", startingCount > 0 ? 1 : 2));
        }
        items.addAll(downloading);
        items.addAll(fail);
        if (complete > 0) {
            items.add(new DownloadInfo("下载完成(" + complete + ")", 0));
        }
        items.addAll(downloaded);
        visibleCount = downloading.size() + downloaded.size() + fail.size();
        view.updateList(items, selectMode);
        AppPrefs.getInstance().setTransferDownloadFailedNum(downloading.size() + fail.size());
    }

    /**
     * Moves a record still marked failed (data type 2) to index 1, just under the first entry, so
     * [header, A, B, F] becomes [header, F, A, B]. If removing it empties the list, a new
     * in-progress header is added first so that index 1 exists. Records of any other type stay
     * where they are.
     */
    public void moveFailedItem(DownloadInfo downloadInfo) {
        if (items == null) return;
        if (downloadInfo.getItemDataType() == 2) {
            items.remove(downloadInfo);
            if (items.size() <= 0) {
                items.add(new DownloadInfo("下载中(" + downloadingCount + ")", startingCount > 0 ? 1 : 2));
            }
            items.add(1, downloadInfo);
        }
    }

    /**
     * Refreshes entry 0 after a listener has changed the counters. Its name takes the current
     * downloadingCount, and its button state is 1 while anything runs and 2 otherwise. When
     * downloadingCount is zero, both counters reset and entry 0 is removed.
     */
    public void updateGroupHeader() {
        if (items == null) return;
        if (downloadingCount > 0 && items.size() > 0) {
            if (startingCount > 0) {
                items.get(0).setGroupButtonState(1);
                items.get(0).setName("下载中(" + downloadingCount + ")");
            } else {
                startingCount = 0;
                items.get(0).setGroupButtonState(2);
                items.get(0).setName("下载中(" + downloadingCount + ")");
            }
        } else {
            downloadingCount = 0;
            startingCount = 0;
            if (items.size() > 0) {
                items.remove(0);
            }
        }
        // Here checkable comes from checkedCount, not from selectMode.
        view.updateList(items, checkedCount > 0);
    }


    public void toggleCheck(int position) {
        if (items == null || items.size() <= position) return;

        DownloadInfo downloadInfo = items.get(position);
        downloadInfo.isChecked = !downloadInfo.isChecked;

        // checkedCount moves by one on each flip, and selection mode lasts while it is positive.
        // With visibleCount 5 and 4 entries checked, checking the fifth gives 5 and reports
        // everything selected.
        checkedCount = downloadInfo.isChecked ? checkedCount + 1 : checkedCount - 1;
        selectMode = checkedCount > 0;
        view.updateList(items, selectMode);
        view.updateSelectionState(selectMode, checkedCount, checkedCount == visibleCount);
    }

    public void setAllChecked(boolean isChecked) {
        if (items == null) return;
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            DownloadInfo downloadInfo = (DownloadInfo) iterator.next();
            // Entries of item type 101 are skipped, so checkedCount is set straight to
            // visibleCount or 0 instead of being counted.
            if (downloadInfo.getItemType() == 101) continue;
            downloadInfo.isChecked = isChecked;
        }
        if (isChecked) {
            checkedCount = visibleCount;
        } else {
            checkedCount = 0;
        }
        selectMode = checkedCount > 0;
        view.updateList(items, selectMode);
        view.updateSelectionState(selectMode, checkedCount, isChecked);
    }

    @Override
    public void loadData() {
        Observable.just("")
                .map(new Function<String, List<DownloadInfo>>() {
                    @Override
                    public List<DownloadInfo> apply(String s) {
                        // Runs on the IO scheduler, and the result is handled on the Android main
                        // thread.
                        return DownloadInfoHelper.getAllData();
                    }
                })
                .subscribeOn(IoScheduler.get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DownloadInfo>>() {
                    @Override
                    public void accept(List<DownloadInfo> itemList) {
                        // A null result leaves the current items untouched.
                        if(itemList!=null){
                            items = itemList;
                            reloadData();
                        }
                    }
                });
    }

    @Override
    public void openItemFolder(int position) {
        if (items == null || items.size() <= position) return;

        DownloadInfo downloadInfo = items.get(position);
        // Like openItem, only completed transfers are acted on here.
        if (downloadInfo != null && TransferState.isComplete(downloadInfo.transferState)) {
            view.openOnlineFolder(downloadInfo);
        } else {
            view.showToast("请等待下载完成");
        }
    }

    @Override
    public void selectAll() {
        selectMode = true;
        // Works as a toggle: when every record is checked it clears them all, otherwise it checks
        // them all. setAllChecked then recomputes selectMode, so clearing everything ends
        // selection mode despite the line above.
        setAllChecked(checkedCount != visibleCount);
    }
}
