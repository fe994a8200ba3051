/*
 * Repeats the ChatPresenter operations on top of Presenter, so one object can expose them together
 * with whatever Presenter requires; ChatViewModel implements it.
 */
package chat;

import app.core.Presenter;

public interface ChatPresenterContract extends Presenter {
    void sendChat(String content, long objId, long cId, String scraCreateThumb);

    void openChat(long toId, long cId, String group, String accessToken, int type);

    void setMessageLevel(String group, long messageId, int level);

    void clear();

    void checkFriend(boolean toAdd, long userId, String nickName);

    void markRead(String group, long minId, long maxId, long passId);

    void onChatUpdated(String group);
}
