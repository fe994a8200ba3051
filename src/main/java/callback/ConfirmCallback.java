package callback;

/**
 * Answer of a confirm dialog: confirmed, or cancelled (dismissInvoke tells whether the dialog was
 * dismissed rather than its cancel button pressed).
 */
public interface ConfirmCallback {

    void onConfirm();

    void onCancel(boolean dismissInvoke);
}
