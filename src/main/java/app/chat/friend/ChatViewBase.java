/*
 * Callbacks ChatMessageManager uses to deliver rows, VIP level, history pages and errors to its
 * display side.
 */
package app.chat.friend;

import java.util.List;

import app.core.LoadingView2;

public interface ChatViewBase extends LoadingView2 {
    void updateMessages(List messages, boolean refresh);

    void showVipType(int vip);

    void showHistoryMessages(List messages, boolean refresh);

    void showError(String message);
}
