/*
 * Presenter-facing output: render the message list or report an error.
 */
package chat.apply;

import app.core.LoadingView2;

import java.util.List;

public interface ChatView extends LoadingView2 {
    void showMessages(List messages);
    void showError(String message);
}
