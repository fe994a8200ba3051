package app.core;

/**
 * Toast and loading-dismiss callbacks that a model reports back through.
 */
public interface LoadingCallback {

    void showToast(String message);

    void dismissLoading();
}
