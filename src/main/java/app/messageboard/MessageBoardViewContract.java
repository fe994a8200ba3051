/*
 * Screen-side counterpart of MessageBoardView, extending StatusView, that the proxy forwards each
 * callback to.
 */
package app.messageboard;

import app.core.StatusView;

import java.util.List;

public interface MessageBoardViewContract extends StatusView {
    void refreshMessageBoards(List messages);
    void showMessageBoards(List messages, boolean reachedEnd);
    void onLoadFinished();
    void showLoadingOverlay();
    void hideLoadingOverlay();
}
