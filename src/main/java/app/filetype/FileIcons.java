/*
 * Maps a file extension or a file type key to an Android drawable resource id for its icon, using
 * one string switch per method and falling back to defaultIcon for anything unmatched. All three
 * lookup methods read the public static fields at call time, so reassigning a field changes what
 * every method returns from then on. iconForTypeName and iconForTypeNameAlt accept the same keys
 * and differ only for the two cloud keys. The first gives those keys their own icons, and the Alt
 * variant folds them into the spreadsheet and word icons.
 */
package app.filetype;

import com.prirevio.library.R;

/** Drawable resources for file types. */
public abstract class FileIcons {

    /**
     * These fields are static but not final, so any caller can swap in another drawable id; each
     * value starts as the matching resource id from the library's R.drawable class.
     */
    public static int defaultIcon = R.drawable.ic_file_type_default;
    public static int imageIcon = R.drawable.ic_file_type_image;
    public static int videoIcon = R.drawable.ic_file_type_video;
    public static int audioIcon = R.drawable.ic_file_type_audio;
    public static int wordIcon = R.drawable.ic_file_type_word;
    public static int excelIcon = R.drawable.ic_file_type_excel;
    /**
     * Returned only by iconForTypeName, for "table-quqi"; iconForTypeNameAlt gives that key
     * excelIcon instead.
     */
    public static int cloudSheetIcon = R.drawable.ic_file_type_quqi_excel;
    /**
     * Returned only by iconForTypeName, for "t-quqi"; iconForTypeNameAlt gives that key wordIcon
     * instead.
     */
    public static int cloudDocIcon = R.drawable.ic_file_type_quqi_doc;
    public static int pptIcon = R.drawable.ic_file_type_ppt;
    public static int pdfIcon = R.drawable.ic_file_type_pdf;
    public static int zipIcon = R.drawable.ic_file_type_zip;
    public static int textIcon = R.drawable.ic_file_type_text;
    public static int ebookIcon = R.drawable.ic_file_type_ebook;
    public static int markdownIcon = R.drawable.ic_file_type_markdown;
    public static int mindIcon = R.drawable.ic_file_type_mind;
    public static int psIcon = R.drawable.ic_file_type_ps;
    public static int aiIcon = R.drawable.ic_file_type_ai;
    public static int apkIcon = R.drawable.ic_file_type_apk;
    public static int dirIcon = R.drawable.ic_file_type_dir;

    /**
     * Expects a bare extension with no leading dot. Matching is exact and case-sensitive, so "png"
     * gives imageIcon while "PNG" or ".png" give defaultIcon.
     */
    public static int iconForExtension(String ext) {
        // The check is needed because a switch on a null String throws NullPointerException.
        if (ext == null) {
            return defaultIcon;
        }
        switch (ext) {
            // Source code, markup, logs and config files all share the text icon.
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
                return textIcon;
            // "jar" is grouped with archives here, but FileTypes.typeNameForExtension has no "jar"
            // case and returns "default" for it, so the two lookups can disagree for that
            // extension.
            case "z":
            case "gz":
            case "jar":
            case "rar":
            case "tar":
            case "tgz":
            case "zip":
                return zipIcon;
            case "ai":
                return aiIcon;
            // This set includes "webm", which FileTypes.typeNameForExtension does not recognise,
            // so a .webm file gets videoIcon here but the key "default".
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
            case "webm":
                return videoIcon;
            case "md":
                return markdownIcon;
            case "ps":
                return psIcon;
            // "wmv" sits in this audio group, so a .wmv extension gets audioIcon even though the
            // type key "video-wmv" maps to videoIcon in iconForTypeName.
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
            case "wmv":
            case "flac":
            case "mp4a":
            case "mpga":
                return audioIcon;
            case "apk":
                return apkIcon;
            // "rtf" is treated as an ebook here, which matches the "t-rtf" key landing on
            // ebookIcon in the type-name lookups.
            case "azw":
            case "rtf":
            case "azw3":
            case "epub":
            case "mobi":
                return ebookIcon;
            // "tif" is recognised here but not by FileTypes.typeNameForExtension or
            // FileTypes.isImageExtension.
            case "bmp":
            case "gif":
            case "jpg":
            case "png":
            case "tif":
            case "heic":
            case "jpeg":
            case "webp":
                return imageIcon;
            // "dir" is not a real file extension; callers can pass it to get the folder icon from
            // this extension lookup.
            case "dir":
                return dirIcon;
            case "doc":
            case "docx":
                return wordIcon;
            case "pdf":
                return pdfIcon;
            case "pps":
            case "ppt":
            case "pptx":
                return pptIcon;
            case "xls":
            case "xlsx":
                return excelIcon;
            // Any unlisted extension, including "" and "csv", gets the generic icon.
            default:
                return defaultIcon;
        }
    }

