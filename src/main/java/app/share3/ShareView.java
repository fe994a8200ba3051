/*
 * Callback contract that ShareOpsImpl reports through; it adds parameterless loading toggles and
 * share results to what LoadingView2 provides.
 */
package app.share3;

import app.core.LoadingView2;

import com.alranix.drivepro.model.FileShare;

public interface ShareView extends LoadingView2 {
    void showLoading();

    void hideLoading();

    void showShareDetail(FileShare fileShare, boolean hasShortcut, boolean canCollection);

    void onShareInvalidated();
}
