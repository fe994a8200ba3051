package app.filelist2;

import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.fileList.FileData;

import app.core.StatusView;

import java.util.List;

public interface FileListView extends StatusView {
    void onItemsInserted(List files, int index);

    void onNameChecked(String id, boolean query);

    void onItemsRemoved(List files);

    void onPathChanged(String path);

    void onPrivateSpaceUpdated(PrivateSpaceInfo info);

    void onErrorMessage(String err);

    void onItemsLoaded(List mBackupList);

    void onItemsPage(List files, int index, boolean more);

    void onEmptyChanged(boolean file);

    void onRefreshed(int index, boolean success, String err);

    void onResult(boolean err, String rst);

    void onFileUpdated(FileData item);

    void onToast(String text);

    void onDataChanged();
}
