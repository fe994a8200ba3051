/*
 * Declares the presenter operations that ChatViewProxy forwards its chat actions to.
 */
package app.chat2;

public interface ChatPresenter {
    void cancel();

    void send(String inputText, String prompt, String id, String title);

    void init();

    void start();
}
