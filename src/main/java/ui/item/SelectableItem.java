/*
 * One selectable list entry: id, title and the enabled, removable and editable flags are fixed at
 * construction, while checked and ready change through setters.
 */
package ui.item;

public class SelectableItem {
    private int id;

    private String title;

    private boolean enabled;

    private boolean checked;

    private boolean ready;
    private boolean removable;
    private boolean editable;

    /**
     * The parameter order puts checked before enabled, unlike the field order, so swapped
     * arguments compile silently; ready always starts true.
     */
    public SelectableItem(int id, String title, boolean checked, boolean enabled, boolean removable,
                          boolean editable) {
        this.id = id;
        this.title = title;
        this.checked = checked;
        this.enabled = enabled;
        this.removable = removable;
        this.editable = editable;
        this.ready = true;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isRemovable() {
        return removable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The only way ready can become false after construction.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
