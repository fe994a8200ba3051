/*
 * Queries the MediaStore files table for one picker category and groups the matching rows into
 * folder objects. loadFilesByType picks a selection string and matching arguments for the
 * category, runs the query on the io scheduler, checks each row against the file system and emits
 * the list on the Android main thread. The ContentResolver and the Android-directory path are
 * captured once, when getInstance first runs, and are shared by every later call.
 */
package com.prirevio.filepicker.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.text.TextUtils;

import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.filepicker.bean.BKFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import filetype.FileTypeHelper;

import filetype.PathPrefixes;

public class MediaFileQuery {
    private static final Uri filesUri = MediaStore.Files.getContentUri("external");
    /**
     * Column order matters here, because the query loop looks up columns by position in this
     * array. projection[1] must stay the data path, [2] the MIME type, and so on through [9] the
     * title.
     */
    private static final String[] projection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.TITLE
    };

    private static  MediaFileQuery instance;
    private static ContentResolver contentResolver;

    /**
     * This is computed once per instance from the external storage root. If storage is not
     * mounted, the root is empty and this value becomes "/Android".
     */
    String androidDir = StorageUtil.getExternalStorageRoot() + "/Android";

    /**
     * Double-checked locking builds the instance once. The resolver comes from the first caller's
     * context, and later contexts are ignored.
     */
    public static MediaFileQuery getInstance(Context context) {
        if (instance == null) {
            synchronized(MediaFileQuery.class) {
                if (instance == null) {
                    instance = new MediaFileQuery();
                    contentResolver = context.getContentResolver();
                }
            }
        }
        return instance;
    }

    private String[] getStoragePrefixArgs() {
        // These values fill, in order, the four "_data like ?" placeholders and the one "_data not
        // like ?" placeholder of the category 0 selection. The trailing % makes each prefix match
        // every path below it. "%/.%" matches any path with a segment that starts with a dot, so
        // hidden files and folders are excluded.
        String[] selectionArgs = {
                PathPrefixes.DOWNLOAD + "%",
                PathPrefixes.DOCUMENTS + "%",
                PathPrefixes.WECHAT_DOWNLOAD + "%",
                PathPrefixes.QQ_RECEIVED + "%",
                "%/.%"
        };
        return selectionArgs;
    }

    private String[] getAndroidDirArgs() {
        // These values fill the two "not like" placeholders of the category 4 selection:
        // everything under the Android directory, and any path with a segment that starts with a
        // dot.
        String[] selectionArgs = {
                androidDir + "%",
                "%/.%"
        };
        return selectionArgs;
    }

    private String[] getMediaTypeArgs(int type) {
        String[] selectionArgs = {
                String.valueOf(type)
        };
        return selectionArgs;
    }

    private String[] getAndroidDirExcludeArgs() {
        // These are the same values as getAndroidDirArgs, used by the archive and APK selections.
        String[] selectionArgs = {
                androidDir + "%",
                "%/.%"
        };
        return selectionArgs;
    }

    private BKFolder addToFolder(String path, List folders, BKFile file) {
        File parentDir = (new File(path)).getParentFile();
        // The file's uri field is set to the path of its parent directory.
        file.uri = parentDir.getPath();
        Iterator iterator = folders.iterator();

        BKFolder bkFolder;
        while (iterator.hasNext()) {
            bkFolder = (BKFolder) iterator.next();
            // Folders are matched by directory name, not by full path, so two different folders
            // both named Camera merge into one entry. A match increments that folder's count and
            // adds the file. Otherwise a new folder starts with count 1 and the file's own path.
            if (bkFolder.getName().equals(parentDir.getName())) {
                bkFolder.setCount(bkFolder.getCount() + 1);
                bkFolder.getFiles().add(file);
                return bkFolder;
            }
        }

        bkFolder = new BKFolder(parentDir.getName(), parentDir.getAbsolutePath(), path, 1, false);
        bkFolder.getFiles().add(file);
        folders.add(bkFolder);
        return bkFolder;
    }

    public Observable loadFilesByType(int type) {
        return Observable.just(type)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) {
                        // Every category also requires _size>200, so files of 200 bytes or less
                        // never appear.
                        String mediaSelection = "media_type=? AND _size>200";
                        String[] selectionArgs = null;
                        // Categories 1 and 8 both query images, 2 queries video and 3 queries
                        // audio. Categories 0, 4, 5 and 6 query non-media rows by path pattern.
                        // Any other value leaves selectionArgs null, which skips the query and
                        // returns an empty list.
                        switch (type) {
                            case 1:
                            case 8:
                                selectionArgs=getMediaTypeArgs(FileColumns.MEDIA_TYPE_IMAGE);
                                break;
                            case 2:
                                selectionArgs=getMediaTypeArgs(FileColumns.MEDIA_TYPE_VIDEO);
                                break;
                            case 3:
                                selectionArgs=getMediaTypeArgs(FileColumns.MEDIA_TYPE_AUDIO);
                                break;
                            case 0:
                                selectionArgs=getStoragePrefixArgs();
                                // '%.%' keeps only paths that contain a dot, in addition to the
                                // prefix match and the exclusion of hidden paths.
                                mediaSelection = new StringBuilder().append("media_type=").append(FileColumns.MEDIA_TYPE_NONE).
                                        append(" AND ( _data like ? OR _data like ? OR _data like ? OR _data like ? ) AND _data like '%.%' AND _data not like ? AND _size>200").toString();
                                break;
                            case 4:
                                mediaSelection= new StringBuilder().append("media_type=").append(FileColumns.MEDIA_TYPE_NONE).
                                        append(" AND _data like '%.%' AND _data not like '%.zip' AND _data not like ? AND _data not like ? AND _size>200").toString();
                                selectionArgs=getAndroidDirArgs();
                                break;
                            case 5:
                                // Archives are matched by the ending of the path only: .zip, .gz,
                                // .tar, .tgz and .z.
                                mediaSelection= new StringBuilder().append("media_type=").append(FileColumns.MEDIA_TYPE_NONE).
                                        append(" AND ( _data like '%.zip' OR _data like '%.gz' OR _data like '%.tar' OR _data like '%.tgz' OR _data like '%.z') AND _data not like ? AND _data not like ? AND _size>200").toString();
                                selectionArgs=getAndroidDirExcludeArgs();
                                break;
                            case 6:
                                mediaSelection= new StringBuilder().append("media_type=").append(FileColumns.MEDIA_TYPE_NONE).
                                        append(" AND ( _data like '%.apk') AND _data not like ? AND _data not like ? AND _size>200").toString();
                                selectionArgs=getAndroidDirExcludeArgs();
                                break;
                            default:
                                break;
                        }

                        List<BKFolder> bkFolders = new ArrayList<>();
                        List<BKFile> allFiles = new ArrayList<>();

                        if (selectionArgs != null && contentResolver != null) {
                            // Rows are sorted newest first, so allFiles.get(0) below is the most
                            // recently added file.
                            Cursor cursor = contentResolver.query(filesUri, projection, mediaSelection, selectionArgs,
                                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
                            if (cursor != null) {
                                int count = cursor.getCount();
                                // getColumnIndexOrThrow throws IllegalArgumentException for a
                                // missing column, and because this happens inside map, the
                                // exception reaches the subscriber as an error.
                                int dataColumn = cursor.getColumnIndexOrThrow(projection[1]);
                                int typeIndex = cursor.getColumnIndexOrThrow(projection[2]);
                                int widthIndex = cursor.getColumnIndexOrThrow(projection[3]);
                                int heightIndex = cursor.getColumnIndexOrThrow(projection[4]);
                                int sizeIndex = cursor.getColumnIndexOrThrow(projection[5]);
                                int nameIndex = cursor.getColumnIndexOrThrow(projection[6]);
                                int timeIndex = cursor.getColumnIndexOrThrow(projection[7]);
                                int durationIndex = cursor.getColumnIndexOrThrow(projection[8]);
                                int titleIndex = cursor.getColumnIndexOrThrow(projection[9]);

                                if (count > 0) {
                                    cursor.moveToFirst();
                                    do {
                                        String path = cursor.getString(dataColumn);
                                        String name = cursor.getString(nameIndex);
                                        String title = cursor.getString(titleIndex);

                                        // A row needs a path plus a display name or a title, and
                                        // the path must still be a regular file on disk, so rows
                                        // for deleted files are skipped.
                                        if (!TextUtils.isEmpty(path) && (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(title))) {
                                            File file = new File(path);
                                            if (file.exists() && file.isFile()) {
                                                int width = cursor.getInt(widthIndex);
                                                int height = cursor.getInt(heightIndex);
                                                // The suffix is everything after the last dot, for
                                                // example "pdf" for /sdcard/Download/report.pdf.
                                                // With no dot, lastIndexOf returns -1 and the whole
                                                // path is kept.
                                                String suffix = path.substring(path.lastIndexOf(".") + 1);
                                                // type 4 only keeps files with a known extension
                                                if (type == 4 && !FileTypeHelper.getDocumentExtensions().contains(suffix)) {
                                                    // In a do-while loop, continue jumps to the
                                                    // moveToNext condition, so the cursor still advances
                                                    // past the skipped row.
                                                    continue;
                                                }
                                                String mimeType = cursor.getString(typeIndex);
                                                long size = cursor.getLong(sizeIndex);
                                                long time = cursor.getLong(timeIndex);
                                                int duration = cursor.getInt(durationIndex);

                                                // The display name is used first, then the title,
                                                // then an empty string.
                                                BKFile bkFile = new BKFile(path, !TextUtils.isEmpty(name) ? name : (!TextUtils.isEmpty(title) ? title : ""),
                                                        type, mimeType, width, height, size, time, (long) duration, suffix, "");

                                                // Only the image and video categories are grouped by
                                                // parent folder.
                                                if (type == 1 || type == 8 || type == 2) {
                                                    addToFolder(path, bkFolders, bkFile);
                                                }

                                                allFiles.add(bkFile);
                                            }
                                        }
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                            }
                        }

                        // When there is at least one file, a folder holding every file is inserted
                        // at index 0. For images and video it is the "全部" folder with the file
                        // count and the newest file's path, and for other categories it is a
                        // default BKFolder. With no files, the result is an empty list.
                        if (allFiles.size() > 0) {
                            BKFolder allFolder;
                            if (type == 1 || type == 8 || type == 2) {
                                allFolder = new BKFolder("全部", "", ((BKFile) allFiles.get(0)).getPath(), allFiles.size(), true);
                            } else {
                                allFolder = new BKFolder();
                            }
                            allFolder.setFiles(allFiles);
                            bkFolders.add(0, allFolder);
                        }

                        return bkFolders;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
