/*
 * Connects the recent-records screen with RecentModel: it holds the RecentCallbackView through
 * WeakRefHolder and serves as the model's RecentView. Controller calls pass straight to the model.
 * Each view call returns without effect once isReleased() is true; otherwise it casts ref.get() to
 * RecentCallbackView and forwards the call with the same name and arguments.
 */
package recent;

import app.core.WeakRefHolder;
import java.util.List;

public class RecentPresenterProxy extends WeakRefHolder implements RecentView, RecentController {

    /**
     * Built with this proxy as its view, so model output is routed through the release checks
     * below.
     */
    private RecentPresenter model;

    public RecentPresenterProxy(RecentCallbackView view) {
        super(view);
        model = new RecentModel(this);
    }

    @Override
    public void showToast(String message) {
        if (isReleased()) {
            return;
        }
        ((RecentCallbackView) this.ref.get()).showToast(message);
    }

    @Override
    public void deleteRecords(boolean permanently, boolean clear) {
        model.deleteRecords(permanently, clear);
    }

    @Override
    public void selectAll(boolean isSelected) {
        model.selectAll(isSelected);
    }

    @Override
    public void showLoading(String message) {
        if (isReleased()) {
            return;
        }
        ((RecentCallbackView) this.ref.get()).showLoading(message);
    }

    @Override
    public void showLoadError(String message) {
        if (isReleased()) {
            return;
        }
        ((RecentCallbackView) this.ref.get()).showLoadError(message);
    }

    @Override
    public void showRecents(List recents) {
        if (isReleased()) {
            return;
        }
        ((RecentCallbackView) this.ref.get()).showRecents(recents);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) {
            return;
        }
        ((RecentCallbackView) this.ref.get()).dismissLoading();
    }

    /**
     * The list is forwarded as given, so the screen receives the model's own displayList object.
     */
    @Override
    public void updateSelection(List recents, int selectedCount, boolean selectAll) {
        if (isReleased()) {
            return;
        }
        ((RecentCallbackView) this.ref.get()).updateSelection(recents, selectedCount, selectAll);
    }

    @Override
    public void loadRecents(boolean clear) {
        model.loadRecents(clear);
    }

    @Override
    public void toggleSelect(int position) {
        model.toggleSelect(position);
    }
}
