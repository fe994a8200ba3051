/*
 * Resolves a Uri to a local file path by its scheme. A Uri with no scheme or the file scheme gives
 * its path directly. A content Uri is decoded through the document provider that issued it, or
 * read from its _data column. Any other scheme gives null, and so do document Uris of authorities
 * other than external storage, downloads and media. queryDataColumn runs every content-resolver
 * query and turns each failure into null.
 */
package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Uri 工具类
 *
 * 把 file:// 与 content:// Uri 解析为本地文件路径；无法解析时返回 null，调用方再自行复制内容。
 */
public abstract class UriUtils {

    /**
     * 解析 Uri 对应的本地文件路径
     *
     * @param context 上下文
     * @param uri     待解析的 Uri
     * @return 文件路径，无法解析时为 null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A bare path parsed as a Uri has no scheme, so it is treated like a file Uri.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:Download/a.txt" lies on the primary external storage.
                String[] split = docId.split(":", 2);
                // Only ids on the primary volume map to a path; any other prefix, or an id without
                // a colon, gives null.
                if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A raw: id carries the path itself, so "raw:/storage/a.txt" gives
                // "/storage/a.txt".
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // Any other id must be numeric to become a row of the public downloads Uri; a
                // non-numeric id throws in parseLong and yields null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":", 2);
                // A media id without a colon has no row id to look up.
                if (split.length < 2) {
                    return null;
                }
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Media types other than image, video and audio fall back to the Files table
                    // of the external volume.
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // The part after the colon is bound as a selection argument for the _id lookup,
                // not pasted into the selection.
                return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * 读取 _data 列；没有该列或查询失败时返回 null
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider has no _data column.
                if (index >= 0) {
                    String path = cursor.getString(index);
                    // An empty path becomes null, so callers test only for null.
                    return TextUtils.isEmpty(path) ? null : path;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
