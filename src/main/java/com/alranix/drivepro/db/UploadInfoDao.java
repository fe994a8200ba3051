/*
 * Stores and loads UploadInfo records in the SQLite table UPLOAD_INFO through greenDAO's
 * AbstractDao, keyed by the String task id. The Properties class gives each of the 40 fields an
 * ordinal and a column name. createTable declares the columns in that same order. Both bindValues
 * methods write an entity into 1-based statement slots, where the slot is the ordinal plus one.
 * Both readEntity methods read 0-based cursor columns counted from a caller-supplied offset. All
 * five places share one column order, so adding, removing or moving a field means changing every
 * one of them together, or values land in the wrong columns.
 */
package com.alranix.drivepro.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * String is the primary key type, taken from TASK_ID. Every value goes in and out through
 * UploadInfo's getters, setters and its 40-argument constructor.
 */
public class UploadInfoDao extends AbstractDao<UploadInfo, String> {

    /**
     * Holds the same name that createTable and dropTable write out literally, so renaming the
     * table means editing all three.
     */
    public static final String TABLENAME = "UPLOAD_INFO";

    /**
     * The first argument of each Property is its column ordinal, which readEntity adds to the
     * cursor offset. The fourth argument marks the primary key, and only TaskId sets it to true.
     * The last argument is the SQL column name used when building queries.
     */
    public static class Properties {
        /**
         * Ordinal 0 is bound to statement slot 1 and read from cursor column offset + 0.
         */
        public final static Property TaskId = new Property(0, String.class, "taskId", true, "TASK_ID");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Suffix = new Property(5, String.class, "suffix", false, "SUFFIX");
        public final static Property MimeType = new Property(6, String.class, "mimeType", false, "MIME_TYPE");
        /**
         * Fields of primitive type (long, int, boolean) become INTEGER NOT NULL columns. They are
         * always bound, never skipped, and read back without a null check.
         */
        public final static Property Size = new Property(7, long.class, "size", false, "SIZE");
        public final static Property Progress = new Property(8, long.class, "progress", false, "PROGRESS");
        public final static Property TransferState = new Property(9, int.class, "transferState", false, "TRANSFER_STATE");
        public final static Property NetworkLevel = new Property(10, int.class, "networkLevel", false, "NETWORK_LEVEL");
        public final static Property StartTime = new Property(11, long.class, "startTime", false, "START_TIME");
        public final static Property ModifyTime = new Property(12, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property EndTime = new Property(13, long.class, "endTime", false, "END_TIME");
        public final static Property PassportId = new Property(14, String.class, "passportId", false, "PASSPORT_ID");
        public final static Property QuqiId = new Property(15, String.class, "quqiId", false, "QUQI_ID");
        public final static Property NodeId = new Property(16, String.class, "nodeId", false, "NODE_ID");
        public final static Property TreeId = new Property(17, String.class, "treeId", false, "TREE_ID");
        public final static Property ParentId = new Property(18, String.class, "parentId", false, "PARENT_ID");
        public final static Property UploadId = new Property(19, String.class, "uploadId", false, "UPLOAD_ID");
        public final static Property FileMd5 = new Property(20, String.class, "fileMd5", false, "FILE_MD5");
        public final static Property FileSHA = new Property(21, String.class, "fileSHA", false, "FILE_SHA");
        public final static Property FailedMsg = new Property(22, String.class, "failedMsg", false, "FAILED_MSG");
        /**
         * The boolean is stored as 1 or 0 in an INTEGER column, because SQLite has no separate
         * boolean type.
         */
        public final static Property IsPic = new Property(23, boolean.class, "isPic", false, "IS_PIC");

        /**
         * The thumbnail group uses ordinals 24 to 28. Its size and progress are non-null longs,
         * and its path, digest and upload id are nullable strings.
         */
        public final static Property ThumbPath = new Property(24, String.class, "thumbPath", false, "THUMB_PATH");
        public final static Property ThumbSize = new Property(25, long.class, "thumbSize", false, "THUMB_SIZE");
        public final static Property ThumbProgress = new Property(26, long.class, "thumbProgress", false, "THUMB_PROGRESS");
        public final static Property ThumbMd5 = new Property(27, String.class, "thumbMd5", false, "THUMB_MD5");
        public final static Property ThumbUploadId = new Property(28, String.class, "thumbUploadId", false, "THUMB_UPLOAD_ID");

        /**
         * The compressed-copy group mirrors the thumbnail group field for field, at ordinals 29 to
         * 33.
         */
        public final static Property CompressPath = new Property(29, String.class, "compressPath", false, "COMPRESS_PATH");
        public final static Property CompressSize = new Property(30, long.class, "compressSize", false, "COMPRESS_SIZE");
        public final static Property CompressProgress = new Property(31, long.class, "compressProgress", false, "COMPRESS_PROGRESS");
        public final static Property CompressMd5 = new Property(32, String.class, "compressMd5", false, "COMPRESS_MD5");
        public final static Property CompressUploadId = new Property(33, String.class, "compressUploadId", false, "COMPRESS_UPLOAD_ID");

        /**
         * The error code is a non-null int, while the message next to it is a nullable string.
         */
        public final static Property ErrorCode = new Property(34, int.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrMsg = new Property(35, String.class, "errMsg", false, "ERR_MSG");

        /**
         * The COS group sits at ordinals 36 to 39. Its last field, a long expiry value, is the
         * highest ordinal and therefore takes the highest bind slot, 40.
         */
        public final static Property CosToken = new Property(36, String.class, "cosToken", false, "COS_TOKEN");
        public final static Property CosTaskId = new Property(37, String.class, "cosTaskId", false, "COS_TASK_ID");
        public final static Property CosUploadId = new Property(38, String.class, "cosUploadId", false, "COS_UPLOAD_ID");
        /**
         * Any new property must take ordinal 40, and it must also be appended in createTable, both
         * bindValues methods, and both readEntity methods.
         */
        public final static Property CredentialExpireTime = new Property(39, long.class, "credentialExpireTime", false, "CREDENTIAL_EXPIRE_TIME");
    }


    /**
     * Builds the DAO without a session; the column metadata comes from the DaoConfig that is
     * passed in.
     */
    public UploadInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO tied to a DaoSession, which the base class keeps for session-level
     * operations.
     */
    public UploadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the SQL becomes CREATE TABLE IF NOT EXISTS "UPLOAD_INFO" (...),
        // so running it again is harmless. When it is false, a second run fails because the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Each String field maps to a nullable TEXT column, and each primitive maps to INTEGER NOT
        // NULL. TASK_ID is TEXT PRIMARY KEY NOT NULL, so a row whose task id is null, or repeats
        // an existing one, is rejected by SQLite when inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_INFO\" (" +
                "\"TASK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: taskId
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"URL\" TEXT," + // 2: url
                "\"PATH\" TEXT," + // 3: path
                "\"NAME\" TEXT," + // 4: name
                "\"SUFFIX\" TEXT," + // 5: suffix
                "\"MIME_TYPE\" TEXT," + // 6: mimeType
                "\"SIZE\" INTEGER NOT NULL ," + // 7: size
                "\"PROGRESS\" INTEGER NOT NULL ," + // 8: progress
                "\"TRANSFER_STATE\" INTEGER NOT NULL ," + // 9: transferState
                "\"NETWORK_LEVEL\" INTEGER NOT NULL ," + // 10: networkLevel
                "\"START_TIME\" INTEGER NOT NULL ," + // 11: startTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 12: modifyTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 13: endTime
                "\"PASSPORT_ID\" TEXT," + // 14: passportId
                "\"QUQI_ID\" TEXT," + // 15: quqiId
                "\"NODE_ID\" TEXT," + // 16: nodeId
                "\"TREE_ID\" TEXT," + // 17: treeId
                "\"PARENT_ID\" TEXT," + // 18: parentId
                "\"UPLOAD_ID\" TEXT," + // 19: uploadId
                "\"FILE_MD5\" TEXT," + // 20: fileMd5
                "\"FILE_SHA\" TEXT," + // 21: fileSHA
                "\"FAILED_MSG\" TEXT," + // 22: failedMsg
                "\"IS_PIC\" INTEGER NOT NULL ," + // 23: isPic
                "\"THUMB_PATH\" TEXT," + // 24: thumbPath
                "\"THUMB_SIZE\" INTEGER NOT NULL ," + // 25: thumbSize
                "\"THUMB_PROGRESS\" INTEGER NOT NULL ," + // 26: thumbProgress
                "\"THUMB_MD5\" TEXT," + // 27: thumbMd5
                "\"THUMB_UPLOAD_ID\" TEXT," + // 28: thumbUploadId
                "\"COMPRESS_PATH\" TEXT," + // 29: compressPath
                "\"COMPRESS_SIZE\" INTEGER NOT NULL ," + // 30: compressSize
                "\"COMPRESS_PROGRESS\" INTEGER NOT NULL ," + // 31: compressProgress
                "\"COMPRESS_MD5\" TEXT," + // 32: compressMd5
                "\"COMPRESS_UPLOAD_ID\" TEXT," + // 33: compressUploadId
                "\"ERROR_CODE\" INTEGER NOT NULL ," + // 34: errorCode
                "\"ERR_MSG\" TEXT," + // 35: errMsg
                "\"COS_TOKEN\" TEXT," + // 36: cosToken
                "\"COS_TASK_ID\" TEXT," + // 37: cosTaskId
                "\"COS_UPLOAD_ID\" TEXT," + // 38: cosUploadId
                "\"CREDENTIAL_EXPIRE_TIME\" INTEGER NOT NULL );"); // 39: credentialExpireTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set to false, dropping a table that does not exist makes execSQL throw.
        // All stored upload rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadInfo entity) {
        // The statement object is reused across entities, and null strings are skipped rather than
        // bound. Clearing first resets every slot to NULL, so a null field is not left holding the
        // previous entity's value.
        stmt.clearBindings();

