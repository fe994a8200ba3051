package app.core;

/**
 * Toast and loading callbacks that the presenters' view interfaces inherit.
 */
public interface LoadingView2 {

    void showLoading(String message);

    void showToast(String message);

    void dismissLoading();
}
