package filetype;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * What the local picker offers, and checks on picked files.
 * A picker type is the category code that the picker's config and MediaFileQuery take:
 * 0 downloads/WeChat/QQ, 1 images, 2 videos, 3 audio, 4 documents, 5 archives, 6 apps,
 * 7 the files another app handed over (HomePage keeps their paths in FileDataCache, and only the
 * picker's list mode 7 reads them); TYPE_ALL browses the whole storage (with the downloads,
 * WeChat and QQ tabs), which is what "upload other files" offers.
 */
public abstract class FileTypeHelper {

    public static final int TYPE_ALL = -1;
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_DOCUMENT = 4;
    public static final int TYPE_SHARED = 7;

    /** Suffixes the document category keeps; compared exactly, so in lower case. */
    private static final Set<String> documentExtensions = new HashSet<>(Arrays.asList("doc",
            "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "rtf", "wps", "et", "dps", "csv",
            "md", "epub", "mobi", "azw", "azw3"));

    public static int getAllTypes() {
        return TYPE_SHARED;
    }

    public static int getOtherTypes() {
        return TYPE_ALL;
    }

    public static int getImageTypes() {
        return TYPE_IMAGE;
    }

    public static int imageTypes() {
        return TYPE_IMAGE;
    }

    /** A picture picked for a web page. */
    public static int getPickTypes() {
        return TYPE_IMAGE;
    }

    public static int getVideoTypes() {
        return TYPE_VIDEO;
    }

    public static int getDocTypes() {
        return TYPE_DOCUMENT;
    }

    public static int getPdfTypes() {
        return TYPE_DOCUMENT;
    }

    public static int getPptTypes() {
        return TYPE_DOCUMENT;
    }

    public static Set<String> getDocumentExtensions() {
        return documentExtensions;
    }

    /** GIF is the animated image type the picker tags. */
    public static boolean isAnimatedMimeType(String mimeType) {
        return mimeType != null && mimeType.toLowerCase(Locale.ROOT).equals("image/gif");
    }

    public static boolean isAnimatedMime(String mimeType) {
        return isAnimatedMimeType(mimeType);
    }

    public static boolean isAnimatedPath(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}
