package listener;

/**
 * A button on an application or member row: the row's adapter position and which action
 * (for example 0 reject, 1 accept).
 */
public interface FriendApplyClickListener {
    void onItemAction(int position, int action);

    default void onApplyAction(int position, int action) {
        onItemAction(position, action);
    }

    default void onClick(int position, int action) {
        onItemAction(position, action);
    }
}
