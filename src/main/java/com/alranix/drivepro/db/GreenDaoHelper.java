package com.alranix.drivepro.db;

import android.content.Context;

import com.alranix.drivepro.MyAppAgent;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the one session on the transfer database (upload and download records).
 */
public class GreenDaoHelper {
    private static DaoSession daoSession;

    private GreenDaoHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "transfer.db", null);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * The session is opened on the first call, with the application context.
     */
    public static synchronized DaoSession getInstance() {
        if (daoSession == null) {
            new GreenDaoHelper(MyAppAgent.getInstance().asApplication());
        }
        return daoSession;
    }
}
