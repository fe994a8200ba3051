package callback;

import listener.CancelCallback;

/**
 * Called when a loading dialog goes away: cancelled by the user, or dismissed after a delay.
 * It can stand wherever the dialog takes a CancelCallback.
 */
public interface LoadingCallback extends CancelCallback {
    void onCancel();

    @Override
    default void onCancel(boolean byBack) {
        onCancel();
    }

    @Override
    default void onConfirm() {
    }
}
