/*
 * Sits between the share screen and ShareOpsImpl. Screen-facing ShareOpsView calls are delegated
 * to ops, and results coming back through ShareView are forwarded to the ShareDetailView kept by
 * WeakRefHolder. Each forward first checks isReleased() and drops the call when it is true. The
 * parameterless showLoading and hideLoading map to the screen's overlay methods, while
 * showLoading(msg) and dismissLoading pass through under the same names.
 */
package app.share3;

import app.core.WeakRefHolder;

import com.alranix.drivepro.model.FileShare;

public class SharePresenter extends WeakRefHolder implements ShareView,ShareOpsView{
    private ShareOps ops;

    /**
     * The view goes to the holder, and ops is built with this presenter as its callback target, so
     * results route back here.
     */
    public SharePresenter(ShareDetailView view) {
        super(view);
        ops = new ShareOpsImpl(this);
    }

    @Override
    public void showToast(String msg) {
        // ref is read only after this check; the cast assumes the held object is the
        // ShareDetailView given to the constructor.
        if (isReleased()) {
            return;
        }
        ((ShareDetailView) ref.get()).showToast(msg);
    }

    @Override
    public void invalidateSquare(String shareKey) {
        ops.invalidateSquare(shareKey);
    }

    @Override
    public void showLoading(String msg) {
        if (isReleased()) {
            return;
        }
        ((ShareDetailView) ref.get()).showLoading(msg);
    }
    @Override
    public void hideLoading() {
        if (isReleased()) {
            return;
        }
        ((ShareDetailView) ref.get()).hideLoadingOverlay();
    }

    @Override
    public void showLoading() {
        if (isReleased()) {
            return;
        }
        ((ShareDetailView) ref.get()).showLoadingOverlay();
    }

    @Override
    public void showShareDetail(FileShare fileShare, boolean hasShortcut, boolean canCollection) {
        if (isReleased()) {
            return;
        }
        ((ShareDetailView) ref.get()).showShareDetail(fileShare,hasShortcut,canCollection);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) {
            return;
        }
        ((ShareDetailView) ref.get()).dismissLoading();
    }

    @Override
    public void invalidateShare(long userId, String shareKey) {
        ops.invalidateShare(userId,shareKey);
    }

    @Override
    public void onShareInvalidated() {
        if (isReleased()) {
            return;
        }
        ((ShareDetailView) ref.get()).onShareInvalidated();
    }

    @Override
    public void loadShareDetail(long userId, String shareKey) {
        ops.loadShareDetail(userId,shareKey);
    }
}
