package stubs.driveserver;

import java.util.Map;

/** Stand-in drive server (see {@link DriveServer}): endpoints of documents, pictures, video and audio (J7, J8, J9). */
class PreviewRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }

    /**
     * The file type key the server gives a file (the app's FileTypeSets / FileIcons keys, the
     * same family its upload engine writes with FileTypes.typeNameForExtension): "t-quqi" for an
     * online document made by /api/doc/addDoc, else by the name's extension; "default" for others.
     */
    static String typeKey(DriveServer.Node node) {
        if (node.wiki) return "t-quqi";
        String ext = DriveServer.ext(node.name);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "img-jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
            case "heic":
            case "svg":
                return "img-" + ext;
            case "mp4":
            case "mov":
            case "3gp":
            case "mkv":
            case "avi":
            case "m4v":
            case "webm":
            case "wmv":
            case "mpg":
            case "rm":
                return "video-" + ext;
            case "flv":
                return "video-flash";
            case "mp3":
            case "wav":
            case "flac":
            case "amr":
            case "m4a":
            case "aac":
            case "wma":
            case "ogg":
            case "ape":
                return "audio-" + ext;
            case "txt":
            case "log":
            case "xml":
            case "html":
            case "htm":
            case "java":
            case "c":
            case "h":
            case "cpp":
            case "sh":
            case "conf":
                return "t-txt";
            case "rtf":
                return "t-rtf";
            case "md":
                return "t-quqimarkdown";
            case "doc":
            case "docx":
                return "t-word";
            case "pdf":
                return "eb-pdf";
            case "ppt":
            case "pptx":
            case "pps":
                return "pt-ppt";
            case "xls":
            case "xlsx":
            case "csv":
                return "table-csv";
            case "epub":
            case "mobi":
            case "azw":
            case "azw3":
                return "eb-" + ext;
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            case "gz":
                return "r-rar";
            case "apk":
                return "e-apk";
            default:
                return "default";
        }
    }

    /** /api/doc/addDoc: the node it made is an online document. */
    @SuppressWarnings("unchecked")
    static Object markWiki(DriveServer server, Object created) {
        DriveServer.Node node = server.nodes.get((Long) ((Map<String, Object>) created).get("node_id"));
        if (node != null) node.wiki = true;
        return created;
    }
}
