package stubs.driveserver;

import java.util.Map;

/** Stand-in drive server (see {@link DriveServer}): endpoints of documents, pictures, video and audio. */
class PreviewRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            case "/api/v2/vod/getVodUrl": {
                // The stand-in "transcodes" at once: the play url serves the video's own bytes.
                DriveServer.Node node = video(server, c);
                return DriveServer.m("vod_status", 2, "vod_url", mediaUrl(c, node), "preview_tip", "", "preview_tip_type", 0,
                        "wait_time", 0, "video_play_tips", "");
            }
            case "/api/v2/vod/getAudioUrl":
                // A video's sound track: the stand-in serves the whole file (status 1 = ready).
                return DriveServer.m("status", 1, "path", mediaUrl(c, video(server, c)));
            default:
                break;
        }
        // Pictures (and the frames shown for videos) by team and node: /preview/{image,thumbnail,videoThumbnail}/Q/N.
        java.util.regex.Matcher preview = java.util.regex.Pattern.compile("^/preview/(image|thumbnail|videoThumbnail)/(\\d+)/(\\d+)$").matcher(c.path);
        if (preview.matches()) {
            DriveServer.Node node = server.node(c, Long.parseLong(preview.group(3)));
            if (node.teamId != Long.parseLong(preview.group(2)) || node.dir) throw new DriveServer.Failure(1, "文件不存在");
            return server.download(c, node);
        }
        return DriveServer.NOT_MINE;
    }

    /**
     * The size limit of a preview by the account's VIP level, as /vipWallet/v1/vipRights/allList
     * tells the app (level = vipType + 1; sizes in MB): "" when the file may be previewed, else the
     * tip the app shows in place of the preview.
     */
    static String previewTip(DriveServer.Account account, DriveServer.Node node) {
        String type = typeKey(node);
        int level = account.vipType + 1;
        long limitMb;
        if (type.startsWith("eb-") && !type.equals("eb-pdf") || type.equals("t-txt") || type.equals("t-rtf")) {
            limitMb = 50L * level;
        } else if (type.equals("eb-pdf") || type.equals("t-word") || type.equals("pt-ppt") || type.equals("table-csv")) {
            limitMb = 50L * level;
        } else if (type.startsWith("audio-")) {
            limitMb = 200L * level;
        } else if (type.startsWith("img-")) {
            limitMb = 20L * level;
        } else if (type.startsWith("video-")) {
            limitMb = 2048L * level;
        } else {
            return "";
        }
        return node.data.length > limitMb * 1024 * 1024 ? "文件超过" + limitMb + "MB，开通会员后可预览" : "";
    }

    /** 1 when the file is a video, which the app then plays through /api/v2/vod/getVodUrl. */
    static int isVod(DriveServer.Node node) {
        return !node.dir && typeKey(node).startsWith("video-") ? 1 : 0;
    }

    static DriveServer.Node video(DriveServer server, DriveServer.Call c) {
        DriveServer.Node node = server.readable(c);
        if (isVod(node) == 0) throw new DriveServer.Failure(1, "该文件不是视频");
        return node;
    }

    /** The download url of the node's bytes on this server (Range served), with the caller's token or square id. */
    static String mediaUrl(DriveServer.Call c, DriveServer.Node node) {
        return "http://" + c.exchange.getRequestHeaders().getFirst("Host") + "/api/doc/getDownload?quqi_id=" + node.teamId
                + "&tree_id=1&node_id=" + node.id + (c.get("token") == null ? "" : "&token=" + c.get("token"))
                + (c.get("square_id") == null ? "" : "&square_id=" + c.get("square_id"));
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
