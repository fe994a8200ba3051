package callback;

/**
 * Answer of a dialog with a checkbox: confirm with the box's state, or cancel (true when the
 * dialog was dismissed rather than its cancel button pressed).
 */
public interface CheckboxCallback {

    void onConfirm(boolean checked);

    void onCancel(boolean dismissInvoke);
}
