/*
 * Presenter-facing output contract for the file-share list; FileSharePresenterProxy implements it
 * and relays each call to the screen.
 */
package fileshare;

import app.core.LoadingView2;
import java.util.List;
import callback.ConfirmCallback;

public interface FileShareView extends LoadingView2 {

    void showLoadComplete();

    void hideLoading();

    void showShares(List shares);

    void updateSelection(List shares, int checkCount, boolean checkAll);

    void showConfirm(ConfirmCallback callback);

    void onDeleteSuccess();
}
