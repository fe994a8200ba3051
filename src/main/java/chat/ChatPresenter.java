/*
 * Declares the chat operations a presenter offers: sending, opening and clearing a chat, friend
 * checks, read marks, message levels and update notices.
 */
package chat;

public interface ChatPresenter {
    void sendChat(String content, long objId, long cId, String scraCreateThumb);

    void openChat(long toId, long cId, String group, String accessToken, int type);

    void setMessageLevel(String group, long messageId, int level);

    void clear();

    void checkFriend(boolean toAdd, long userId, String nickName);

    void markRead(String group, long minId, long maxId, long passId);

    void onChatUpdated(String group);
}
