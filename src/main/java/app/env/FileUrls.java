/*
 * Builds the server addresses for a file's thumbnail, video thumbnail, original image and video
 * from its team id and node id, each path resolved through ApiUrl.getApiHost. The token variants
 * build the plain address first and pass it to withToken, which only appends the token as a query
 * parameter. The ByKey variants build the same paths from ids kept as strings.
 */
package app.env;

import com.alranix.drivepro.http.iterface.ApiUrl;

/**
 * 文件缩略图、预览图与视频地址
 * 地址由团队id(quqiId)与节点id(nodeId)拼出，同时用作图片缓存的key；带 token 的地址把请求令牌放在参数中
 */
public abstract class FileUrls {

    public static String getThumbnailUrl(long quqiId, long nodeId) {
        // Example: quqiId 12 and nodeId 345 give the path /preview/thumbnail/12/345 before the
        // host is added.
        return ApiUrl.getApiHost("/preview/thumbnail/" + quqiId + "/" + nodeId);
    }

    /** 传输记录里的 id 以字符串保存 */
    public static String getThumbnailUrlByKey(String quqiId, String nodeId) {
        return ApiUrl.getApiHost("/preview/thumbnail/" + quqiId + "/" + nodeId);
    }

    public static String getThumbnailUrlWithToken(long quqiId, long nodeId, String token) {
        return withToken(getThumbnailUrl(quqiId, nodeId), token);
    }

    public static String getVideoThumbnailUrl(long quqiId, long nodeId) {
        return ApiUrl.getApiHost("/preview/videoThumbnail/" + quqiId + "/" + nodeId);
    }

    public static String getVideoThumbnailUrlByKey(String quqiId, String nodeId) {
        return ApiUrl.getApiHost("/preview/videoThumbnail/" + quqiId + "/" + nodeId);
    }

    public static String getVideoThumbnailUrlWithToken(long quqiId, long nodeId, String token) {
        return withToken(getVideoThumbnailUrl(quqiId, nodeId), token);
    }

    /** 原图地址 */
    public static String getImageUrl(long quqiId, long nodeId) {
        return ApiUrl.getApiHost("/preview/image/" + quqiId + "/" + nodeId);
    }

    public static String getVideoUrl(long quqiId, long nodeId) {
        return ApiUrl.getApiHost("/preview/video/" + quqiId + "/" + nodeId);
    }

    /** 大图预览地址 */
    public static String getPreviewUrl(long quqiId, long nodeId, String token) {
        return withToken(getImageUrl(quqiId, nodeId), token);
    }

    /** 广场动态的封面图 */
    public static String getDynamicThumbnailUrl(String dynamicId) {
        // Uses ApiUrl.getUrl instead of getApiHost, and is keyed by the dynamic id alone.
        return ApiUrl.getUrl("/dynamic/v1/thumbnail/" + dynamicId);
    }

    /** token 为空时返回原地址 */
    private static String withToken(String url, String token) {
        if (token == null || token.isEmpty()) {
            return url;
        }
        return url + "?token=" + token;
    }
}
