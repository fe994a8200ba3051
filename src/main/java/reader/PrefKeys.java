/*
 * Every reader setting is read and written through these constants, so the store side and the load
 * side always use the same key spelling.
 */
package reader;

/**
 * Keys of the book readers' settings in the default SharedPreferences.
 */
public abstract class PrefKeys {
    /**
     * The string values are the keys actually stored; changing one leaves settings saved under the
     * old key unread.
     */
    public static final String VIEW_MODE = "view_mode";
    public static final String SCROLL_MODE = "scroll_mode";
    public static final String THEME = "theme";
    public static final String THEME_INDEX = "theme_index";
    public static final String BACKGROUND_COLOR = "background_color";
    public static final String FONT_SIZE = "font_size";
    public static final String LAST_BOOK = "last_book";
    public static final String LAST_BOOK_PATH = "last_book_path";
    public static final String SCREEN_LOCK = "screen_lock";
    public static final String VOLUME_KEYS = "volume_keys";
    public static final String VOLUME_KEY_SCROLL = "volume_key_scroll";
}
