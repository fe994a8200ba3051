/*
 * Toast and loading-indicator callbacks that the listener side of a screen implements.
 */
package app.core;

public interface StatusView {

    void showLoading(String message);

    void showToast(String message);

    void dismissLoading();
}
