package listener;

/**
 * The item that a LoopView wheel settled on, by index.
 */
public interface ItemSelectListener {
    void onItemSelected(int index);
}
