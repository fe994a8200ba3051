/*
 * Describes one entry in the share sheet grid: icon resource, label text and an enabled flag that
 * defaults to true.
 */
package share;

public class ActionItem {
    public int iconRes;
    public String label;

    public boolean enabled = true;

    public ActionItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }

    public ActionItem(int iconRes, String label, boolean enabled) {
        this.iconRes = iconRes;
        this.label = label;
        this.enabled = enabled;
    }
}
