/*
 * Converts DownloadInfo objects to and from rows of one SQLite table for greenDAO. createTable and
 * dropTable manage the table, and the two bindValues overloads write an entity into a prepared
 * insert or update statement. The readEntity overloads and readKey turn a cursor row back into an
 * entity or its key. All of them depend on one column order, given by the Properties ordinals:
 * column i of the table is cursor column offset + i and statement argument i + 1. Changing a
 * column means changing the DDL, both bindValues bodies, both readEntity bodies and the ordinals
 * together.
 */
package com.alranix.drivepro.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO mapping DownloadInfo rows in the DOWNLOAD_INFO table, keyed by the String taskId.
 * The columns are the fields of DownloadInfo's full constructor, in its parameter order; the
 * list-row and runtime fields (speed, itemType, listener, ...) are not stored.
 */
public class DownloadInfoDao extends AbstractDao<DownloadInfo, String> {

    /**
     * Unquoted table name; the SQL in createTable and dropTable writes the same name inside double
     * quotes.
     */
    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of entity DownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is the column's position in the
         * table. The true flag, set on TaskId alone, marks the primary key, and the last argument
         * is the column name used in SQL.
         */
        public final static Property TaskId = new Property(0, String.class, "taskId", true, "TASK_ID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property DowUrl = new Property(2, String.class, "dowUrl", false, "DOW_URL");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property MimeType = new Property(5, String.class, "mimeType", false, "MIME_TYPE");
        /**
         * Each long and int field maps to a NOT NULL INTEGER column. Each String except TaskId
         * maps to a nullable TEXT column.
         */
        public final static Property Size = new Property(6, long.class, "size", false, "SIZE");
        public final static Property Progress = new Property(7, long.class, "progress", false, "PROGRESS");
        public final static Property TransferState = new Property(8, int.class, "transferState", false, "TRANSFER_STATE");
        public final static Property NetworkLevel = new Property(9, int.class, "networkLevel", false, "NETWORK_LEVEL");
        public final static Property StartTime = new Property(10, long.class, "startTime", false, "START_TIME");
        public final static Property ModifyTime = new Property(11, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property EndTime = new Property(12, long.class, "endTime", false, "END_TIME");
        public final static Property PassportId = new Property(13, String.class, "passportId", false, "PASSPORT_ID");
        public final static Property QuqiId = new Property(14, String.class, "quqiId", false, "QUQI_ID");
        public final static Property NodeId = new Property(15, String.class, "nodeId", false, "NODE_ID");
        public final static Property TreeId = new Property(16, String.class, "treeId", false, "TREE_ID");
        public final static Property ParentId = new Property(17, String.class, "parentId", false, "PARENT_ID");
        public final static Property ParentPath = new Property(18, String.class, "parentPath", false, "PARENT_PATH");
        public final static Property FileType = new Property(19, String.class, "fileType", false, "FILE_TYPE");
        public final static Property Md5 = new Property(20, String.class, "md5", false, "MD5");
        public final static Property ErrorCode = new Property(21, int.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrMsg = new Property(22, String.class, "errMsg", false, "ERR_MSG");
    }


    /**
     * Without a session the DAO belongs to no DaoSession; DaoSession builds its DAOs with the
     * two-argument form below.
     */
    public DownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing. OpenHelper.onCreate
        // passes false, so there a table that already exists makes the CREATE fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TASK_ID is a NOT NULL TEXT primary key, so every stored row needs a taskId. Every long
        // or int column is also NOT NULL, which matches bindValues binding each primitive without
        // a check.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO\" (" +
                "\"TASK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: taskId
                "\"URL\" TEXT," + // 1: url
                "\"DOW_URL\" TEXT," + // 2: dowUrl
                "\"PATH\" TEXT," + // 3: path
                "\"NAME\" TEXT," + // 4: name
                "\"MIME_TYPE\" TEXT," + // 5: mimeType
                "\"SIZE\" INTEGER NOT NULL ," + // 6: size
                "\"PROGRESS\" INTEGER NOT NULL ," + // 7: progress
                "\"TRANSFER_STATE\" INTEGER NOT NULL ," + // 8: transferState
                "\"NETWORK_LEVEL\" INTEGER NOT NULL ," + // 9: networkLevel
                "\"START_TIME\" INTEGER NOT NULL ," + // 10: startTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 11: modifyTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 12: endTime
                "\"PASSPORT_ID\" TEXT," + // 13: passportId
                "\"QUQI_ID\" TEXT," + // 14: quqiId
                "\"NODE_ID\" TEXT," + // 15: nodeId
                "\"TREE_ID\" TEXT," + // 16: treeId
                "\"PARENT_ID\" TEXT," + // 17: parentId
                "\"PARENT_PATH\" TEXT," + // 18: parentPath
                "\"FILE_TYPE\" TEXT," + // 19: fileType
                "\"MD5\" TEXT," + // 20: md5
                "\"ERROR_CODE\" INTEGER NOT NULL ," + // 21: errorCode
                "\"ERR_MSG\" TEXT);"); // 22: errMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table do nothing; DevOpenHelper.onUpgrade passes
        // true and then recreates the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into the insert or update statement greenDAO prepared from this table's
     * columns, one argument per Property.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfo entity) {
        // The statement is reused across entities, so the previous entity's bindings are cleared
        // first. Any null String below is then left unbound and is stored as SQL NULL.
        stmt.clearBindings();

        String taskId = entity.getTaskId();
        if (taskId != null) {
            // Statement arguments count from 1 while Property ordinals count from 0. So taskId,
            // ordinal 0, goes to argument 1, and errMsg, ordinal 22, goes to argument 23.
            stmt.bindString(1, taskId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String dowUrl = entity.getDowUrl();
        if (dowUrl != null) {
            stmt.bindString(3, dowUrl);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }

        // Primitives are bound with no null check. size, ordinal 6, lands in argument 7, the SIZE
        // slot in the column list.
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getProgress());
        // transferState and networkLevel are int fields bound through bindLong, which widens them;
        // readEntity reads them back with getInt.
        stmt.bindLong(9, entity.getTransferState());
        stmt.bindLong(10, entity.getNetworkLevel());
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindLong(12, entity.getModifyTime());
        stmt.bindLong(13, entity.getEndTime());
        String passportId = entity.getPassportId();
        if (passportId != null) {
            stmt.bindString(14, passportId);
        }

        String quqiId = entity.getQuqiId();
        if (quqiId != null) {
            stmt.bindString(15, quqiId);
        }

        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(16, nodeId);
        }

        String treeId = entity.getTreeId();
        if (treeId != null) {
            stmt.bindString(17, treeId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(18, parentId);
        }

        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(19, parentPath);
        }

        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(20, fileType);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(21, md5);
        }

