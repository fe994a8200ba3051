package listener;

/**
 * Click on a row of a list adapter, by adapter position.
 */
public interface GoodsClickListener {
    void onGoodsClick(int position);

    default void onItemClick(int position) {
        onGoodsClick(position);
    }

    default void onClick(int position) {
        onGoodsClick(position);
    }
}
