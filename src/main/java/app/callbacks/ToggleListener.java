/*
 * Callback reporting a position and whether it is now checked.
 */
package app.callbacks;

public interface ToggleListener {
    void onToggle(int position, boolean checked);
}
