/*
 * Read-only pairing of an index with a flag; the constructor's editable argument is stored and
 * returned as enabled.
 */
package models;

public class IndexedFlag {
    private int index;
    private boolean enabled;

    public IndexedFlag(int index, boolean editable) {
        this.index = index;
        this.enabled = editable;
    }

    public int getIndex() {
        return index;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
