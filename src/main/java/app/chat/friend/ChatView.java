package app.chat.friend;

import java.util.List;

import app.core.StatusView;

/**
 * Screen side of the chat. ChatPresenter forwards to it and shows errors through showError.
 */
public interface ChatView extends StatusView {
    void showError(String message);

    void updateMessages(List messages, boolean refresh);

    void showVipType(int vip);

    void showHistoryMessages(List messages, boolean refresh);
}
