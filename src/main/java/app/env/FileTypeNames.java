/*
 * Turns file type codes into Chinese display labels. getFileTypeLabel handles short codes such as
 * those in fileCategories. getFileCategoryName handles detailed codes of the form
 * prefix-dash-subtype. Both match exact strings and fall back to a default label. A null input is
 * replaced by a string with no case, so it reaches that default.
 */
package app.env;

public abstract class FileTypeNames {
    /**
     * These are plain code lists. "audio" and "newCreate" have labels in getFileTypeLabel but are
     * not in fileCategories.
     */
    public static final String[] categoryNames = new String[]{"img", "dir", "other"};
    public static final String[] fileCategories = new String[]{"dir", "wiki", "img", "word", "ppt", "pdf", "video", "sheet", "other"};

    /**
     * For example, "pdf" gives "PDF文件", "sheet" gives "表格", and "zip" or null gives "其他".
     */
    public static String getFileTypeLabel(String ext) {
        if (ext == null) {
            // "其他" matches no case, so a null ext takes the default branch and returns "其他".
            ext = "其他";
        }
        String fileType;
        switch (ext) {
            case "dir":
                fileType = "文件夹";
                break;
            case "img":
                fileType = "图片";
                break;
            case "audio":
                fileType = "音频";
                break;
            case "pdf":
                fileType = "PDF文件";
                break;
            case "word":
                fileType = "WORD文件";
                break;
            case "ppt":
                fileType = "PPT文件";
                break;
            case "video":
                fileType = "视频";
                break;
            case "wiki":
                fileType = "曲奇文档";
                break;
            case "newCreate":
                fileType = "新增";
                break;
            case "sheet":
                fileType = "表格";
                break;
            default:
                fileType = "其他";
                break;
        }
        return fileType;
    }

    /**
     * Matching is exact: "img-png" gives "图片" and "r-zip" gives "压缩包". An unlisted code such as
     * "img-avif" is not caught by its "img-" prefix and gets "文件", so every new code needs its own
     * case.
     */
    public static String getFileCategoryName(String category) {
        if (category == null) {
            // "文件" has no case and falls through to the default, which is also "文件".
            category = "文件";
        }
        String categoryName;
        switch (category) {
            case "img-ai":
            case "img-ps":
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
                categoryName = "图片";
                break;
            case "dir":
            case "folder":
                categoryName = "文件夹";
                break;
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
                categoryName = "音频";
                break;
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
                categoryName = "视频";
                break;
            case "e-apk":
                categoryName = "应用";
                break;
            case "b-bt":
                categoryName = "BT种子";
                break;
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
                categoryName = "压缩包";
                break;
            // PDF, slide, text and table codes all share one label here. getFileTypeLabel instead
            // gives pdf, word, ppt and sheet separate labels.
            case "eb-pdf":
            case "pt-ppt":
            case "t-word":
            case "t-quqi":
            case "t-quqimarkdown":
            case "t-quqixmind":
            case "t-err":
            case "t-log":
            case "t-lst":
            case "t-txt":
            case "table-excel":
            case "table-quqi":
            case "table-csv":
                categoryName = "文档";
                break;
            default:
                categoryName = "文件";
                break;
        }
        return categoryName;
    }
}
