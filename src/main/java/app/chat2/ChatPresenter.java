package app.chat2;

public interface ChatPresenter {
    void cancel();

    /**
     * Arguments pass by position; the implementation reads them as input, prompt, id and title
     * template.
     */
    void send(String msg, String id, String title, String title2);

    void init();

    void start();
}
