/*
 * Callback that receives the index of a selected entry.
 */
package app.callbacks;

public interface IndexSelectListener {
    void onIndexSelected(int index);
}
