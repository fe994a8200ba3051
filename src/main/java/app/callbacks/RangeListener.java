/*
 * Callback reporting a new start and end value with a boolean flag.
 */
package app.callbacks;

public interface RangeListener {
    void onRangeChanged(int startValue, int endValue, boolean is);
}
