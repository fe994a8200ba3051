package app.callbacks;

public interface ItemLongClickListener {
    /**
     * Passes the list position of the row that was long-pressed.
     */
    void onItemLongClick(int position);

    default void onIndexSelected(int position) {
        onItemLongClick(position);
    }
}
