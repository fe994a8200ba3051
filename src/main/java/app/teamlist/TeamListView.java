/*
 * View contract for showing team list load results.
 */
package app.teamlist;

import app.core.StatusView;

public interface TeamListView extends StatusView {
    void showLoadSuccess(boolean hasLoadedFromCache);
    void showLoadFailure(boolean hasLoadedFromCache, String error);
}
