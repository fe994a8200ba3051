package listener;

/**
 * Progress of the customer-service login: the chat page loaded, the visitor logged in with its
 * id, or the login failed.
 */
public interface CustomerServiceLoginListener {

    void onLoadFinish();

    void onLoginSuccess(String visitorId);

    void onLoginError(String error);
}
