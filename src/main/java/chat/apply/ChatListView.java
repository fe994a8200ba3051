/*
 * Screen-side receiver for the message list and toast error text.
 */
package chat.apply;

import app.core.StatusView;

import java.util.List;

public interface ChatListView extends StatusView {
    void showToast2(String message);
    void showMessages(List messages);
}
