package share;

/**
 * What a share popup shares: a file (team id, node id, type, name, suffix, size, thumbnail) or a
 * team/work by its id, plus the link, texts and icon the share channels send.
 * quqiId and ququiId hold the same team id.
 */
public class FileMenuParams {
    public long id;
    public long teamId;
    public long quqiId;
    public long ququiId;
    public long nodeId;
    public String fileType;
    public String fileName;
    public String suffix;
    public long fileSize;
    public String thumbUrl;
    // 文件类型图标
    public int iconRes;
    // 分享链接
    public String shareUrl;
    public String url;
    public String title;
    public String description;
    // 无缩略图时使用的图标
    public int resThumb;

    public FileMenuParams(long id) {
        this.id = id;
        this.teamId = id;
        this.quqiId = id;
        this.ququiId = id;
    }

    public FileMenuParams(long quqiId, long nodeId, String fileType, String title, String suffix) {
        this(quqiId);
        this.nodeId = nodeId;
        this.fileType = fileType;
        this.title = title;
        this.fileName = title;
        this.suffix = suffix;
    }

    public FileMenuParams(long quqiId, long nodeId, String fileType, String title, String suffix, long fileSize, String thumbUrl) {
        this(quqiId, nodeId, fileType, title, suffix);
        this.fileSize = fileSize;
        this.thumbUrl = thumbUrl;
    }
}
