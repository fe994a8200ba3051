package checklistener;

/**
 * Tap on the check box of a picker row: the row's position.
 */
public interface OnItemCheckListener {

    void onCheck(int position);
}
