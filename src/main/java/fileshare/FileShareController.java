/*
 * Screen input calls that FileSharePresenterProxy implements and passes straight to its
 * FileSharePresenter.
 */
package fileshare;

import app.core.Presenter;

public interface FileShareController extends Presenter {

    void removeShare(String dataId);

    void checkAll(boolean check);

    void requestDelete();

    void loadShares(long teamId);

    void toggleShare(int position);
}
