/*
 * Pairs a fixed integer code with mutable text; getText returns an empty string instead of null.
 */
package app.model;

public class TaggedText {
    public String text;
    private final int code;

    public TaggedText(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getText(){
        return text == null ? "" : text;
    }
}
