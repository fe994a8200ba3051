package listener;

/**
 * Called when the customer-service chat that startChat opened is done.
 */
public interface ChatActionListener {
    void onComplete();
}
