/*
 * Sits between the file-share screen and FileShareListPresenter: it holds the
 * FileShareCallbackView through WeakRefHolder and is itself the presenter's FileShareView.
 * Controller calls go straight to the presenter. Each view call first checks isReleased() and
 * returns without effect when it is true; otherwise it casts ref.get() to FileShareCallbackView
 * and forwards the call. As a result, the presenter never holds the screen directly.
 */
package fileshare;

import app.core.WeakRefHolder;
import java.util.List;
import callback.ConfirmCallback;

public class FileSharePresenterProxy extends WeakRefHolder implements FileShareView, FileShareController {

    /**
     * Created in the constructor with this proxy as its view, so presenter output comes back
     * through the guarded methods below.
     */
    private FileSharePresenter model;

    public FileSharePresenterProxy(FileShareCallbackView view) {
        super(view);
        model = new FileShareListPresenter(this);
    }

    @Override
    public void removeShare(String dataId) {
        model.removeShare(dataId);
    }

    @Override
    public void showToast(String message) {
        if (isReleased()) {
            return;
        }
        ((FileShareCallbackView) this.ref.get()).showToast(message);
    }

    @Override
    public void showLoadComplete() {
        if (isReleased()) {
            return;
        }
        ((FileShareCallbackView) this.ref.get()).showLoadComplete();
    }

    @Override
    public void checkAll(boolean check) {
        model.checkAll(check);
    }

    @Override
    public void requestDelete() {
        model.requestDelete();
    }

    @Override
    public void showLoading(String message) {
        if (isReleased()) {
            return;
        }
        ((FileShareCallbackView) this.ref.get()).showLoading(message);
    }

    /**
     * The presenter-facing hideLoading maps to the screen's hideLoadingOverlay; this is the only
     * forwarded call that changes name.
     */
    @Override
    public void hideLoading() {
        if (isReleased()) {
            return;
        }
        ((FileShareCallbackView) this.ref.get()).hideLoadingOverlay();
    }

    @Override
    public void showShares(List shares) {
        if (isReleased()) {
            return;
        }
        ((FileShareCallbackView) this.ref.get()).showShares(shares);
    }

    @Override
    public void loadShares(long teamId) {
        model.loadShares(teamId);
    }

    @Override
    public void toggleShare(int position) {
        model.toggleShare(position);
    }

    @Override
    public void updateSelection(List shares, int checkCount, boolean checkAll) {
        if (isReleased()) {
            return;
        }
        ((FileShareCallbackView) this.ref.get()).updateSelection(shares, checkCount, checkAll);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) {
            return;
        }
        ((FileShareCallbackView) this.ref.get()).dismissLoading();
    }

    /**
     * The callback is passed through untouched, so the dialog's answer reaches the presenter
     * directly rather than through this proxy's release check.
     */
    @Override
    public void showConfirm(ConfirmCallback callback) {
        if (isReleased()) {
            return;
        }
        ((FileShareCallbackView) this.ref.get()).showConfirm(callback);
    }

    @Override
    public void onDeleteSuccess() {
        if (isReleased()) {
            return;
        }
        ((FileShareCallbackView) this.ref.get()).onDeleteSuccess();
    }
}
