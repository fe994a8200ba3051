/*
 * Callbacks for showing a short message and showing or dismissing a loading indicator.
 */
package app.core;

public interface ProgressView {
    void showToast(String msg);

    void showLoading(String msg);

    void dismissLoading();
}
