package app.core;

/**
 * Loading callbacks that a presenter's view type inherits.
 */
public interface LoadingView {

    void showLoading(String message);

    void dismissLoading();
}
