/*
 * Screen contract that SharePresenter forwards to: it shows a loaded share, reacts to the share
 * being invalidated, and shows or hides a loading overlay.
 */
package app.share3;

import app.core.StatusView;

import com.alranix.drivepro.model.FileShare;

public interface ShareDetailView extends StatusView {
    void showShareDetail(FileShare fileShare, boolean hasShortcut, boolean canCollection);

    void onShareInvalidated();

    void showLoadingOverlay();

    void hideLoadingOverlay();
}