        // Slot 1 is the primary key. If taskId is null the slot stays NULL, and the NOT NULL
        // primary key constraint makes the insert fail.
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(6, suffix);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(7, mimeType);
        }
        // The seven numeric fields at ordinals 7 to 13 are bound with no null check. The int
        // getters for transfer state and network level are widened to long by bindLong.
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getProgress());
        stmt.bindLong(10, entity.getTransferState());
        stmt.bindLong(11, entity.getNetworkLevel());
        stmt.bindLong(12, entity.getStartTime());
        stmt.bindLong(13, entity.getModifyTime());
        stmt.bindLong(14, entity.getEndTime());

        String passportId = entity.getPassportId();
        if (passportId != null) {
            stmt.bindString(15, passportId);
        }

        String quqiId = entity.getQuqiId();
        if (quqiId != null) {
            stmt.bindString(16, quqiId);
        }

        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(17, nodeId);
        }

        String treeId = entity.getTreeId();
        if (treeId != null) {
            stmt.bindString(18, treeId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(19, parentId);
        }

        String uploadId = entity.getUploadId();
        if (uploadId != null) {
            stmt.bindString(20, uploadId);
        }

        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(21, fileMd5);
        }

        String fileSHA = entity.getFileSHA();
        if (fileSHA != null) {
            stmt.bindString(22, fileSHA);
        }

        String failedMsg = entity.getFailedMsg();
        if (failedMsg != null) {
            stmt.bindString(23, failedMsg);
        }
        // Converts the boolean to 1L or 0L, which readEntity turns back into a boolean by testing
        // for non-zero.
        stmt.bindLong(24, entity.getIsPic() ? 1L : 0L);

        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(25, thumbPath);
        }
        // The thumbnail size and progress are always bound, even when no thumbnail path is set, so
        // they can hold zero alongside a NULL path.
        stmt.bindLong(26, entity.getThumbSize());
        stmt.bindLong(27, entity.getThumbProgress());

        String thumbMd5 = entity.getThumbMd5();
        if (thumbMd5 != null) {
            stmt.bindString(28, thumbMd5);
        }

        String thumbUploadId = entity.getThumbUploadId();
        if (thumbUploadId != null) {
            stmt.bindString(29, thumbUploadId);
        }

        String compressPath = entity.getCompressPath();
        if (compressPath != null) {
            stmt.bindString(30, compressPath);
        }
        // The compressed-copy size and progress follow the same rule as the thumbnail fields at
        // slots 26 and 27.
        stmt.bindLong(31, entity.getCompressSize());
        stmt.bindLong(32, entity.getCompressProgress());

        String compressMd5 = entity.getCompressMd5();
        if (compressMd5 != null) {
            stmt.bindString(33, compressMd5);
        }

        String compressUploadId = entity.getCompressUploadId();
        if (compressUploadId != null) {
            stmt.bindString(34, compressUploadId);
        }
        // The error code is always bound, even when errMsg below is null.
        stmt.bindLong(35, entity.getErrorCode());

        String errMsg = entity.getErrMsg();
        if (errMsg != null) {
            stmt.bindString(36, errMsg);
        }

        String cosToken = entity.getCosToken();
        if (cosToken != null) {
            stmt.bindString(37, cosToken);
        }

        String cosTaskId = entity.getCosTaskId();
        if (cosTaskId != null) {
            stmt.bindString(38, cosTaskId);
        }

        String cosUploadId = entity.getCosUploadId();
        if (cosUploadId != null) {
            stmt.bindString(39, cosUploadId);
        }
        // Slot 40 is ordinal 39 plus one, and it is the last parameter in the 40-column insert
        // statement.
        stmt.bindLong(40, entity.getCredentialExpireTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadInfo entity) {
        // Same mapping as the DatabaseStatement version, but for Android's SQLiteStatement; the
        // two must be edited in step. SQLiteStatement.bindString does not accept null, which is
        // why every String is checked before it is bound.
        stmt.clearBindings();

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(6, suffix);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(7, mimeType);
        }
        // As in the other overload, numeric fields are bound unconditionally into slots 8 to 14.
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getProgress());
        stmt.bindLong(10, entity.getTransferState());
        stmt.bindLong(11, entity.getNetworkLevel());
        stmt.bindLong(12, entity.getStartTime());
        stmt.bindLong(13, entity.getModifyTime());
        stmt.bindLong(14, entity.getEndTime());

        String passportId = entity.getPassportId();
        if (passportId != null) {
            stmt.bindString(15, passportId);
        }

        String quqiId = entity.getQuqiId();
        if (quqiId != null) {
            stmt.bindString(16, quqiId);
        }

        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(17, nodeId);
        }

        String treeId = entity.getTreeId();
        if (treeId != null) {
            stmt.bindString(18, treeId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(19, parentId);
        }

        String uploadId = entity.getUploadId();
        if (uploadId != null) {
            stmt.bindString(20, uploadId);
        }

        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(21, fileMd5);
        }

        String fileSHA = entity.getFileSHA();
        if (fileSHA != null) {
            stmt.bindString(22, fileSHA);
        }

        String failedMsg = entity.getFailedMsg();
        if (failedMsg != null) {
            stmt.bindString(23, failedMsg);
        }
        // Stores the boolean as 1 or 0, matching the non-zero test in readEntity.
        stmt.bindLong(24, entity.getIsPic() ? 1L : 0L);

        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(25, thumbPath);
        }
        stmt.bindLong(26, entity.getThumbSize());
        stmt.bindLong(27, entity.getThumbProgress());

        String thumbMd5 = entity.getThumbMd5();
        if (thumbMd5 != null) {
            stmt.bindString(28, thumbMd5);
        }

        String thumbUploadId = entity.getThumbUploadId();
        if (thumbUploadId != null) {
            stmt.bindString(29, thumbUploadId);
        }

        String compressPath = entity.getCompressPath();
        if (compressPath != null) {
            stmt.bindString(30, compressPath);
        }
        stmt.bindLong(31, entity.getCompressSize());
        stmt.bindLong(32, entity.getCompressProgress());

        String compressMd5 = entity.getCompressMd5();
        if (compressMd5 != null) {
            stmt.bindString(33, compressMd5);
        }

        String compressUploadId = entity.getCompressUploadId();
        if (compressUploadId != null) {
            stmt.bindString(34, compressUploadId);
        }
        stmt.bindLong(35, entity.getErrorCode());

        String errMsg = entity.getErrMsg();
        if (errMsg != null) {
            stmt.bindString(36, errMsg);
        }

        String cosToken = entity.getCosToken();
        if (cosToken != null) {
            stmt.bindString(37, cosToken);
        }

        String cosTaskId = entity.getCosTaskId();
        if (cosTaskId != null) {
            stmt.bindString(38, cosTaskId);
        }

        String cosUploadId = entity.getCosUploadId();
        if (cosUploadId != null) {
            stmt.bindString(39, cosUploadId);
        }
        // The final slot matches column index 39 in readEntity.
        stmt.bindLong(40, entity.getCredentialExpireTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset, without building the entity. A NULL cell yields a
        // null key.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public UploadInfo readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the constructor, with the arguments in ordinal order. The
        // offset lets this DAO's columns start anywhere in a wider row. For example, with offset
        // 5, size is read from column 12 and credentialExpireTime from column 44. Only the String
        // columns are null-checked; primitive columns are read directly, matching their NOT NULL
        // declarations.
        UploadInfo entity = new UploadInfo(
                cursor.isNull(offset) ? null : cursor.getString(offset), // taskId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // suffix
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mimeType
                cursor.getLong(offset + 7), // size
                cursor.getLong(offset + 8), // progress
                cursor.getInt(offset + 9), // transferState
                cursor.getInt(offset + 10), // networkLevel
                cursor.getLong(offset + 11), // startTime
                cursor.getLong(offset + 12), // modifyTime
                cursor.getLong(offset + 13), // endTime
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // passportId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // quqiId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // nodeId
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // treeId
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // parentId
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // uploadId
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // fileMd5
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // fileSHA
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // failedMsg
                cursor.getShort(offset + 23) != 0, // isPic
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // thumbPath
                cursor.getLong(offset + 25), // thumbSize
                cursor.getLong(offset + 26), // thumbProgress
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // thumbMd5
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // thumbUploadId
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // compressPath
                cursor.getLong(offset + 30), // compressSize
                cursor.getLong(offset + 31), // compressProgress
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // compressMd5
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // compressUploadId
                cursor.getInt(offset + 34), // errorCode
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // errMsg
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // cosToken
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // cosTaskId
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // cosUploadId
                cursor.getLong(offset + 39) // credentialExpireTime
        );
        // The new object belongs to the caller. Nothing else in this class keeps a reference to
        // it.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UploadInfo entity, int offset) {
        // Refills an existing entity in place rather than allocating a new one, using the same
        // offsets as the constructor path. The two readEntity methods must list their columns
        // identically.
        entity.setTaskId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSuffix(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMimeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.getLong(offset + 7));
        entity.setProgress(cursor.getLong(offset + 8));
        entity.setTransferState(cursor.getInt(offset + 9));
        entity.setNetworkLevel(cursor.getInt(offset + 10));
        entity.setStartTime(cursor.getLong(offset + 11));
        entity.setModifyTime(cursor.getLong(offset + 12));
        entity.setEndTime(cursor.getLong(offset + 13));
        entity.setPassportId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setQuqiId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNodeId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTreeId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setParentId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUploadId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFileMd5(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFileSHA(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFailedMsg(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Any non-zero value counts as true, so a stored 1 (or any other non-zero number) reads
        // back as true and 0 reads back as false.
        entity.setIsPic(cursor.getShort(offset + 23) != 0);
        entity.setThumbPath(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setThumbSize(cursor.getLong(offset + 25));
        entity.setThumbProgress(cursor.getLong(offset + 26));
        entity.setThumbMd5(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setThumbUploadId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCompressPath(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCompressSize(cursor.getLong(offset + 30));
        entity.setCompressProgress(cursor.getLong(offset + 31));
        entity.setCompressMd5(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCompressUploadId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setErrorCode(cursor.getInt(offset + 34));
        entity.setErrMsg(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCosToken(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCosTaskId(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setCosUploadId(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // This is the last column, at offset + 39. A cursor narrower than offset + 40 columns
        // cannot be read by this method.
        entity.setCredentialExpireTime(cursor.getLong(offset + 39));
    }

    @Override
    protected final String updateKeyAfterInsert(UploadInfo entity, long rowId) {
        // Returns the entity's own taskId and ignores the SQLite rowId, because the key is a
        // String column rather than the integer rowid. The entity therefore needs its taskId set
        // before insert.
        return entity.getTaskId();
    }

    @Override
    public String getKey(UploadInfo entity) {
        // Handles a null entity by returning a null key instead of throwing.
        if (entity != null) {
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UploadInfo entity) {
        // Unlike getKey, this calls the getter directly, so the entity passed in must not be null.
        // It returns false exactly when taskId is null.
        return entity.getTaskId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on UploadInfo rows through this
        // DAO.
        return true;
    }

}
