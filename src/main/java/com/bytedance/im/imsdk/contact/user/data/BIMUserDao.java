/*
 * Stores and reads user profiles in the "user" table of the contact database owned by
 * BIMContactDBHelper. The asynchronous methods queue work on the helper's single-thread executor,
 * call the matching Sync method there, and report through the callback. The Sync methods run on
 * the caller's thread. buildUserProfile maps rows to BIMUserProfile, with the ext map kept as text
 * through BIMContactUtils. The helper calls onCreate and onUpgrade to create the table.
 */
package com.bytedance.im.imsdk.contact.user.data;

import android.util.Log;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactBaseDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.imsdk.contact.user.utils.BIMContactUtils;
import com.bytedance.im.user.api.model.BIMUserProfile;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BIMUserDao extends BIMContactBaseDao {

    private static final String TAG = "BIMProfileDao";

    public BIMUserDao(BIMContactDBHelper dbHelper) {
        super(dbHelper);
    }

    public static final String TABLE_NAME = "user";

    /**
     * Each constant pairs a column name with its SQL type. onCreate builds the table from values()
     * in declaration order, while onUpgrade spells the same columns out one by one, so a new
     * constant must be added in both places.
     */
    public enum DBUserColumn {
        COLUMN_UID("uid", "BIGINT PRIMARY KEY"),
        COLUMN_NICK_NAME("nick_name", "TEXT"),
        COLUMN_PORTRAIT("portrait", "TEXT"),
        COLUMN_EXT("ext", "TEXT"),
        COLUMN_CREATE_TIME("create_time", "INTEGER DEFAULT 0"),
        COLUMN_MODIFY_TIME("modify_time", "INTEGER DEFAULT 0"),
        ;

        public String key;
        public String type;

        private DBUserColumn(String key, String type) {
            this.key = key;
            this.type = type;
        }
    }

    /**
     * Reads each field by column name, so the column order of the select does not matter. The ext
     * text is turned back into a map by BIMContactUtils.stringToMap.
     */
    private BIMUserProfile buildUserProfile(Cursor cursor) {
        long uid = cursor.getLong(cursor.getColumnIndex(DBUserColumn.COLUMN_UID.key));
        String nickName = cursor.getString(cursor.getColumnIndex(DBUserColumn.COLUMN_NICK_NAME.key));
        String portrait = cursor.getString(cursor.getColumnIndex(DBUserColumn.COLUMN_PORTRAIT.key));
        Map<String, String> ext = BIMContactUtils.stringToMap(cursor.getString(cursor.getColumnIndex(DBUserColumn.COLUMN_EXT.key)));
        long createTime = cursor.getLong(cursor.getColumnIndex(DBUserColumn.COLUMN_CREATE_TIME.key));
        long updateTime = cursor.getLong(cursor.getColumnIndex(DBUserColumn.COLUMN_MODIFY_TIME.key));
        return new BIMUserProfile(uid, nickName, portrait, ext, createTime, updateTime);
    }

    /**
     * Runs the lookup on the shared executor and passes the sync result straight to success, even
     * when it is null because no row matched or the query threw. This method has no path that
     * calls failed.
     */
    public void getUserProfileList(final List<Long> uidList, final BIMResultCallback<List<BIMUserProfile>> callback) {
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                List<BIMUserProfile> friendList = getUserProfileListSync(uidList);
                if (callback != null) {
                    callback.success(friendList);
                }
            }
        });

    }

    /**
     * Returns null for null or empty input, for no matching rows, and after an exception.
     * Otherwise it returns one profile per stored uid, and uids with no row are left out.
     */
    public List<BIMUserProfile> getUserProfileListSync(List<Long> uidList) {
        IMLog.i(TAG, "getUserProfileListSync begin" + " start() ");
        if (uidList == null || uidList.isEmpty()) {
            return null;
        }
        Cursor cursor = null;
        List<BIMUserProfile> userProfileList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            StringBuilder sb = new StringBuilder();
            // Builds the IN list. For example, [1, 2, 3] gives "1,2,3," and the substring below
            // drops the last comma. The empty check above guarantees there is at least one comma
            // to drop.
            for (Long uid : uidList) {
                sb.append(uid.longValue());
                sb.append(",");
            }
            String uidListStr = sb.substring(0, sb.length() - 1);
            cursor = db.rawQuery("select * from user where " + BIMFriendDao.DBFriendColumn.COLUMN_UID.key + " in " + " ( " + uidListStr + " )", null);
            if (cursor == null) {
                IMLog.i(TAG, "getUserProfileListSync cursor=null");
                return null;
            }
            while (cursor.moveToNext()) {
                BIMUserProfile user = buildUserProfile(cursor);
                userProfileList.add(user);
            }
            if (userProfileList.isEmpty()) {
                return null;
            }
            IMLog.i(TAG, "getUserProfileListSync end size: " + userProfileList.size());
            return userProfileList;
        } catch (Exception e) {
            IMLog.i(TAG, "getUserProfileListSync failed e: " + Log.getStackTraceString(e));
        } finally {
            // The finally block closes the cursor on every path, including the early null returns
            // inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Wraps the single uid in a list and returns the first result, or null when the lookup found
     * nothing or failed.
     */
    public BIMUserProfile getUserProfileSync(long uid) {
        List<BIMUserProfile> userProfileList = getUserProfileListSync(Collections.singletonList(uid));
        if (userProfileList == null || userProfileList.isEmpty()) {
            return null;
        }
        return userProfileList.get(0);
    }

    /**
     * On success the callback gets the same list that was passed in, not one read back from the
     * table. When the sync write returns false, failed receives BIM_DB_ERROR.
     */
    public void insertOrUpdateUser(final List<BIMUserProfile> userProfileList, final BIMResultCallback<List<BIMUserProfile>> callback) {
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                boolean result = insertOrUpdateUserListSync(userProfileList);
                if (result) {
                    if (callback != null) {
                        callback.success(userProfileList);
                    }
                } else {
                    if (callback != null) {
                        callback.failed(BIMErrorCode.BIM_DB_ERROR);
                    }
                }
            }
        });
    }

    /**
     * INSERT OR REPLACE keys on the uid primary key, so a row with the same uid is replaced whole
     * and all six columns are always bound. Every row is written in one transaction, and
     * setTransactionSuccessful is reached only if every execSQL succeeds. endTransaction in the
     * finally block then commits, or rolls back so that no row of the batch is kept. The method
     * returns false after any exception.
     */
    public boolean insertOrUpdateUserListSync(List<BIMUserProfile> userProfileList) {
        IMLog.i(TAG, "insertOrUpdateUserSync() start");
        String sql = "INSERT OR REPLACE INTO " + TABLE_NAME + " ( " +
                DBUserColumn.COLUMN_UID.key + ","
                + DBUserColumn.COLUMN_NICK_NAME.key + ","
                + DBUserColumn.COLUMN_PORTRAIT.key + ","
                + DBUserColumn.COLUMN_EXT.key + ","
                + DBUserColumn.COLUMN_CREATE_TIME.key + ","
                + DBUserColumn.COLUMN_MODIFY_TIME.key +
                " ) " +
                " VALUES " + "(?,?,?,?,?,?) ";

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // A non-exclusive transaction lets readers keep going while this writes, which works with
        // the write-ahead logging the helper turns on.
        db.beginTransactionNonExclusive();

       try{
           for (BIMUserProfile user : userProfileList) {
               db.execSQL(sql, new Object[]{
                       user.getUid(),
                       user.getNickName(),
                       user.getPortraitUrl(),
                       BIMContactUtils.mapToString(user.getExt()),
                       user.getCreateTime(),
                       user.getUpdateTime()
               });
           }
           db.setTransactionSuccessful();

       } catch (Exception e) {
           IMLog.i(TAG, "insertOrUpdateUserSync() failed e: " + Log.getStackTraceString(e));
           return false;
       } finally {
           db.endTransaction();
       }

        IMLog.i(TAG, "insertOrUpdateUserSync() end");
        return true;
    }

    /**
     * Writes a single profile through the same transactional batch path.
     */
    public boolean insertOrUpdateUserSync(BIMUserProfile user) {
        return insertOrUpdateUserListSync(Collections.singletonList(user));
    }

    /**
     * The loop leaves a trailing comma, and the substring swaps it for ");". The result reads as
     * "create table if not exists user (uid BIGINT PRIMARY KEY,nick_name TEXT,...,modify_time
     * INTEGER DEFAULT 0);".
     */
    @Override
    protected void onCreate(SQLiteDatabase db) {
        StringBuilder update = new StringBuilder();
        update.append("create table if not exists user (");
        for (DBUserColumn columnDefine : DBUserColumn.values()) {
            update.append(columnDefine.key).append(" ").append(columnDefine.type).append(",");
        }
        String create = update.toString();
        create = create.substring(0, create.length() - 1) + ");";
        db.execSQL(create);
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases created before VERSION_USER_PROFILE (4) have no user table. "if not exists"
        // makes this a no-op when the table is already there.
        if (oldVersion < BIMContactDBHelper.VERSION_USER_PROFILE) {
            String sql = "create table if not exists user (" +
                    DBUserColumn.COLUMN_UID.key + " " + DBUserColumn.COLUMN_UID.type + "," +
                    DBUserColumn.COLUMN_NICK_NAME.key + " " + DBUserColumn.COLUMN_NICK_NAME.type + "," +
                    DBUserColumn.COLUMN_PORTRAIT.key + " " + DBUserColumn.COLUMN_PORTRAIT.type + "," +
                    DBUserColumn.COLUMN_EXT.key + " " + DBUserColumn.COLUMN_EXT.type + "," +
                    DBUserColumn.COLUMN_CREATE_TIME.key + " " + DBUserColumn.COLUMN_CREATE_TIME.type + "," +
                    DBUserColumn.COLUMN_MODIFY_TIME.key + " " + DBUserColumn.COLUMN_MODIFY_TIME.type + ")";
            db.execSQL(sql);
        }
    }
}
