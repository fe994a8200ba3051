/*
 * Fixes a start index and a count at construction; the label is the only mutable field and stays
 * null until setLabel is called.
 */
package models;

public class ListSlot {
    private String label;
    private int index;
    private int count;

    public ListSlot(int from, int length) {
        this.index = from;
        this.count = length;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
