/*
 * Converts file extensions into the category-prefixed type keys used by FileIcons and
 * FileTypeSets, asks Android's MimeTypeMap for MIME types, and offers standalone category checks
 * on extensions, file names and MIME strings. The standalone checks each use their own list, so
 * they do not always agree with typeNameForExtension.
 */
package app.filetype;

import android.webkit.MimeTypeMap;

/**
 * Maps file extensions and MIME types to file type keys and categories.
 */
public abstract class FileTypes {

    /**
     * Collapses each category onto one representative key, so the result names the category rather
     * than the exact format. For example, "png" gives "img-jpeg", "mkv" gives "video-3gp", "flac"
     * gives "audio-mp3", "xlsx" gives "table-csv" and "zip" gives "r-rar". Matching is exact and
     * case-sensitive, and anything unlisted, including "jar", "webm", "tif" and "JPG", gives
     * "default".
     */
    public static String typeNameForExtension(String ext) {
        if (ext == null) {
            return "default";
        }
        switch (ext) {
            case "c":
            case "h":
            case "rc":
            case "sh":
            case "cpp":
            case "htm":
            case "log":
            case "txt":
            case "xml":
            case "conf":
            case "html":
            case "java":
            case "prop":
                return "t-txt";
            case "z":
            case "gz":
            case "rar":
            case "tar":
            case "tgz":
            case "zip":
                return "r-rar";
            case "ai":
                return "img-ai";
            case "dv":
            case "rm":
            case "3gp":
            case "asf":
            case "avi":
            case "f4v":
            case "flv":
            case "m4u":
            case "m4v":
            case "mkv":
            case "mp4":
            case "mov":
            case "mpe":
            case "mpg":
            case "mpeg":
            case "mpg4":
            case "rmvb":
                // Every video extension shares this one key, so FileTypeSets.isVideoType and
                // FileIcons.iconForTypeName both treat it as video.
                return "video-3gp";
            case "md":
                return "t-quqimarkdown";
            case "ps":
                return "img-ps";
            case "ra":
            case "wm":
            case "amr":
            case "m3u":
            case "m4a":
            case "m4b":
            case "m4p":
            case "mp2":
            case "mp3":
            case "ogg":
            case "ram":
            case "wav":
            case "wma":
            // "wmv" is listed with audio, so it becomes "audio-mp3" rather than "video-wmv".
            case "wmv":
            case "flac":
            case "mp4a":
            case "mpga":
                return "audio-mp3";
            case "apk":
                return "e-apk";
            case "azw":
                return "eb-azw";
            case "bmp":
            case "gif":
            case "jpg":
            case "png":
            case "heic":
            case "jpeg":
            case "webp":
                return "img-jpeg";
            case "doc":
            case "docx":
                return "t-word";
            case "pdf":
                return "eb-pdf";
            case "pps":
            case "ppt":
            case "pptx":
                return "pt-ppt";
            case "rtf":
                return "t-rtf";
            case "xls":
            case "xlsx":
                return "table-csv";
            case "azw3":
                return "eb-azw3";
            case "epub":
                return "eb-epub";
            case "mobi":
                return "eb-mobi";
            // No FileTypeSets check accepts "default", and FileIcons.iconForTypeName maps it to
            // defaultIcon.
            default:
                return "default";
        }
    }

    /**
     * Delegates to the shared MimeTypeMap, which returns null for extensions it does not know, so
     * callers must handle null in both the unknown and the null-input case.
     */
    public static String mimeTypeFromExtension(String ext) {
        if (ext != null) {
            MimeTypeMap mimeMap = MimeTypeMap.getSingleton();
            return mimeMap.getMimeTypeFromExtension(ext);
        } else {
            return null;
        }
    }

    /**
     * Uses a narrower list than typeNameForExtension: "mkv", "dv" and "webm" return false here.
     */
    public static boolean isVideoExtension(String ext) {
        if (ext == null) {
            return false;
        }
        switch (ext) {
            case "mp4":
            case "avi":
            case "rm":
            case "rmvb":
            case "mov":
            case "mpg":
            case "mpeg":
            case "mpg4":
            case "flv":
            case "mpe":
            case "3gp":
            case "asf":
            case "m4u":
            case "m4v":
                return true;
            default:
                return false;
        }
    }

    public static boolean isFlvOrMp4Extension(String ext) {
        if (ext == null) {
            return false;
        }
        switch (ext) {
            case "mp4":
            case "flv":
            case "mpg4":
                return true;
            default:
                return false;
        }
    }

    public static boolean isImageExtension(String ext) {
        if (ext == null) {
            return false;
        }
        switch (ext) {
            case "jpg":
            case "bmp":
            case "jpeg":
            case "webp":
            case "gif":
            case "heic":
            case "png":
                return true;
            default:
                return false;
        }
    }

    /**
     * Tests the whole name's suffix including the dot, and accepts only all-lowercase or
     * all-uppercase suffixes. For example, "a.PNG" passes but "a.Png" and "a.heic" do not.
     */
    public static boolean isImageFileName(String fileName) {
        return fileName != null && fileName.length() >= 4
                && ( fileName.endsWith(".png") || fileName.endsWith(".PNG")
                || fileName.endsWith(".jpg") || fileName.endsWith(".JPG")
                || fileName.endsWith(".jpeg") || fileName.endsWith(".JPEG")
                || fileName.endsWith(".gif") || fileName.endsWith(".GIF")
                || fileName.endsWith(".webp") || fileName.endsWith(".WEBP")
                || fileName.endsWith(".bmp") || fileName.endsWith(".BMP"));
    }

    public static boolean isPdfExtension(String ext) {
        return "pdf".equals(ext);
    }

    /**
     * Includes "txt" but not "rtf", unlike FileTypeSets.isEbookType.
     */
    public static boolean isEbookExtension(String ext) {
        return "txt".equals(ext) || "epub".equals(ext) || "mobi".equals(ext) || "azw".equals(ext) || "azw3".equals(ext);
    }

    /**
     * Includes formats such as "aac", "mid" and "mxmf" that typeNameForExtension maps to
     * "default", and leaves out "amr" and "wma", which it maps to audio.
     */
    public static boolean isAudioExtension(String ext) {
        if (ext == null) {
            return false;
        }
        switch (ext) {
            case "mp3":
            case "aac":
            case "ogg":
            case "wav":
            case "mid":
            case "m4a":
            case "flac":
            case "mxmf":
            case "ota":
            case "imy":
            case "rtx":
            case "rtttl":
            case "xmf":
            case "gsm":
                return true;
            default:
                return false;
        }
    }

    /**
     * Needs the exact MIME string, so a value with parameters or a variant such as "image/jpg"
     * returns false.
     */
    public static boolean isImageMimeType(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        switch (mimeType) {
            case "image/png":
            case "image/jpeg":
            case "image/gif":
            case "image/webp":
            case "image/bmp":
                return true;
            default:
                return false;
        }
    }
}
