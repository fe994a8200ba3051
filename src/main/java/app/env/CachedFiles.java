package app.env;

/**
 * 已下载或已上传文件的本地路径
 * 下载与上传成功后以 quqiId_1_nodeId_version 为 key 记入 PreviewDataCache
 */
public abstract class CachedFiles {

    /**
     * A file without a local copy gives "".
     */
    public static String getCachedFilePath(long quqiId, long nodeId, int version) {
        return PreviewDataCache.getInstance().getData(quqiId + "_1_" + nodeId + "_" + version);
    }
}
