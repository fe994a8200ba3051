package listener;

/**
 * Messages of the customer-service chat: a new message arrived, or the unread ones were read.
 */
public interface ChatMessageListener {

    void onNewMessage(String message);

    void onUnreadMessageClear(String message);
}
