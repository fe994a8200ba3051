/*
 * Declares the chat operations a screen can ask for: cancel, send, init and start.
 */
package app.chat2;

public interface ChatActions {
    void cancel();
    void send(String inputText, String prompt, String id, String title);
    void init();

    void start();
}
