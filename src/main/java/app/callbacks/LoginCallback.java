/*
 * Callback that delivers the token string from a login result.
 */
package app.callbacks;

public interface LoginCallback {
    void onResult(String token);
}
