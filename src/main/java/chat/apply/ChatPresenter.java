/*
 * Chat operations with the same signatures as ChatCallback's three methods.
 */
package chat.apply;

public interface ChatPresenter {
    void load(long userId, int accountType);
    void onNewMessage(String groupId);
    void updateApplyState(String applyId, int applyState);
}
