/*
 * Screen callbacks that receive message lists, error text and auth expiry.
 */
package chat2;

import java.util.List;

import app.core.StatusView;

public interface ChatPageView extends StatusView {
    void showMessages(List messages);

    void showError(String errorMessage);

    void onAuthExpired();
}
