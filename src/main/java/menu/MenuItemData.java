package menu;

/**
 * One row of a popup menu: its title, icon and whether it can be tapped (enabled by default).
 */
public class MenuItemData {
    private final String title;
    private int iconRes;
    private boolean enabled = true;

    private MenuItemData(String title) {
        this.title = title;
    }

    public static MenuItemData create(String title) {
        return new MenuItemData(title);
    }

    public MenuItemData setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
