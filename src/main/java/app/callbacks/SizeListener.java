/*
 * Callback that receives a new width and height in pixels or units.
 */
package app.callbacks;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
