/*
 * Holds the recycle bin's rows and the user's selection, and drives the server calls that load,
 * restore and permanently delete them. A load response goes through handleRecycleData, which
 * builds allItems, sorts them newest-deleted first and lays them out as displayItems with a date
 * row before each group. toggleItem and selectAll then keep isChecked, selectedItems and
 * selectedCount in step with that list. Batch calls send the selected node ids as one comma-joined
 * string. Results reach the screen through the RecycleBinView given to the constructor.
 */
package app.recycle;

import app.cache.FileCache;
import doc.DocInfoBuilder;
import app.filetype.FileIcons;
import app.util.TimeFormatter;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.HasFileOperationPermission;
import com.alranix.drivepro.model.RecycleData;
import com.alranix.drivepro.model.RecycleDataRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecycleBinPresenterImpl implements RecycleBinPresenter {

    RecycleBinView view;

    public RecycleBinPresenterImpl(RecycleBinView v) {
        this.view = v;
        allItems = new ArrayList<>();
        displayItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
    }



    List<RecycleData> allItems;
    /**
     * Number of non-header rows last laid out by buildDisplayList; selectedCount is compared
     * against it to decide whether everything is selected.
     */
    int itemCount = 0;

    List<RecycleData> displayItems;
    List<RecycleData> selectedItems;
    /**
     * Kept beside selectedItems rather than derived from it; toggleItem and selectAll adjust it by
     * hand.
     */
    int selectedCount = 0;


    /**
     * Runs after a successful batch restore. Each selected row is unchecked and rebuilt as a
     * document object for the file cache. The selection is then reset, and the view gets
     * displayItems together with those documents.
     */
    private void removeLocalItems() {
        if (selectedItems == null || selectedItems.size() == 0) {
            return;
        }
        List removedDocs = new ArrayList<>();
        for (RecycleData recycle : selectedItems) {
            recycle.isChecked = false;
            Object doc = DocInfoBuilder.create(100)
                    .quqiId(recycle.quqiId)
                    .nodeId(recycle.nodeId)
                    .parentId(recycle.parentId)
                    .fileType(recycle.fileType)
                    .name(recycle.name)
                    .editTime(recycle.editTime)
                    .size(recycle.size)
                    .deleteUserName(recycle.deleteUserName)
                    .childNum(recycle.childNum)
                    .build();
            removedDocs.add(doc);
        }
        selectedItems.clear();
        selectedCount = 0;

        if (removedDocs.size() > 0) {
            FileCache.getInstance().updateDocs(removedDocs);
        }
        view.onItemsRemoved(displayItems, removedDocs);
    }

    /**
     * Restores the selected rows in one request. Ids are joined with commas and the trailing comma
     * is dropped, e.g. ids 5 and 9 give "5,9," and then "5,9". The first selected row's quqiId is
     * sent for the whole batch. On success removeLocalItems clears the selection; on error the
     * loading indicator is dismissed and onBatchResult reports failure with isRemovePanel echoed
     * back.
     */
    public void batchRestore(final boolean isRemovePanel) {
        if (selectedItems == null || selectedItems.size() <= 0) {
            return;
        }
        StringBuilder nodeIds = new StringBuilder();
        for (RecycleData item : selectedItems) {
            nodeIds.append(item.nodeId);
            nodeIds.append(",");
        }
        // Stops before any loading UI when the text is shorter than one character plus its comma.
        if (nodeIds.length() < 2) {
            return;
        }
        view.showLoading("处理中...");
        view.setBatchRunning(true);
        nodeIds.deleteCharAt(nodeIds.length() - 1);
        RequestController.INSTANCE.batchRestore(selectedItems.get(0).quqiId, nodeIds.toString(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                removeLocalItems();
            }

            @Override
            public void onException(Throwable exception, String errmsg) {
                view.dismissLoading();
                view.onBatchResult(isRemovePanel, false, errmsg == null ? "恢复失败" : errmsg);
            }

            @Override
            public void onFailure(int code, String errmsg) {
                view.dismissLoading();
                view.onBatchResult(isRemovePanel, false, errmsg);
            }
        });
    }

    /**
     * Permanently deletes the selected rows through batchSmash, building the id string as
     * batchRestore does; here the comma is removed before loading is shown, and setBatchRunning
     * receives false.
     */
    public void batchDelete(final boolean isRemovePanel) {
        if (selectedItems == null || selectedItems.size() <= 0) {
            return;
        }
        StringBuilder nodeIds = new StringBuilder();
        for (RecycleData item : selectedItems) {
            nodeIds.append(item.nodeId);
            nodeIds.append(",");
        }
        if (nodeIds.length() < 2) {
            return;
        }
        nodeIds.deleteCharAt(nodeIds.length() - 1);
        view.showLoading("处理中...");
        view.setBatchRunning(false);
        RequestController.INSTANCE.batchSmash(selectedItems.get(0).quqiId, nodeIds.toString(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
            }

            @Override
            public void onException(Throwable exception, String errmsg) {
                view.dismissLoading();
                view.onBatchResult(isRemovePanel, false, errmsg == null ? "删除失败" : errmsg);
            }

            @Override
            public void onFailure(int code, String errmsg) {
                view.dismissLoading();
                view.onBatchResult(isRemovePanel, false, errmsg);
            }
        });
    }

    /**
     * Entry point for the batch buttons. isRestore chooses restore or delete and is also handed on
     * as isRemovePanel, so it returns as the first argument of onBatchResult.
     */
    @Override
    public void batchOperate(boolean isRestore) {
        if (selectedItems == null || selectedItems.size() <= 0) {
            return;
        }
        if (isRestore) {
            batchRestore(isRestore);
        } else {
            batchDelete(isRestore);
        }
    }

    /**
     * Flips one row's isChecked. For rows that aren't date headers, it also adds the row to or
     * removes it from the selection and moves selectedCount by one. The all-selected flag is true
     * when selectedCount equals itemCount, e.g. 3 of 3; the count sent is selectedItems.size().
     */
    @Override
    public void toggleItem(int position) {
        // Only a position at or past the end is ignored here.
        if (displayItems == null || displayItems.size() <= position) {
            return;
        }
        RecycleData recycle = displayItems.get(position);
        // The flip comes before the header test, so a header row's isChecked toggles even though
        // no counts change.
        recycle.isChecked = !recycle.isChecked;
        // date header rows are not counted as selections
        if (recycle.itemType == 100) {
            return;
        }
        if (recycle.isChecked) {
            selectedCount++;
            selectedItems.add(recycle);
        } else {
            selectedCount--;
            selectedItems.remove(recycle);
        }
        view.updateSelection(displayItems, selectedItems.size(), !(selectedCount != itemCount));
    }

    /**
     * Arguments are reversed to sort descending: deleteTime 300, 100, 200 becomes 300, 200, 100.
     */
    private static int compareByDeleteTimeDesc(RecycleData a, RecycleData b) {
        return Long.compare(b.deleteTime, a.deleteTime);
    }

    /**
     * buildDisplayList adds a header each time date differs between neighbours, so the order set
     * here decides where headers fall.
     */
    public void sortItems() {
        Collections.sort(allItems, RecycleBinPresenterImpl::compareByDeleteTimeDesc);
    }

    /**
     * Rebuilds displayItems from allItems, inserting a row built from the date alone whenever a
     * row's date differs from the previous one, and counts only real rows. For dates A, A, B the
     * result is header A, row, row, header B, row: five display rows, itemCount 3.
     */
    public void buildDisplayList() {
        displayItems.clear();
        itemCount = 0;
        String lastDate = "";
        for (RecycleData recycle : allItems) {
            if (!lastDate.equals(recycle.date)) {
                lastDate = recycle.date;
                displayItems.add(new RecycleData(lastDate));
            }
            itemCount++;
            displayItems.add(recycle);
        }
        view.showRecycleItems(displayItems);
    }

    /**
     * With isSelectAll true, every row is unchecked and the selection is emptied. With false it
     * toggles: if selectedCount is below itemCount, e.g. 2 of 5, all rows are checked and the
     * count becomes 5; if all 5 are selected, all are unchecked and the count drops to 0.
     */
    @Override
    public void selectAll(boolean isSelectAll) {
        if (selectedItems == null) {
            return;
        }
        selectedItems.clear();
        boolean isSelected;
        if (isSelectAll) {
            selectedCount = 0;
            isSelected = false;
        } else {
            // toggle: select everything unless everything is already selected
            isSelected = selectedCount != itemCount;
            selectedCount = isSelected ? itemCount : 0;
        }
        // Header rows get isChecked too, but only rows with itemType 0 enter selectedItems.
        for (RecycleData item : displayItems) {
            item.isChecked = isSelected;
            if (item.itemType == 0) {
                selectedItems.add(item);
            }
        }
        // The loop adds rows even when unchecking, so the list is emptied again here.
        if (!isSelected) {
            selectedItems.clear();
        }
        view.updateSelection(this.displayItems, selectedItems.size(), isSelected);
    }

    /**
     * Fetches the bin for qid. A non-null payload is rebuilt through handleRecycleData. A null one
     * clears the selection and itemCount and hands the view null rather than an empty list.
     */
    @Override
    public void loadRecycleBin(long qid) {
        RequestController.INSTANCE.getRecycleBin(qid, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                RecycleDataRes res = (RecycleDataRes) response.data;
                if (res != null) {
                    handleRecycleData(res);
                } else {
                    selectedItems.clear();
                    itemCount = 0;
                    view.showRecycleItems(null);
                }
            }

            @Override
            public void onException(Throwable exception, String errmsg) {
                view.showLoadError(errmsg == null ? "获取失败" : errmsg);
            }

            @Override
            public void onFailure(int code, String errmsg) {
                view.showLoadError(errmsg);
            }
        });
    }

    /**
     * Rebuilds allItems from scratch: dirs get the folder icon and their childNum, and files get a
     * type icon and childNum 0. The selection goes with the old rows.
     */
    public void handleRecycleData(RecycleDataRes res) {
        // Runs against the old displayItems, so the previous rows are unchecked and the view sees
        // a cleared selection before the new list arrives.
        selectAll(true);
        allItems.clear();
        List<RecycleDataRes.File> dirList = res.dirs;
        if (dirList != null && dirList.size() > 0) {
            for (RecycleDataRes.File f : res.dirs) {
                RecycleData recycle = new RecycleData(f.name, f.qid, f.nid, f.tid, f.parentId, true, f.size, f.deleteTime, "dir", f.deleteUserName, f.editTime, f.childNum);
                recycle.date = TimeFormatter.formatRelativeDay(f.deleteTime);
                recycle.iconDefault = FileIcons.dirIcon;
                allItems.add(recycle);
            }
        }
        List<RecycleDataRes.File> fileList = res.files;
        if (fileList != null && fileList.size() > 0) {
            for (RecycleDataRes.File f : res.files) {
                RecycleData recycle = new RecycleData(f.name, f.qid, f.nid, f.tid, f.parentId, false, f.size, f.deleteTime, f.fileType, f.deleteUserName, f.editTime, 0);
                recycle.date = TimeFormatter.formatRelativeDay(f.deleteTime);
                recycle.iconDefault = FileIcons.iconForTypeName(recycle.fileType);
                allItems.add(recycle);
            }
        }
        sortItems();
        buildDisplayList();
    }

    /**
     * Asks the server whether smashId may be restored. If the answer denies it, the selection is
     * cleared first, then onPermissionChecked reports the result. A null payload, an exception or
     * a failure produce no view call.
     */
    @Override
    public void restoreItem(long smashId) {
        RequestController.INSTANCE.getRecycleBinRestore(smashId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                HasFileOperationPermission per = (HasFileOperationPermission) response.data;
                if (per != null) {
                    if (!per.isAllow) {
                        selectAll(true);
                    }
                    view.onPermissionChecked(per.isAllow);
                }
            }

            @Override
            public void onException(Throwable exception, String errmsg) {
            }

            @Override
            public void onFailure(int code, String errmsg) {
            }
        });
    }
}
