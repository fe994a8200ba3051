/*
 * Holds the loaded share records in one list and runs each list operation against it, reporting
 * results through ShareListPresenterView. loadShareList creates and fills the list, so
 * removeShare, checkAll, toggleCheck and confirmBatchDelete do nothing before a page has arrived.
 * Selection is stored on the FileShare objects themselves, and fetchShareLink and deleteSelected
 * read those flags to pick what to send. Every request goes through RequestController.INSTANCE,
 * and each branch of its HttpCallback hides or dismisses the loading indicator.
 */
package app.fileshare.list;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.BatchDeleteShare;
import com.alranix.drivepro.model.FileShare;
import com.alranix.drivepro.model.FileShareShell;
import com.alranix.drivepro.model.HasShareTeam;
import callback.ConfirmCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareListLogicImpl implements ShareListLogic {
    private ShareListPresenterView view;
    /**
     * Records from all loaded pages; null until the first successful load, and this same list
     * object is what the view receives.
     */
    private List<FileShare> shares;

    public ShareListLogicImpl(ShareListPresenterView view) {
        this.view = view;
    }

    /**
     * Removes only the first record with an equal share code, then redraws even if none matched; a
     * null or empty code, or no loaded list, returns with no view call.
     */
    @Override
    public void removeShare(String shareCode) {
        if (shareCode == null || shareCode.isEmpty()) {
            return;
        }
        if (shares == null) {
            return;
        }
        Iterator<FileShare> it = shares.iterator();
        while (it.hasNext()) {
            FileShare fileShare = it.next();
            if (shareCode.equals(fileShare.getShareCode())) {
                it.remove();
                break;
            }
        }
        view.showShareList(shares);
    }

    /**
     * Errors end with showTeams(null); a success with null data hides loading but never calls
     * showTeams.
     */
    @Override
    public void loadTeams() {
        view.showLoading();
        RequestController.INSTANCE.getHasShareTeams(new HttpCallback() {
            @Override
            public void onException(Throwable e, String msg) {
                view.hideLoading();
                view.showToast(msg == null ? "获取已退出群组失败" : msg);
                view.showTeams(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                view.showToast(msg);
                view.showTeams(null);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isSystem) {
                view.hideLoading();
                HasShareTeam hasShareTeam = (HasShareTeam) response.data;
                if (hasShareTeam == null) {
                    return;
                }
                view.showTeams(hasShareTeam.getList());
            }
        });
    }

    /**
     * Reports a count of either the full size or zero, e.g. 5 records all checked gives (5, true).
     */
    @Override
    public void checkAll(boolean allSelected) {
        if (shares == null || shares.isEmpty()) {
            return;
        }

        for (FileShare share : shares) {
            share.setChecked(allSelected);
        }
        view.updateCheckState(shares, allSelected ? shares.size() : 0, allSelected);
    }

    /**
     * Cancel clears every check; confirm sends the checked records for deletion. The dialog opens
     * whether or not anything is checked.
     */
    @Override
    public void confirmBatchDelete() {
        if (shares == null || shares.size() <= 0) {
            return;
        }
        view.showConfirmDialog(new ConfirmCallback() {
            @Override
            public void onCancel(boolean isButton) {
                // Uncheck all shares
                checkAll(false);

            }

            @Override
            public void onConfirm() {
                deleteSelected();
            }
        });
    }

    /**
     * Only the first checked record in list order is requested. On success the link is shown when
     * the body is present and then every check is cleared; on exception or failure the checks
     * stay.
     */
    @Override
    public void fetchShareLink() {
        FileShare shareCore = null;
        for (FileShare share : shares) {
            if (share.isChecked()) {
                shareCore = share;
                break;
            }
        }
        if (shareCore == null) {
            return;
        }

        view.showLoading("");
        RequestController.INSTANCE.getFileShareDetail(shareCore.getQuqiId(), shareCore.getShareCode(), new HttpCallback() {
            @Override
            public void onException(Throwable e, String msg) {
                view.dismissLoading();
                view.showToast(msg == null ? "" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showToast(msg);

            }

            @Override
            public void onSuccess(ESResponse response, boolean isSystem) {
                view.dismissLoading();
                FileShare fileShare = (FileShare) response.data;
                if (fileShare != null) {
                    view.showLink(fileShare.getLink());
                }

                // Uncheck all shares
                checkAll(false);
            }
        });
    }

    /**
     * Serialises the checked records as a JSON array of id and share-code pairs and sends them in
     * one batch request.
     */
    public void deleteSelected() {
        view.showLoading(null);
        List<BatchDeleteShare> body = new ArrayList<>();
        for (FileShare share : shares) {
            if (share.isChecked()) {
                body.add(new BatchDeleteShare(share.getQuqiId(), share.getShareCode()));
            }
        }
        String param = GsonHelper.getInstance().toJson(body);
        RequestController.INSTANCE.batchSetShareInvalid(param, new HttpCallback() {

            @Override
            public void onException(Throwable e, String msg) {
                view.dismissLoading();
                view.showToast(msg == null ? "" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showToast(msg);
            }

            // Removes by the checked flags as they stand when the response arrives, so the
            // selection must not change while the request is pending.
            @Override
            public void onSuccess(ESResponse response, boolean isSystem) {
                view.dismissLoading();
                view.onDeleteSuccess();
                // Remove deleted sharing records
                for (Iterator<FileShare> iterator = shares.iterator(); iterator.hasNext(); ) {
                    FileShare share = iterator.next();
                    if (share.isChecked()) {
                        iterator.remove();
                    }

                }
                view.updateCheckState(shares, 0, false);
            }
        });
    }

    /**
     * Flips one record and recounts in the same pass: with three records and only index 0 checked,
     * pos 1 gives count 2 and all-selected false because index 2 is unchecked. Positions outside
     * the list are ignored.
     */
    @Override
    public void toggleCheck(int pos) {
        if (pos < 0 || shares == null || shares.size() <= pos) {
            return;
        }
        boolean isSelectAll = true;
        int selectCount = 0;
        for (int i = 0; i < shares.size(); i++) {
            FileShare share = shares.get(i);
            if (i == pos) {
                share.setChecked(!share.isChecked());
            }
            if (!share.isChecked()) {
                isSelectAll = false;
            } else {
                selectCount++;
            }
        }
        view.updateCheckState(shares, selectCount, isSelectAll);
    }

    @Override
    public void loadShareList(long orgId, int page) {
        if (page == 0) {
            view.showLoading();
        }
        RequestController.INSTANCE.getFileShareList(orgId, page, new HttpCallback() {
            @Override
            public void onException(Throwable e, String msg) {
                view.hideLoading();
                view.showToast(msg == null ? "" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isSystem) {
                FileShareShell shell = (FileShareShell) response.data;
                // A missing body is treated as an exception with no message, which hides loading
                // and shows an empty toast.
                if (shell == null) {
                    onException(null, null);
                    return;
                }
                if (shares == null) {
                    shares = new ArrayList<>();
                }

                // The clear waits for a successful page-0 response, so a failed refresh keeps the
                // old records.
                if (page == 0) {
                    shares.clear();
                }
                // An empty later page calls showEmpty without redrawing; an empty page 0 instead
                // passes an empty list to showShareList.
                if (page != 0 && shell.getFileShareList().isEmpty()) {
                    view.showEmpty();

                } else {
                    shares.addAll(shell.getFileShareList());
                    view.showShareList(shares);
                }
                view.hideLoading();
            }
        });
    }
}
