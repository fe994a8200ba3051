/*
 * Load and delete operations for a vote's messages, typed as a Presenter for screens.
 */
package app.messageboard;

import app.core.Presenter;

import com.alranix.drivepro.model.MessageBoard;

public interface MessageBoardPresenterContract extends Presenter {
    void loadMessageBoards(long voteId);
    void delete(long voteId, MessageBoard message);
}
