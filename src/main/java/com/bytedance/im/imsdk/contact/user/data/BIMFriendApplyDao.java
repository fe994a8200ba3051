/*
 * Stores friend applications in one table of the contact database, keyed by application id and
 * ordered by an index column. Every read goes through queryOne, which maps the first matching row
 * with build. Writes replace whole rows inside a transaction, and the async write runs on
 * BIMContactDBHelper's executor and reports through a callback. Status is stored as its integer
 * value and ext as serialized text, and both are converted back on read.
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
import com.bytedance.im.user.api.enums.BIMFriendStatus;
import com.bytedance.im.user.api.model.BIMFriendApplyInfo;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the "friend_apply" table, one row per application id.
 */
public class BIMFriendApplyDao extends BIMContactBaseDao {
    private static final String TAG = "BIMFriendApplyDao";
    public static final String TABLE_NAME = "friend_apply";

    public BIMFriendApplyDao(BIMContactDBHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * The order of these constants sets the column order in CREATE TABLE. Each key is the name
     * that build reads and the insert statement writes.
     */
    public enum DBApplyColumn {
        COLUMN_APPLY_ID("apply_id", "TEXT PRIMARY KEY"),
        COLUMN_INDEX("apply_index", "INTEGER DEFAULT 0"),
        COLUMN_FROM_UID("from_uid", "BIGINT"),
        COLUMN_TO_UID("to_uid", "BIGINT"),
        COLUMN_APPLY_TIME("apply_time", "INTEGER DEFAULT 0"),
        COLUMN_ANSWER_TIME("answer_time", "INTEGER DEFAULT 0"),
        COLUMN_STATUS("status", "INTEGER DEFAULT 0"),
        COLUMN_EXT("ext", "TEXT"),
        ;

        public String key;
        public String type;

        DBApplyColumn(String key, String type) {
            this.key = key;
            this.type = type;
        }
    }

    /**
     * Expects a cursor already positioned on a row. Status is turned from its stored int into a
     * type by BIMFriendStatus.getType, and ext is parsed from text by stringToMap.
     */
    private BIMFriendApplyInfo build(Cursor cursor) {
        BIMFriendApplyInfo info = new BIMFriendApplyInfo();
        info.setApplyId(cursor.getString(cursor.getColumnIndex(DBApplyColumn.COLUMN_APPLY_ID.key)));
        info.setIndex(cursor.getLong(cursor.getColumnIndex(DBApplyColumn.COLUMN_INDEX.key)));
        info.setFromUid(cursor.getLong(cursor.getColumnIndex(DBApplyColumn.COLUMN_FROM_UID.key)));
        info.setToUid(cursor.getLong(cursor.getColumnIndex(DBApplyColumn.COLUMN_TO_UID.key)));
        info.setApplyTime(cursor.getLong(cursor.getColumnIndex(DBApplyColumn.COLUMN_APPLY_TIME.key)));
        info.setAnswerTime(cursor.getLong(cursor.getColumnIndex(DBApplyColumn.COLUMN_ANSWER_TIME.key)));
        info.setStatus(BIMFriendStatus.getType(cursor.getInt(cursor.getColumnIndex(DBApplyColumn.COLUMN_STATUS.key))));
        info.setExt(BIMContactUtils.stringToMap(cursor.getString(cursor.getColumnIndex(DBApplyColumn.COLUMN_EXT.key))));
        return info;
    }

    /**
     * The where text is appended directly after the table name, so it must begin with a space. It
     * may hold an order by clause instead of a filter. Only the first row is used, and null is
     * returned when nothing matches or the query throws.
     */
    private BIMFriendApplyInfo queryOne(String where, String[] args) {
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_NAME + where, args);
            if (cursor != null && cursor.moveToFirst()) return build(cursor);
        } catch (Exception e) {
            IMLog.i(TAG, "query failed e: " + Log.getStackTraceString(e));
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    public BIMFriendApplyInfo getFriendApplySync(String applyId) {
        // A null id returns null without touching the database.
        if (applyId == null) return null;
        return queryOne(" where " + DBApplyColumn.COLUMN_APPLY_ID.key + " = ?", new String[]{applyId});
    }

    /**
     * The application with the highest index.
     */
    public BIMFriendApplyInfo getLastFriendApplySync() {
        // An empty table gives null.
        return queryOne(" order by " + DBApplyColumn.COLUMN_INDEX.key + " desc limit 1", null);
    }

    /**
     * All rows go in one transaction, and an existing apply id is replaced whole. A missing status
     * is stored as the unknown status value. Any failure, including a null entry, skips
     * setTransactionSuccessful, so endTransaction rolls everything back and false is returned. A
     * null list returns false without opening the database.
     */
    public boolean insertOrUpdateFriendApplyListSync(List<BIMFriendApplyInfo> list) {
        if (list == null) return false;
        String sql = "INSERT OR REPLACE INTO " + TABLE_NAME + " ( " + DBApplyColumn.COLUMN_APPLY_ID.key + "," + DBApplyColumn.COLUMN_INDEX.key + ","
                + DBApplyColumn.COLUMN_FROM_UID.key + "," + DBApplyColumn.COLUMN_TO_UID.key + "," + DBApplyColumn.COLUMN_APPLY_TIME.key + ","
                + DBApplyColumn.COLUMN_ANSWER_TIME.key + "," + DBApplyColumn.COLUMN_STATUS.key + "," + DBApplyColumn.COLUMN_EXT.key + " ) VALUES (?,?,?,?,?,?,?,?)";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransactionNonExclusive();
        try {
            for (BIMFriendApplyInfo info : list) {
                db.execSQL(sql, new Object[]{info.getApplyId(), info.getIndex(), info.getFromUid(), info.getToUid(), info.getApplyTime(),
                        info.getAnswerTime(), info.getStatus() == null ? BIMFriendStatus.BIM_FRIEND_STATUS_UNKNOWN.getValue() : info.getStatus().getValue(),
                        BIMContactUtils.mapToString(info.getExt())});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            IMLog.i(TAG, "insertOrUpdateFriendApplyListSync() failed e: " + Log.getStackTraceString(e));
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public boolean insertOrUpdateFriendApplySync(BIMFriendApplyInfo info) {
        return insertOrUpdateFriendApplyListSync(Collections.singletonList(info));
    }

    /**
     * Runs on the helper's executor and on success hands back the same info object. A null info
     * makes the single-row write throw and return false, so the callback gets BIM_DB_ERROR.
     */
    public void insertOrUpdateFriendApply(final BIMFriendApplyInfo info, final BIMResultCallback<BIMFriendApplyInfo> callback) {
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                if (insertOrUpdateFriendApplySync(info)) {
                    if (callback != null) callback.success(info);
                } else if (callback != null) {
                    callback.failed(BIMErrorCode.BIM_DB_ERROR);
                }
            }
        });
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        StringBuilder create = new StringBuilder("create table if not exists " + TABLE_NAME + " (");
        for (DBApplyColumn column : DBApplyColumn.values()) {
            create.append(column.key).append(" ").append(column.type).append(",");
        }
        // The substring removes the trailing comma, so the text ends ext TEXT); instead of ext
        // TEXT,);
        db.execSQL(create.substring(0, create.length() - 1) + ");");
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than the friend version get the table created. An existing table is left
        // as it is, so a new column needs its own upgrade step.
        if (oldVersion < BIMContactDBHelper.VERSION_FRIEND) onCreate(db);
    }
}
