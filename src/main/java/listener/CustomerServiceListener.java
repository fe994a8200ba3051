package listener;

/**
 * Result of initialising the customer-service chat.
 */
public interface CustomerServiceListener {

    void onInitSuccess();

    void onInitError(String error);
}
