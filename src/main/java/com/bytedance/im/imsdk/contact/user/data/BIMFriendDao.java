/*
 * Keeps friend rows in the contact database that the helper opens, and converts them to and from
 * BIMFriendInfo. The DBFriendColumn constants supply every column name and SQL type, both for the
 * create statement and for each query, insert, update and delete. The ext map travels as JSON text
 * through BIMContactUtils. The Sync methods run on the calling thread and turn failures into a
 * logged null or false, while deleteFriend chains a read and a delete on the helper's executor.
 */
package com.bytedance.im.imsdk.contact.user.data;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import android.util.Log;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactBaseDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.imsdk.contact.user.utils.BIMContactUtils;
import com.bytedance.im.user.api.model.BIMFriendInfo;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the "friend" table, one row per friend uid.
 */
public class BIMFriendDao extends BIMContactBaseDao {
    private static final String TAG = "BIMFriendDao";
    public static final String TABLE_NAME = "friend";

    public BIMFriendDao(BIMContactDBHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Constant order is the column order of the create statement. Key is the column name and type
     * is appended verbatim after it, so uid as BIGINT PRIMARY KEY allows one row per uid.
     */
    public enum DBFriendColumn {
        COLUMN_UID("uid", "BIGINT PRIMARY KEY"),
        COLUMN_ALIAS("alias", "TEXT"),
        COLUMN_EXT("ext", "TEXT"),
        COLUMN_AGREE_TIME("agree_time", "INTEGER DEFAULT 0"),
        COLUMN_TYPE("type", "INTEGER DEFAULT 0"),
        ;

        public String key;
        public String type;

        DBFriendColumn(String key, String type) {
            this.key = key;
            this.type = type;
        }
    }

    /**
     * Reads the current row by column name rather than position, so it fits the select * query
     * whatever the column order. The caller must already have moved onto a row, and a NULL or
     * unparsable ext becomes an empty map.
     */
    private BIMFriendInfo buildFriendInfo(Cursor cursor) {
        BIMFriendInfo info = new BIMFriendInfo();
        info.setUid(cursor.getLong(cursor.getColumnIndex(DBFriendColumn.COLUMN_UID.key)));
        info.setAlias(cursor.getString(cursor.getColumnIndex(DBFriendColumn.COLUMN_ALIAS.key)));
        info.setExt(BIMContactUtils.stringToMap(cursor.getString(cursor.getColumnIndex(DBFriendColumn.COLUMN_EXT.key))));
        info.setAgreeTime(cursor.getLong(cursor.getColumnIndex(DBFriendColumn.COLUMN_AGREE_TIME.key)));
        info.setType(cursor.getInt(cursor.getColumnIndex(DBFriendColumn.COLUMN_TYPE.key)));
        return info;
    }

    /**
     * Null when uid is not a friend or the read fails.
     */
    public BIMFriendInfo getFriendInfoSync(long uid) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The uid is bound as a string; the integer affinity of the uid column makes SQLite
            // compare it as a number.
            cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + DBFriendColumn.COLUMN_UID.key + " = ?", new String[]{String.valueOf(uid)});
            // Only the first row is read, since uid is the primary key and at most one row can
            // match.
            if (cursor != null && cursor.moveToFirst()) return buildFriendInfo(cursor);
        } catch (Exception e) {
            IMLog.i(TAG, "getFriendInfoSync() failed e: " + Log.getStackTraceString(e));
        } finally {
            // Runs even when the try returns, so the cursor is closed on every path.
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * All rows commit together or none do.
     */
    public boolean insertOrUpdateFriendListSync(List<BIMFriendInfo> friendInfoList) {
        // A null list returns false without opening the database; an empty list runs an empty
        // transaction and returns true.
        if (friendInfoList == null) return false;
        // INSERT OR REPLACE swaps the whole row of an existing uid, so fields left null in the
        // info overwrite stored values. A null ext is stored as NULL and reads back as an empty
        // map.
        String sql = "INSERT OR REPLACE INTO " + TABLE_NAME + " ( " + DBFriendColumn.COLUMN_UID.key + "," + DBFriendColumn.COLUMN_ALIAS.key + ","
                + DBFriendColumn.COLUMN_EXT.key + "," + DBFriendColumn.COLUMN_AGREE_TIME.key + "," + DBFriendColumn.COLUMN_TYPE.key + " ) VALUES (?,?,?,?,?)";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransactionNonExclusive();
        try {
            for (BIMFriendInfo info : friendInfoList) {
                // If any row throws, for example on a null entry, setTransactionSuccessful is
                // skipped and endTransaction rolls back the whole batch. With three infos and the
                // second failing, none is kept.
                db.execSQL(sql, new Object[]{info.getUid(), info.getAlias(), BIMContactUtils.mapToString(info.getExt()), info.getAgreeTime(), info.getType()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            IMLog.i(TAG, "insertOrUpdateFriendListSync() failed e: " + Log.getStackTraceString(e));
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Same replace semantics for a single row; a null friendInfo fails inside the batch and
     * returns false.
     */
    public boolean insertOrUpdateFriendSync(BIMFriendInfo friendInfo) {
        return insertOrUpdateFriendListSync(Collections.singletonList(friendInfo));
    }

    /**
     * Changes only the alias column. An absent uid updates no row and still returns true, and a
     * null alias stores NULL.
     */
    public boolean updateFriendAlias(long uid, String alias) {
        try {
            dbHelper.getWritableDatabase().execSQL("update " + TABLE_NAME + " set " + DBFriendColumn.COLUMN_ALIAS.key + " = ? where "
                    + DBFriendColumn.COLUMN_UID.key + " = ?", new Object[]{alias, uid});
            return true;
        } catch (Exception e) {
            IMLog.i(TAG, "updateFriendAlias() failed e: " + Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Returns true also when no row had that uid.
     */
    public boolean deleteFriendSync(long uid) {
        try {
            dbHelper.getWritableDatabase().execSQL("delete from " + TABLE_NAME + " where " + DBFriendColumn.COLUMN_UID.key + " = ?", new Object[]{uid});
            return true;
        } catch (Exception e) {
            IMLog.i(TAG, "deleteFriendSync() failed e: " + Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Deletes on the helper's executor and gives the removed friend (null when there was none).
     */
    public void deleteFriend(final long uid, final BIMResultCallback<BIMFriendInfo> callback) {
        // The row is read before it is deleted so the callback can hand back its old contents. The
        // callback runs on the executor thread, and with a null callback the delete still happens.
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                BIMFriendInfo info = getFriendInfoSync(uid);
                if (deleteFriendSync(uid)) {
                    if (callback != null) callback.success(info);
                } else if (callback != null) {
                    callback.failed(BIMErrorCode.BIM_DB_ERROR);
                }
            }
        });
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        // For the current enum this builds create table if not exists friend (uid BIGINT PRIMARY
        // KEY,alias TEXT,ext TEXT,agree_time INTEGER DEFAULT 0,type INTEGER DEFAULT 0); the
        // substring drops the comma after the last column.
        StringBuilder create = new StringBuilder("create table if not exists " + TABLE_NAME + " (");
        for (DBFriendColumn column : DBFriendColumn.values()) {
            create.append(column.key).append(" ").append(column.type).append(",");
        }
        db.execSQL(create.substring(0, create.length() - 1) + ");");
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A database older than VERSION_FRIEND gets the full current table. One from
        // VERSION_FRIEND up to before VERSION_FRIEND_ALIAS only gets the alias column added, and a
        // newer one is left as is. The branches are exclusive, so one upgrade runs at most one
        // step.
        if (oldVersion < BIMContactDBHelper.VERSION_FRIEND) {
            onCreate(db);
        } else if (oldVersion < BIMContactDBHelper.VERSION_FRIEND_ALIAS) {
            db.execSQL("alter table " + TABLE_NAME + " add column " + DBFriendColumn.COLUMN_ALIAS.key + " " + DBFriendColumn.COLUMN_ALIAS.type);
        }
    }
}
