package callback;

/**
 * Clicks on the three text buttons of BatchOperationTopBar.
 */
public interface OnButtonsClickListener {

    void onLeftClick();

    void onCenterClick();

    void onRightClick();
}
