package app.util;

/**
 * Helpers that turn a file suffix ("pdf") into its dotted form (".pdf") for titles and file
 * names, and a count into its badge text.
 */
public abstract class FileSuffixUtils {

    /**
     * "pdf" gives ".pdf"; a suffix that already starts with a dot is kept, and null or "" gives "".
     */
    public static String toDotSuffix(String suffix) {
        if (suffix == null || suffix.isEmpty()) {
            return "";
        }
        return suffix.startsWith(".") ? suffix : "." + suffix;
    }

    public static String dotSuffix(String suffix) {
        return toDotSuffix(suffix);
    }

    public static String formatSuffix(String suffix) {
        return toDotSuffix(suffix);
    }

    public static String getSuffixLabel(String suffix) {
        return toDotSuffix(suffix);
    }

    /**
     * The download records keep the file suffix in their mime type field, so this is its dotted
     * form.
     */
    public static String getSuffix(String mimeType) {
        return toDotSuffix(mimeType);
    }

    /**
     * Counts above 99 show "99+".
     */
    public static String formatBadgeCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static String formatSize(int count) {
        return formatBadgeCount(count);
    }

    public static String formatCount(int count) {
        return formatBadgeCount(count);
    }
}
