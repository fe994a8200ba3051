/*
 * Presenter-style entry points: load messages, react to new-message notices, update apply state.
 */
package chat.apply;

import app.core.Presenter;

public interface ChatCallback extends Presenter {
    void updateApplyState(String applyId, int applyState);
    void load(long userId, int accountType);
    void onNewMessage(String groupId);
}
