/*
 * Keeps the file-share list and its checked flags, pages the list in from the server and deletes
 * the checked entries. loadShares appends each page to shares and stores offsetId and hasMore for
 * the next call. The selection methods change the FileShare checked flags and report counts
 * through updateSelection. requestDelete asks for confirmation, and doDelete sends the checked ids
 * and drops those entries locally on success. All output goes to a FileShareView, and
 * FileSharePresenterProxy passes itself as that view.
 */
package fileshare;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.FileShare;
import com.alranix.drivepro.model.FileShareShell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callback.ConfirmCallback;

public class FileShareListPresenter implements FileSharePresenter {

    private FileShareView view;
    /**
     * Raw list of FileShare. It is null until the first successful load, grows page by page, and
     * shrinks through removeShare and doDelete.
     */
    private List shares;
    /**
     * Paging cursor from the last page, sent with the next request; it is null for the first
     * request.
     */
    private String offsetId;
    /**
     * Starts at 1 so the first load is sent; once a page reports 0, loadShares stops requesting
     * and only signals load-complete.
     */
    private int hasMore = 1;

    public FileShareListPresenter(FileShareView view) {
        this.view = view;
    }

    @Override
    public void removeShare(String dataId) {
        // An empty id, or a list not yet loaded, leaves the view untouched.
        if (dataId == null || dataId.length() == 0 || shares == null) {
            return;
        }
        // Only the first entry with this id is removed, and the list is shown again even when no
        // entry matched.
        Iterator<FileShare> iterator = shares.iterator();
        while (iterator.hasNext()) {
            if (dataId.equals(iterator.next().dataId)) {
                iterator.remove();
                break;
            }
        }
        view.showShares(shares);
    }

    @Override
    public void checkAll(boolean check) {
        if (shares == null || shares.size() <= 0) {
            return;
        }
        for (FileShare share : (List<FileShare>) shares) {
            share.setChecked(check);
        }
        // The count is the whole list size when checking and 0 when clearing.
        view.updateSelection(shares, check ? shares.size() : 0, check);
    }

    @Override
    public void requestDelete() {
        if (shares == null || shares.isEmpty()) {
            return;
        }
        // Cancelling clears every check through checkAll(false); confirming runs doDelete with the
        // checks as they stand.
        view.showConfirm(new ConfirmCallback() {
            @Override
            public void onCancel(boolean dismissInvoke) {
                checkAll(false);
            }

            @Override
            public void onConfirm() {
                doDelete();
            }
        });
    }

    @Override
    public void loadShares(long teamId) {
        if (hasMore == 0) {
            view.showLoadComplete();
            return;
        }
        RequestController.INSTANCE.getMySquareList(teamId, offsetId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCacheData) {
                FileShareShell shell = (FileShareShell) response.data;
                // A response without data is handled like an exception with no message, so the
                // view hides loading and shows the default toast.
                if (shell == null) {
                    onException(null, null);
                    return;
                }
                // The cursor and flag are stored before rendering, so the next loadShares
                // continues from this page.
                offsetId = shell.offsetId;
                hasMore = shell.hasMore;

                if (shares == null) {
                    shares = new ArrayList();
                }
                // An empty page still shows the current list when more pages remain; when hasMore
                // is 0, only load-complete is signalled and showShares is not called.
                if (shell.getFileShareList().isEmpty()) {
                    if (shell.hasMore == 0) {
                        view.showLoadComplete();
                    } else {
                        view.showShares(shares);
                    }
                } else {
                    shares.addAll(shell.getFileShareList());
                    view.showShares(shares);
                    if (shell.hasMore == 0) {
                        view.showLoadComplete();
                    }
                }

                // Loading is hidden on every successful path, after rendering.
                view.hideLoading();
            }

            @Override
            public void onException(Throwable t, String message) {
                view.hideLoading();
                view.showToast(message == null ? "获取失败" : message);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                view.hideLoading();
                view.showToast(message);
            }
        });
    }

    @Override
    public void toggleShare(int position) {
        if (position < 0 || shares == null || shares.size() <= position) {
            return;
        }
        int checkCount = 0;
        boolean allChecked = true;
        // The clicked entry is flipped in the same pass that counts. For example, with three
        // entries of which two are checked, toggling the third gives a count of 3 and allChecked
        // true.
        for (int i = 0; i < shares.size(); i++) {
            FileShare share = (FileShare) shares.get(i);
            if (i == position) {
                share.setChecked(!share.isChecked());
            }
            if (!share.isChecked()) {
                allChecked = false;
            } else {
                ++checkCount;
            }
        }
        view.updateSelection(shares, checkCount, allChecked);
    }

    /**
     * Runs from the confirm dialog: it shows loading, sends the checked ids and, on success, drops
     * those entries from shares.
     */
    public void doDelete() {
        view.showLoading(null);

        // Ids are joined with commas and the trailing comma is cut, so checked ids a and c give
        // "a,c"; with nothing checked, an empty string is sent.
        StringBuilder shareIds = new StringBuilder();
        for (FileShare share : (List<FileShare>) shares) {
            if (share.isChecked()) {
                shareIds.append(share.dataId).append(",");
            }
        }
        if (shareIds.length() > 0) {
            shareIds.deleteCharAt(shareIds.length() - 1);
        }
        RequestController.INSTANCE.setMySquareInvalid(shareIds.toString(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCacheData) {
                view.dismissLoading();
                view.onDeleteSuccess();

                // Checked entries are removed only after the server accepts the request, using the
                // flags as they are when the reply arrives.
                Iterator<FileShare> iterator = shares.iterator();
                while (iterator.hasNext()) {
                    FileShare share = iterator.next();
                    if (share.isChecked()) {
                        iterator.remove();
                    }
                }
                // Every checked entry is gone, so the selection is reported as zero.
                view.updateSelection(shares, 0, false);
            }

            @Override
            public void onException(Throwable t, String message) {
                // Failures leave shares and its checks unchanged.
                view.dismissLoading();
                view.showToast(message == null ? "设置失败" : message);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                view.dismissLoading();
                view.showToast(message);
            }
        });
    }
}
