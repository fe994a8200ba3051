/*
 * Callback that receives the index of the tab now current.
 */
package app.callbacks;

public interface TabIndexListener {
    void onTabIndexChanged(int index);
}