        // errorCode sits between two nullable Strings: ordinal 21, argument 22. errMsg after it is
        // the last column, so nothing is bound past argument 23.
        stmt.bindLong(22, entity.getErrorCode());
        String errMsg = entity.getErrMsg();
        if (errMsg != null) {
            stmt.bindString(23, errMsg);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        // Same bindings as the DatabaseStatement overload, for greenDAO paths that hand over a raw
        // Android SQLiteStatement. Both bodies must list the same fields at the same argument
        // numbers, or rows written by the two paths would differ.
        stmt.clearBindings();

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String dowUrl = entity.getDowUrl();
        if (dowUrl != null) {
            stmt.bindString(3, dowUrl);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }

        // Example: an entity with progress 512 binds 512 to argument 8, the PROGRESS column, on
        // either overload.
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getProgress());
        stmt.bindLong(9, entity.getTransferState());
        stmt.bindLong(10, entity.getNetworkLevel());
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindLong(12, entity.getModifyTime());
        stmt.bindLong(13, entity.getEndTime());
        String passportId = entity.getPassportId();
        if (passportId != null) {
            stmt.bindString(14, passportId);
        }

        String quqiId = entity.getQuqiId();
        if (quqiId != null) {
            stmt.bindString(15, quqiId);
        }

        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(16, nodeId);
        }

        String treeId = entity.getTreeId();
        if (treeId != null) {
            stmt.bindString(17, treeId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(18, parentId);
        }

        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(19, parentPath);
        }

        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(20, fileType);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(21, md5);
        }

        stmt.bindLong(22, entity.getErrorCode());
        String errMsg = entity.getErrMsg();
        if (errMsg != null) {
            stmt.bindString(23, errMsg);
        }

    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row starting at offset; a NULL there gives a null
        // key.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow DownloadInfo's constructor parameter order, so cursor column offset + i
        // feeds parameter i; with offset 0, column 6 gives size and column 22 gives errMsg.
        // Nullable TEXT columns go through isNull so a missing value becomes null. The NOT NULL
        // INTEGER columns are read directly with getLong or getInt.
        DownloadInfo entity = new DownloadInfo(
                cursor.isNull(offset) ? null : cursor.getString(offset), // taskId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dowUrl
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mimeType
                cursor.getLong(offset + 6), // size
                cursor.getLong(offset + 7), // progress
                cursor.getInt(offset + 8), // transferState
                cursor.getInt(offset + 9), // networkLevel
                cursor.getLong(offset + 10), // startTime
                cursor.getLong(offset + 11), // modifyTime
                cursor.getLong(offset + 12), // endTime
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // passportId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // quqiId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // nodeId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // treeId
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // parentId
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // parentPath
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // fileType
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // md5
                cursor.getInt(offset + 21), // errorCode
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // errMsg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        // Refills an existing entity from the row instead of building a new one, setter by setter,
        // in the same column order as the constructor form.
        entity.setTaskId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDowUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMimeType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Integer columns are read with no null check, since the table declares them NOT NULL.
        entity.setSize(cursor.getLong(offset + 6));
        entity.setProgress(cursor.getLong(offset + 7));
        entity.setTransferState(cursor.getInt(offset + 8));
        entity.setNetworkLevel(cursor.getInt(offset + 9));
        // Times come back as the same long values bindValues wrote, with no unit conversion either
        // way.
        entity.setStartTime(cursor.getLong(offset + 10));
        entity.setModifyTime(cursor.getLong(offset + 11));
        entity.setEndTime(cursor.getLong(offset + 12));
        entity.setPassportId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setQuqiId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNodeId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTreeId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setParentId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setParentPath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFileType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMd5(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setErrorCode(cursor.getInt(offset + 21));
        entity.setErrMsg(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // The key is the String taskId already on the entity, so the SQLite rowId is not used and
        // the key stays as it was before the insert.
        return entity.getTaskId();
    }

    @Override
    public String getKey(DownloadInfo entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadInfo entity) {
        // An entity whose taskId is null counts as having no key.
        return entity.getTaskId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO refresh loaded entities in place through the setter-based readEntity.
        return true;
    }

}
