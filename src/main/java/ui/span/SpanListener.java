/*
 * Callbacks for link clicks by zero-based index and check-state changes.
 */
package ui.span;

public interface SpanListener {
    void onSpanClick(int linkIndex);
    void onCheckedChanged(boolean checked);
}
