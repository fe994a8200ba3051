/*
 * Loads a vote's message boards and deletes one message from them.
 */
package app.messageboard;

import com.alranix.drivepro.model.MessageBoard;

public interface MessageBoardPresenter {
    void loadMessageBoards(long voteId);
    void delete(long voteId, MessageBoard message);
}