    /**
     * Looks up a category-prefixed type key such as "img-png" or "audio-mp3", the same keys that
     * FileTypes.typeNameForExtension produces and FileTypeSets tests. For example,
     * typeNameForExtension("mkv") gives "video-3gp", which this method maps to videoIcon.
     */
    public static int iconForTypeName(String typeName) {
        // Replacing null with "" avoids the NullPointerException a null switch would throw, and ""
        // then falls through to defaultIcon.
        if (typeName == null) {
            typeName = "";
        }
        switch (typeName) {
            case "eb-azw3":
            case "eb-epub":
            case "eb-mobi":
            case "eb-azw":
            case "t-rtf":
                return ebookIcon;
            case "table-csv":
            case "table-excel":
                return excelIcon;
            case "video-webm":
            case "video-flash":
            case "video-rm":
            case "video-3gp":
            case "video-asf":
            case "video-avi":
            case "video-dat":
            case "video-m4v":
            case "video-mkv":
            case "video-mp4":
            case "video-mov":
            case "video-mpg":
            case "video-vob":
            case "video-wmv":
                return videoIcon;
            // The cloud spreadsheet key gets a dedicated icon here, unlike in iconForTypeNameAlt.
            case "table-quqi":
                return cloudSheetIcon;
            case "eb-pdf":
                return pdfIcon;
            case "folder":
            case "dir":
                return dirIcon;
            case "img-ai":
                return aiIcon;
            case "img-ps":
                return psIcon;
            case "pt-ppt":
                return pptIcon;
            // The cloud document key gets a dedicated icon here, unlike in iconForTypeNameAlt.
            case "t-quqi":
                return cloudDocIcon;
            case "t-word":
                return wordIcon;
            case "img-heic":
            case "img-jpeg":
            case "img-webp":
            // "img-stream" and "img-other-stream" map to imageIcon here, but they are not in
            // FileTypeSets' image set, so isImageType returns false for them.
            case "img-stream":
            case "img-bmp":
            case "img-cur":
            case "img-eps":
            case "img-gif":
            case "img-ico":
            case "img-png":
            case "img-raw":
            case "img-svg":
            case "img-tga":
            case "img-tif":
            case "img-wmf":
            case "img-other-stream":
                return imageIcon;
            case "r-other":
            case "r-7z":
            case "r-cab":
            case "r-cbr":
            case "r-edz":
            case "r-jar":
            case "r-rar":
            case "r-tgz":
            case "r-uvz":
            case "r-zip":
                return zipIcon;
            case "e-apk":
                return apkIcon;
            case "t-err":
            case "t-log":
            case "t-lst":
            case "t-txt":
                return textIcon;
            case "audio-3ga":
            case "audio-aac":
            case "audio-amr":
            case "audio-ape":
            case "audio-cda":
            case "audio-dfc":
            case "audio-m4a":
            case "audio-mid":
            case "audio-mp3":
            case "audio-ogg":
            case "audio-ove":
            case "audio-pcm":
            case "audio-pek":
            case "audio-pkf":
            case "audio-ram":
            case "audio-sty":
            case "audio-wav":
            case "audio-wma":
            case "audio-mv":
            case "audio-flac":
                return audioIcon;
            case "t-quqixmind":
                return mindIcon;
            case "t-quqimarkdown":
                return markdownIcon;
            // Unknown keys, including "default" from typeNameForExtension and "img-*" keys outside
            // this list, get the generic icon.
            default:
                return defaultIcon;
        }
    }

    /**
     * Has the same cases as iconForTypeName, except that the cloud keys use the ordinary
     * spreadsheet and word icons. Use this variant where cloud files should look like their
     * desktop counterparts.
     */
    public static int iconForTypeNameAlt(String typeName) {
        if (typeName == null) {
            typeName = "";
        }
        switch (typeName) {
            case "eb-azw3":
            case "eb-epub":
            case "eb-mobi":
            case "eb-azw":
            case "t-rtf":
                return ebookIcon;
            case "table-csv":
            // "table-quqi" is grouped with spreadsheets here instead of getting cloudSheetIcon.
            case "table-quqi":
            case "table-excel":
                return excelIcon;
            case "video-webm":
            case "video-flash":
            case "video-rm":
            case "video-3gp":
            case "video-asf":
            case "video-avi":
            case "video-dat":
            case "video-m4v":
            case "video-mkv":
            case "video-mp4":
            case "video-mov":
            case "video-mpg":
            case "video-vob":
            case "video-wmv":
                return videoIcon;
            case "eb-pdf":
                return pdfIcon;
            case "folder":
            case "dir":
                return dirIcon;
            case "img-ai":
                return aiIcon;
            case "img-ps":
                return psIcon;
            case "pt-ppt":
                return pptIcon;
            // "t-quqi" shares the word icon here instead of getting cloudDocIcon.
            case "t-quqi":
            case "t-word":
                return wordIcon;
            case "img-heic":
            case "img-jpeg":
            case "img-webp":
            case "img-stream":
            case "img-bmp":
            case "img-cur":
            case "img-eps":
            case "img-gif":
            case "img-ico":
            case "img-png":
            case "img-raw":
            case "img-svg":
            case "img-tga":
            case "img-tif":
            case "img-wmf":
            case "img-other-stream":
                return imageIcon;
            case "r-other":
            case "r-7z":
            case "r-cab":
            case "r-cbr":
            case "r-edz":
            case "r-jar":
            case "r-rar":
            case "r-tgz":
            case "r-uvz":
            case "r-zip":
                return zipIcon;
            case "e-apk":
                return apkIcon;
            case "t-err":
            case "t-log":
            case "t-lst":
            case "t-txt":
                return textIcon;
            case "audio-3ga":
            case "audio-aac":
            case "audio-amr":
            case "audio-ape":
            case "audio-cda":
            case "audio-dfc":
            case "audio-m4a":
            case "audio-mid":
            case "audio-mp3":
            case "audio-ogg":
            case "audio-ove":
            case "audio-pcm":
            case "audio-pek":
            case "audio-pkf":
            case "audio-ram":
            case "audio-sty":
            case "audio-wav":
            case "audio-wma":
            case "audio-mv":
            case "audio-flac":
                return audioIcon;
            case "t-quqixmind":
                return mindIcon;
            case "t-quqimarkdown":
                return markdownIcon;
            default:
                return defaultIcon;
        }
    }
}
