/*
 * Stores the blocked-user list in one table of the contact database, keyed by uid. The column enum
 * drives both table creation and the column names used in queries. Sync methods run on the
 * caller's thread, while the async forms run on BIMContactDBHelper's executor and report through
 * callbacks. The ext map is serialized to text with BIMContactUtils on write and parsed back on
 * read.
 */
package com.bytedance.im.imsdk.contact.user.data;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import android.util.Log;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactBaseDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.imsdk.contact.user.utils.BIMContactUtils;
import com.bytedance.im.user.api.model.BIMBlackListFriendInfo;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the "black_list" table, one row per blocked uid.
 */
public class BIMBlackListDao extends BIMContactBaseDao {
    private static final String TAG = "BIMBlackListDao";
    public static final String TABLE_NAME = "black_list";

    public BIMBlackListDao(BIMContactDBHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * The order of these constants sets the column order in CREATE TABLE. A new constant also
     * needs an onUpgrade step, because create table if not exists leaves an existing table
     * unchanged.
     */
    public enum DBBlackListColumn {
        COLUMN_UID("uid", "BIGINT PRIMARY KEY"),
        COLUMN_EXT("ext", "TEXT"),
        COLUMN_CREATE_TIME("create_time", "INTEGER DEFAULT 0"),
        ;

        public String key;
        public String type;

        DBBlackListColumn(String key, String type) {
            this.key = key;
            this.type = type;
        }
    }

    /**
     * Returns the row for uid as an info object, or null when no row matches or the query throws.
     * The cursor is closed in every case.
     */
    public BIMBlackListFriendInfo getBlackListInfoSync(long uid) {
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_NAME + " where " + DBBlackListColumn.COLUMN_UID.key + " = ?",
                    new String[]{String.valueOf(uid)});
            if (cursor != null && cursor.moveToFirst()) {
                BIMBlackListFriendInfo info = new BIMBlackListFriendInfo();
                info.setUid(cursor.getLong(cursor.getColumnIndex(DBBlackListColumn.COLUMN_UID.key)));
                info.setExt(BIMContactUtils.stringToMap(cursor.getString(cursor.getColumnIndex(DBBlackListColumn.COLUMN_EXT.key))));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex(DBBlackListColumn.COLUMN_CREATE_TIME.key)));
                return info;
            }
        } catch (Exception e) {
            IMLog.i(TAG, "getBlackListInfoSync() failed e: " + Log.getStackTraceString(e));
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Writes every entry in one transaction, and INSERT OR REPLACE overwrites an existing uid
     * whole. If any row throws, including a null entry, setTransactionSuccessful is skipped,
     * endTransaction rolls all rows back and false is returned. A null list returns false, and an
     * empty list commits nothing and returns true.
     */
    public boolean insertOrUpdateBlackListSync(List<BIMBlackListFriendInfo> list) {
        if (list == null) return false;
        String sql = "INSERT OR REPLACE INTO " + TABLE_NAME + " ( " + DBBlackListColumn.COLUMN_UID.key + "," + DBBlackListColumn.COLUMN_EXT.key + ","
                + DBBlackListColumn.COLUMN_CREATE_TIME.key + " ) VALUES (?,?,?)";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransactionNonExclusive();
        try {
            for (BIMBlackListFriendInfo info : list) {
                db.execSQL(sql, new Object[]{info.getUid(), BIMContactUtils.mapToString(info.getExt()), info.getCreateTime()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            IMLog.i(TAG, "insertOrUpdateBlackListSync() failed e: " + Log.getStackTraceString(e));
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public boolean insertOrUpdateBlackListSync(BIMBlackListFriendInfo info) {
        return insertOrUpdateBlackListSync(Collections.singletonList(info));
    }

    /**
     * Writes on the helper's executor; a null entry or a failed write reports BIM_DB_ERROR.
     */
    public void insertOrUpdateBlackListWithCheck(final BIMBlackListFriendInfo info, final BIMSimpleCallback callback) {
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                if (info != null && insertOrUpdateBlackListSync(info)) {
                    if (callback != null) callback.success();
                } else if (callback != null) {
                    callback.failed(BIMErrorCode.BIM_DB_ERROR);
                }
            }
        });
    }

    public boolean deleteBlackListSync(long uid) {
        try {
            // Deleting a uid that is not stored is not an error and still returns true.
            dbHelper.getWritableDatabase().execSQL("delete from " + TABLE_NAME + " where " + DBBlackListColumn.COLUMN_UID.key + " = ?", new Object[]{uid});
            return true;
        } catch (Exception e) {
            IMLog.i(TAG, "deleteBlackListSync() failed e: " + Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Reads the row before deleting it so the callback can hand back what was removed. If uid was
     * not stored, info is null, yet the delete succeeds and success receives null.
     */
    public void deleteBlackList(final long uid, final BIMResultCallback<BIMBlackListFriendInfo> callback) {
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                BIMBlackListFriendInfo info = getBlackListInfoSync(uid);
                if (deleteBlackListSync(uid)) {
                    if (callback != null) callback.success(info);
                } else if (callback != null) {
                    callback.failed(BIMErrorCode.BIM_DB_ERROR);
                }
            }
        });
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        // For the three columns this builds create table if not exists black_list (uid BIGINT
        // PRIMARY KEY,ext TEXT,create_time INTEGER DEFAULT 0); and the substring drops the
        // trailing comma before the closing parenthesis.
        StringBuilder create = new StringBuilder("create table if not exists " + TABLE_NAME + " (");
        for (DBBlackListColumn column : DBBlackListColumn.values()) {
            create.append(column.key).append(" ").append(column.type).append(",");
        }
        db.execSQL(create.substring(0, create.length() - 1) + ");");
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases made before the black-list version get the table created. The if-not-exists
        // clause makes a repeat harmless.
        if (oldVersion < BIMContactDBHelper.VERSION_BLACK_LIST) onCreate(db);
    }
}
