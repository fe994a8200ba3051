/*
 * Keeps the upload task list shown by an UploadView. It loads every stored UploadInfo row off the
 * main thread and sorts the rows into two groups: an uploading group (uploading and paused rows,
 * then failed rows) and a finished group, each led by a header row. It then pushes the list back
 * to the view. The counters, the edit-mode flag and uploadList are shared state: a rebuild
 * recomputes them from transfer states, while each row's TransferListener adjusts them step by
 * step and patches the header at index 0. Until loadData delivers, uploadList is null and many
 * actions return early.
 */
package app.upload;

import android.text.TextUtils;

import app.prefs.AppPrefs;

import com.alranix.drivepro.utils.transfer.TransferState;
import com.alranix.drivepro.utils.transfer.iterface.TransferListener;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class UploadPresenterImpl implements UploadListView {

    /**
     * Receives every list, progress and button update produced here.
     */
    private UploadView view;
    /**
     * Number of task rows, headers excluded; toggleItemChecked and selectAll compare it with
     * checkedCount to tell whether every row is checked.
     */
    private int totalCount = 0;
    private int checkedCount = 0;
    /**
     * Rows in a start state; above zero the uploading header gets button state 1, otherwise 2.
     */
    private int uploadingCount = 0;
    /**
     * Uploading plus paused plus failed rows; shown in the uploading header's name and stored in
     * AppPrefs as the upload failed number.
     */
    private int unfinishedCount = 0;

    /**
     * Mixed raw list of header rows (item type 101) and task rows. Positions passed in by the view
     * index this list, so they count headers too.
     */
    private List uploadList;
    private boolean editMode = false;

    public UploadPresenterImpl(UploadView view) {
        this.view = view;
    }

    @Override
    public void loadData() {

        Observable.just("")
                .map(new Function() {
                    public List loadAll(String s) {
                        return UploadInfoHelper.getAllData();
                    }

                    @Override
                    public Object apply(Object value) {
                        return loadAll((String) value);
                    }
                })

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public void handle(List uploadInfos) {

                        if (uploadInfos != null) {

                            uploadList = uploadInfos;
                            rebindTasks();

                        }


                    }

                    @Override
                    public void accept(Object value) {
                        handle((List) value);
                    }

                });
    }
    @Override
    public void openCheckedFolder() {

        if (uploadList == null) {
            return;
        }

        UploadInfo uploadInfo = null;
        for (UploadInfo info : (List<UploadInfo>) uploadList) {
            if (info.isChecked) {
                uploadInfo = info;
                break;
            }
        }

        if (uploadInfo != null) {
            view.openOnlineFolder(uploadInfo);
        }else {
            view.showToast("请等待上传完成");
        }
    }

    @Override
    public void deleteItem(int position) {

        if (uploadList == null || uploadList.size() <= position) {
            return;
        }

        UploadInfo uploadInfo = (UploadInfo) uploadList.get(position);
        //删除数据库数据
        UploadInfoHelper.deleteByTaskId(uploadInfo.getTaskId());
        uploadList.remove(position);
        totalCount --;
        view.updateList(uploadList, false);

        if (TransferState.isNoComplete(uploadInfo.getTransferState())) {
            AppPrefs.getInstance().setTransferUploadFailedNum(AppPrefs.getInstance().getTransferUploadFailedNum() - 1);
        }
        regroupTasks();
    }

    @Override
    public void deleteItems(List dataList) {

        if (dataList == null || dataList.size() < 1) {
            return;
        }

        for (UploadInfo uploadInfo : (List<UploadInfo>)dataList) {
            if (uploadList.contains(uploadInfo)) {
                uploadList.remove(uploadInfo);
                totalCount --;
            }
        }

        editMode = false;
        checkedCount = 0;
        regroupTasks();
        view.updateButtons(editMode, checkedCount, false);
    }

    @Override
    public void deleteChecked() {

        if (uploadList == null || uploadList.size() < 1) {
            return;
        }

        List<String> taskIds = new ArrayList<>();
        List<UploadInfo> rebindInfo = new ArrayList<>();

        Iterator<UploadInfo> iterator = uploadList.iterator();
        while (iterator.hasNext()) {
            UploadInfo info = iterator.next();
            if (info.isChecked) {
                if (TransferState.isStopState(info.getTransferState())
                        || TransferState.isStartState(info.getTransferState())) {
                    rebindInfo.add(info);

                }else if (TransferState.isFailed(info.getTransferState())) {
                    rebindInfo.add(info);
                }else {
                    iterator.remove();
                    taskIds.add(info.taskId);

                }

                totalCount --;
            }
        }
        //删除数据库数据
        UploadInfoHelper.deleteByTaskIds(taskIds);
        editMode = false;
        checkedCount = 0;
        // Example: [U, A uploading checked, F, B finished checked]. B is removed, leaving [U, A,
        // F]. F is now a header at the end, so it is dropped, and A goes to removeUnfinished.
        if (uploadList.size() > 0) {
            //101为分组标题项
            if (((UploadInfo) uploadList.get(uploadList.size() - 1)).getItemType() == 101) {
                //删除最后一项
                uploadList.remove(uploadList.size() - 1);
            }
        }

        // When unfinished rows were handed to the view, no regroup happens here, so headers and
        // counts are not rebuilt in that branch.
        if (rebindInfo.size() > 0) {
            view.removeUnfinished(rebindInfo);
        }else {
            regroupTasks();
        }

        view.updateButtons(editMode, checkedCount, false);
    }

    @Override
    public void setGroupState(int state, int count) {

        if (uploadList == null) {
            return;
        }

        editMode = false;
        // Since 2 is the state the rebuilds give when nothing is uploading, the uploading count is
        // zeroed in that case; otherwise it takes the value of count.
        if (state == 2) {
            uploadingCount = 0;
        }else {
            uploadingCount = count;
        }
        //显示暂停或全部开始
        if (unfinishedCount > 0 && uploadList.size() > 0) {
            ((UploadInfo)uploadList.get(0)).setGroupButtonState(state);
        }

        view.updateList(uploadList, editMode);
    }

    @Override
    public void openItem(int position) {

        if (uploadList == null || uploadList.size() <= position) {
            return;
        }

        if (((UploadInfo)uploadList.get(position)).getItemType() == 101) {
            return;
        }
        if (editMode) {
            //便签多选
            toggleItemChecked(position);
        }else {
            UploadInfo uploadInfo = (UploadInfo) uploadList.get(position);

            if (TextUtils.isEmpty(uploadInfo.path)) {
                //上传检查
                view.showMissingFile(position);
                return;
            }

            File file = new File(uploadInfo.path);
            if (!file.exists()) {
                //上传检查
                view.showMissingFile(position);
                return;
            }

            if (!TextUtils.isEmpty(uploadInfo.suffix) && "apk".equals(uploadInfo.suffix)) {
                //上传检查
                view.installApk(uploadInfo.path);
                return;
            }

            view.openFile(file);
        }
    }

    @Override
    public void beginSelection(int position) {

        if (uploadList == null || uploadList.size() <= position) {
            return;
        }

        if (editMode) {
            return;
        }

        editMode = true;
        setAllChecked(false);
        toggleItemChecked(position);
    }

    @Override
    public void openItemFolder(int position) {

        if (uploadList == null || uploadList.size() <= position) {
            return;
        }

        UploadInfo uploadInfo = (UploadInfo) uploadList.get(position);

        if (uploadInfo != null) {
            view.openOnlineFolder(uploadInfo);
        }else {

            view.showToast("请等待下载完成");
        }
    }

    @Override
    public void selectAll() {
        editMode = true;
        //点击全选，保持全选状态，点击取消全选，保持非编辑状态
        setAllChecked(checkedCount != totalCount);
    }

    @Override
    public boolean handleBack() {
        if (editMode) {
            editMode = false;
            setAllChecked(false);
            return false;
        }
        return true;
    }

    /**
     * 单个item选择
     * @param position
     */
    @Override
    public void toggleItem(int position) {

        toggleItemChecked(position);
    }

    @Override
    public void onItemButtonClick(int position) {
    }

    @Override
    public void requestDeleteChecked() {

        if (uploadList == null) {
            return;
        }

        for (UploadInfo uploadInfo : (List<UploadInfo>)uploadList) {
            if (uploadInfo.getItemType() == 101) {
                continue;
            }

            // A checked row that is uploading or paused stops the removal and notifies the view.
            // Otherwise deleteChecked removes the checked rows.
            if (uploadInfo.isChecked && (TransferState.isStartState(uploadInfo.getTransferState())
                    || TransferState.isStopState(uploadInfo.getTransferState()))) {
                view.confirmDeleteUnfinished();
                return;
            }
        }

        deleteChecked();
    }

    /**
     * 重新刷新
     */
    public void rebindTasks() {

        unfinishedCount = 0;
        uploadingCount = 0;
        totalCount = 0;
        //改变group item 未完成的状态和个数
        List<UploadInfo> unfinished = new ArrayList<>();
        List<UploadInfo> uploadFailed = new ArrayList<>();
        List<UploadInfo> uploadFinished = new ArrayList<>();

        for (UploadInfo uploadInfo : (List<UploadInfo>)uploadList) {
            uploadInfo.setChecked(false);

            if (TransferState.isStartState(uploadInfo.getTransferState())) {
                uploadingCount ++;
                uploadInfo.setItemDataType(0);
                 unfinished.add(uploadInfo);
            }else if (TransferState.isStopState(uploadInfo.getTransferState())) {
                uploadInfo.setItemDataType(1);
                unfinished.add(uploadInfo);
            }else if (TransferState.isFailed(uploadInfo.getTransferState())) {
                //上传失败
                uploadInfo.setItemDataType(2);
                uploadFailed.add(uploadInfo);
            }else {
                uploadInfo.setItemDataType(3);
                uploadFinished.add(uploadInfo);
            }

            UploadInfo info = uploadInfo;
            uploadInfo.setUploadListener(new TransferListener() {
                @Override
                public void onWaiting() {
                    // Counts the row only if it was not already type 0, so repeated waiting or
                    // start callbacks do not double count. reorderFailedItem must run before the
                    // type becomes 0, since it only acts on type 2.
                    if (info.getItemDataType() != 0) {
                        uploadingCount ++;
                    }

                    reorderFailedItem(info);
                    info.setItemDataType(0);
                    refreshGroupHeader();

                }

                @Override
                public void onLoading(long speed, long progress) {
                    // indexOf gives the row's current position, since reorders and removals move
                    // rows after binding.
                    view.updateProgress(uploadList.indexOf(info));
                }

                @Override
                public void onSuccess() {
                    // Success and failure move the row between groups, so the whole list is
                    // regrouped rather than patched.
                    regroupTasks();
                }

                @Override
                public void onFailure() {
                    regroupTasks();
                }

                @Override
                public void onPaused() {

                    // Decrements only a row counted as uploading, keeping uploadingCount in step
                    // with type 0 rows.
                    if (info.getItemDataType() == 0) {
                        uploadingCount --;
                    }
                    info.setItemDataType(1);
                    info.setNetworkLevel(0);
                    refreshGroupHeader();
                }

                @Override
                public void onRemoved() {

                    // unfinished and uploadFailed are the lists captured at bind time. Only rows
                    // that were uploading, paused or failed then are removed here; finished rows
                    // ignore this callback.
                    if (unfinished.contains(info) || uploadFailed.contains(info)) {

                        if (info.getItemDataType() == 0) {
                            uploadingCount --;
                        }

                        // When this takes unfinishedCount to 0, refreshGroupHeader drops the
                        // uploading header at index 0.
                        unfinishedCount --;
                        uploadList.remove(info);
                        refreshGroupHeader();
                    }

                }

                @Override
                public void onStart() {
                    if (info.getItemDataType() != 0) {
                        uploadingCount ++;
                    }
                    reorderFailedItem(info);
                    info.setItemDataType(0);
                    refreshGroupHeader();
                }

                @Override
                public void onWaitingNetwork() {

                    if (info.getItemDataType() != 0) {
                        uploadingCount ++;
                    }
                    reorderFailedItem(info);
                    info.setItemDataType(0);
                    refreshGroupHeader();
                }

                @Override
                public void onWaitingWifi() {
                    if (info.getItemDataType() != 0) {
                        uploadingCount ++;
                    }
                    reorderFailedItem(info);
                    info.setItemDataType(0);
                    refreshGroupHeader();
                }
            });





        }

        uploadList.clear();

        unfinishedCount = unfinished.size() + uploadFailed.size();
        int finishedCount = uploadFinished.size();
        //两个header
        if (unfinishedCount > 0) {
            UploadInfo unFinishedInfo = new UploadInfo("上传中(" + unfinishedCount + ")", uploadingCount > 0 ? 1 : 2);
            uploadList.add(unFinishedInfo);
        }
        uploadList.addAll(unfinished);
        uploadList.addAll(uploadFailed);

        if (finishedCount > 0) {
            UploadInfo uploadInfo = new UploadInfo("上传完成(" + finishedCount + ")", 0);
            uploadList.add(uploadInfo);
        }
        uploadList.addAll(uploadFinished);
        totalCount = finishedCount + unfinishedCount;
        // The rebind reports through setList, while regroupTasks uses updateList.
        view.setList(uploadList);


        AppPrefs.getInstance().setTransferUploadFailedNum(unfinishedCount);
    }

    //上传失败的item重新开始时移到上传中分组的首位
    public void reorderFailedItem(UploadInfo info) {
        if (uploadList == null) {
            return;
        }

        if (info.getItemDataType() != 2) {
            return;
        }

        uploadList.remove(info);

        if (uploadList.size() <= 0) {
            UploadInfo groupHeader = new UploadInfo("上传中(" + unfinishedCount + ")", uploadingCount > 0 ? 1 : 2);
            uploadList.add(groupHeader);
        }

        uploadList.add(1, info);
    }

    public void regroupTasks() {

        unfinishedCount = 0;
        uploadingCount = 0;
        totalCount = 0;
        //改变group item 未完成的状态和个数
        List<UploadInfo> unfinished = new ArrayList<>();
        List<UploadInfo> uploadFailed = new ArrayList<>();
        List<UploadInfo> uploadFinished = new ArrayList<>();

        for (UploadInfo uploadInfo : (List<UploadInfo>)uploadList) {
            if (TransferState.isStartState(uploadInfo.getTransferState())) {
                uploadingCount ++;
                uploadInfo.setItemDataType(0);
                unfinished.add(uploadInfo);

            }else if (TransferState.isStopState(uploadInfo.getTransferState())) {
                uploadInfo.setItemDataType(1);
                unfinished.add(uploadInfo);
            }else if (TransferState.isFailed(uploadInfo.getTransferState())) {
                //上传失败
                uploadInfo.setItemDataType(2);
                uploadFailed.add(uploadInfo);
            }else if (TransferState.isComplete(uploadInfo.getTransferState())) {
                uploadInfo.setItemDataType(3);
                uploadFinished.add(uploadInfo);
            }
        }

        uploadList.clear();

        unfinishedCount = unfinished.size() + uploadFailed.size();
        int finishedCount = uploadFinished.size();
        //两个header
        if (unfinishedCount > 0) {
            UploadInfo unFinishedInfo = new UploadInfo("上传中(" + unfinishedCount + ")", uploadingCount > 0 ? 1 : 2);
            uploadList.add(unFinishedInfo);
        }

        uploadList.addAll(unfinished);
        uploadList.addAll(uploadFailed);

        if (finishedCount > 0) {
            UploadInfo uploadInfo = new UploadInfo("上传完成(" + finishedCount + ")", 0);
            uploadList.add(uploadInfo);
        }
        uploadList.addAll(uploadFinished);
        totalCount = finishedCount + unfinishedCount;

        view.updateList(uploadList, editMode);

        AppPrefs.getInstance().setTransferUploadFailedNum(unfinishedCount);
    }

    public void refreshGroupHeader() {

        if (uploadList == null) {
            return;
        }

        //设置是否显示暂停或全部开始
        if (unfinishedCount > 0 && uploadList.size() > 0) {
            //设置为暂停
            if (uploadingCount > 0) {
                ((UploadInfo)uploadList.get(0)).setGroupButtonState(1);
                ((UploadInfo)uploadList.get(0)).setName("上传中(" + unfinishedCount + ")");
            }else {
                // This branch runs with uploadingCount at or below zero, so a count driven
                // negative by callbacks is reset to 0.
                uploadingCount = 0;
                ((UploadInfo)uploadList.get(0)).setGroupButtonState(2);
                ((UploadInfo)uploadList.get(0)).setName("上传中(" + unfinishedCount + ")");
            }
        }else {
            unfinishedCount = 0;
            uploadingCount = 0;
            if (uploadList.size() > 0) {
                uploadList.remove(0);
            }
        }

        view.updateList(uploadList, checkedCount > 0);
    }

    public void toggleItemChecked(int position) {

        if (uploadList == null || uploadList.size() <= position) {
            return;
        }

        UploadInfo info = (UploadInfo) uploadList.get(position);
        info.isChecked = !info.isChecked;

        checkedCount = info.isChecked ? checkedCount + 1 : checkedCount - 1;
        editMode = checkedCount > 0 ? true : false;
        view.updateList(uploadList, editMode);

        view.updateButtons(editMode, checkedCount, checkedCount == totalCount);
    }

    public void setAllChecked(boolean selectAll) {

        if (uploadList == null) {
            return;
        }

        for (UploadInfo info : (List<UploadInfo>)uploadList) {
            if (info.getItemType() == 101) {
                continue;
            }

            info.isChecked = selectAll;
        }

        if (selectAll) {
            checkedCount = totalCount;
        }else {
            checkedCount = 0;
        }

        editMode = checkedCount > 0 ? true : false;
        view.updateList(uploadList, editMode);

        view.updateButtons(editMode, checkedCount, selectAll);
    }

}
