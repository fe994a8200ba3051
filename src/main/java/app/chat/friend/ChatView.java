package app.chat.friend;

import java.util.List;

import app.core.StatusView;

/**
 * Screen side of the chat. ChatPresenter forwards to it and shows errors through showToast4.
 */
public interface ChatView extends StatusView {
    void showToast4(String message);

    void updateMessages(List messages, boolean refresh);

    void showVipType(int vip);

    void showHistoryMessages(List messages, boolean refresh);
}
