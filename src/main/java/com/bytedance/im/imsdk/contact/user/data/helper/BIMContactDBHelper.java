/*
 * Opens one database file per app ID and login uid, and holds one instance of each of the four
 * contact DAOs. When the schema must be created or upgraded, it hands those callbacks to every
 * DAO. Its static single-thread executor runs the DAOs' asynchronous work one task at a time, in
 * submission order.
 */
package com.bytedance.im.imsdk.contact.user.data.helper;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.imsdk.contact.user.data.BIMBlackListDao;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendApplyDao;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendDao;
import com.bytedance.im.imsdk.contact.user.data.BIMUserDao;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BIMContactDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "BIMUserDBHelper";

    /**
     * Schema milestones. A DAO's onUpgrade compares oldVersion against these to decide which
     * tables to add.
     */
    public static final int VERSION_FRIEND = 1;
    public static final int VERSION_BLACK_LIST = 2;
    public static final int VERSION_FRIEND_ALIAS = 3;
    public static final int VERSION_USER_PROFILE = 4;

    /**
     * Filled in the constructor, before any database is opened, so onCreate and onUpgrade reach
     * all four DAOs. HashMap iteration gives no fixed order in which DAOs create their tables.
     */
    private Map<Class<?>, BIMContactBaseDao> daoMap = new HashMap<>();

    /**
     * Version passed to SQLiteOpenHelper. Opening a file with a lower stored version triggers
     * onUpgrade.
     */
    public static int DB_VERSION = VERSION_USER_PROFILE;

    /**
     * Static, so every helper instance shares this one worker thread.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();


    public static void submit(Runnable task) {
        executor.submit(task);
    }

    public BIMContactDBHelper(Context context, long userUid) {
        // App ID 123 and uid 456 give "bim_user_123_456.db", so each logged-in user gets a
        // separate file.
        super(context, "bim_user_" + BIMClient.getInstance().getAppID() + "_" + userUid + ".db", null, DB_VERSION);
        daoMap.put(BIMFriendDao.class, new BIMFriendDao(this));
        daoMap.put(BIMFriendApplyDao.class, new BIMFriendApplyDao(this));
        daoMap.put(BIMBlackListDao.class, new BIMBlackListDao(this));
        daoMap.put(BIMUserDao.class, new BIMUserDao(this));
        // Write-ahead logging lets reads run alongside the non-exclusive write transactions the
        // DAOs open.
        setWriteAheadLoggingEnabled(true);
        IMLog.i(TAG, "init dbName: " + getDatabaseName() + " end");
    }

    /**
     * Returns the instance registered in the constructor, or null for a class that was not
     * registered.
     */
    public <T extends BIMContactBaseDao> T getDao(Class<T> dao) {
        return (T) daoMap.get(dao);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Only logs a call from the main thread; the database is still returned.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Log.i(TAG, "getWritableDatabase in main Thread");
        }
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Log.i(TAG, "getWritableDatabase in main Thread");
        }
        return super.getWritableDatabase();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        IMLog.i(TAG, "onCreate() start");
        for (BIMContactBaseDao dao : daoMap.values()) {
            dao.onCreate(db);
        }
        IMLog.i(TAG, "onCreate() end");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        IMLog.i(TAG, "onUpgrade() start");
        for (BIMContactBaseDao dao : daoMap.values()) {
            dao.onUpgrade(db, oldVersion, newVersion);
        }
        IMLog.i(TAG, "onUpgrade() end");
    }

}
