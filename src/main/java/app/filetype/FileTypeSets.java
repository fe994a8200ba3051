/*
 * Answers category questions about the type keys produced by FileTypes.typeNameForExtension: fixed
 * HashSets for the image, audio, video and text/ebook groups, and equality or switch checks for
 * single keys. Every check returns false for null or unknown keys rather than throwing.
 */
package app.filetype;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Category checks on file type keys. */
public abstract class FileTypeSets {

    /**
     * "img-ps" and "img-ai" count as images here even though FileIcons gives them their own icons.
     * The stream keys are absent, so "img-stream" is not an image for isImageType.
     */
    private static final Set<String> imageTypeKeys = new HashSet<>(Arrays.asList("img-jpeg",
            "img-png", "img-webp", "img-gif", "img-bmp", "img-svg", "img-ico", "img-cur",
            "img-heic", "img-tif", "img-tga", "img-ps", "img-ai", "img-eps", "img-wmf", "img-raw"));

    private static final Set<String> audioTypeKeys = new HashSet<>(Arrays.asList("audio-mp3",
            "audio-wav", "audio-flac", "audio-amr", "audio-m4a", "audio-aac", "audio-wma",
            "audio-ogg", "audio-ape", "audio-ove", "audio-mid", "audio-pcm", "audio-cda",
            "audio-pek", "audio-dfc", "audio-sty", "audio-ram", "audio-pkf", "audio-3ga",
            "audio-mv"));

    private static final Set<String> videoTypeKeys = new HashSet<>(Arrays.asList("video-3gp",
            "video-asf", "video-avi", "video-flash", "video-mkv", "video-mp4", "video-mov",
            "video-rm", "video-mpg", "video-m4v", "video-webm", "video-vob", "video-dat",
            "video-wmv"));

    /**
     * Plain text and rtf count with the ebook formats, but "eb-pdf" does not; use isPdfType for
     * that.
     */
    private static final Set<String> textEbookTypeKeys = new HashSet<>(Arrays.asList("t-txt",
            "t-rtf", "eb-epub", "eb-mobi", "eb-azw", "eb-azw3"));

    public static boolean isImageType(String typeName) {
        return typeName != null && imageTypeKeys.contains(typeName);
    }

    public static boolean isAudioType(String typeName) {
        return typeName != null && audioTypeKeys.contains(typeName);
    }

    public static boolean isVideoType(String typeName) {
        return typeName != null && videoTypeKeys.contains(typeName);
    }

    public static boolean isEbookType(String typeName) {
        return typeName != null && textEbookTypeKeys.contains(typeName);
    }

    /**
     * Calling equals on the literal makes a null argument return false without a separate check.
     */
    public static boolean isPdfType(String typeName) {
        return "eb-pdf".equals(typeName);
    }

    /**
     * Only plain text, epub and pdf keys pass; other ebook keys such as "eb-mobi" return false
     * here even though isEbookType accepts them.
     */
    public static boolean isReadableText(String typeName) {
        if (typeName == null) {
            return false;
        }
        switch (typeName) {
            case "t-txt":
            case "eb-epub":
            case "eb-pdf":
                return true;
            default:
                return false;
        }
    }

    public static boolean isApk(String typeName) {
        if (typeName == null) {
            return false;
        }
        switch (typeName) {
            case "e-apk":
                return true;
            default:
                return false;
        }
    }

    /**
     * Word, pdf and presentation keys count as documents, but spreadsheet keys such as "table-csv"
     * do not.
     */
    public static boolean isDocumentType(String typeName) {
        if (typeName == null) {
            return false;
        }
        switch (typeName) {
            case "t-word":
            case "eb-pdf":
            case "pt-ppt":
                return true;
            default:
                return false;
        }
    }

    /**
     * Makes the same test as isCloudTextType, so the two always agree.
     */
    public static boolean isCloudDocumentType(String typeName) {
        return "t-quqi".equals(typeName);
    }

    /**
     * Makes the same test as isCloudTableType, so the two always agree.
     */
    public static boolean isCloudSpreadsheet(String typeName) {
        return "table-quqi".equals(typeName);
    }

    public static boolean isCloudTextType(String typeName) {
        return "t-quqi".equals(typeName);
    }

    public static boolean isCloudTableType(String typeName) {
        return "table-quqi".equals(typeName);
    }
}
