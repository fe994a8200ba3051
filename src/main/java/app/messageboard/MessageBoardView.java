/*
 * Callbacks a message-board presenter uses to show pages, redraw after deletes and toggle the
 * loading overlay.
 */
package app.messageboard;

import app.core.LoadingView2;

import java.util.List;

public interface MessageBoardView extends LoadingView2 {
    void refreshMessageBoards(List messages);
    void showMessageBoards(List messages, boolean reachedEnd);
    void onLoadFinished();
    void showLoadingOverlay();
    void hideLoadingOverlay();
}
