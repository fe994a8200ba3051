package listener;

/**
 * Answer of a dialog with a confirm and a cancel button. onCancel tells whether the dialog was
 * closed by back or outside touch (true) or by its cancel button (false).
 */
public interface CancelCallback {

    void onConfirm();

    void onCancel(boolean byBack);
}
