package app.core;

/**
 * Toast and loading callbacks that the presenters' view interfaces inherit. Each has an empty
 * default, so a view implements only the ones it shows.
 */
public interface LoadingView2 {

    default void showLoading(String message) {
    }

    default void showToast(String message) {
    }

    default void dismissLoading() {
    }
}
