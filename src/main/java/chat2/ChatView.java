/*
 * Callbacks the presenter uses to push messages, load errors and auth expiry.
 */
package chat2;

import java.util.List;

import app.core.LoadingView2;

public interface ChatView extends LoadingView2 {
    void showMessages(List messages);

    void showLoadError(String errorMessage);

    void onAuthExpired();
}
