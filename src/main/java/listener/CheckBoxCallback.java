package listener;

/**
 * Buttons of the checkbox dialog; each receives whether the box is checked.
 */
public interface CheckBoxCallback {

    void onConfirm(boolean checked);

    void onCancel(boolean checked);
}
