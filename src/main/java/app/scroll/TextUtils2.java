/*
 * Declares a static process method that ignores its text and does nothing.
 */
package app.scroll;

public abstract class TextUtils2 {
    public static void process(String text) {
    }
}
