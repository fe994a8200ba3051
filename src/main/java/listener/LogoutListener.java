package listener;

/**
 * Told when the customer-service chat has logged out.
 */
public interface LogoutListener {
    void onLogout();
}
