/*
 * UI-side contract that FileSharePresenterProxy relays presenter output to, with
 * hideLoadingOverlay taking the place of the presenter-facing hideLoading.
 */
package fileshare;

import app.core.StatusView;
import java.util.List;
import callback.ConfirmCallback;

public interface FileShareCallbackView extends StatusView {

    void showLoadComplete();

    void hideLoadingOverlay();

    void showShares(List shares);

    void updateSelection(List shares, int checkCount, boolean checkAll);

    void showConfirm(ConfirmCallback callback);

    void onDeleteSuccess();
}
