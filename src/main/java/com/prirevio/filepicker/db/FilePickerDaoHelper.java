/*
 * Opens file_picker.db on first request and keeps the resulting greenDAO session in a static field
 * shared by all callers.
 */
package com.prirevio.filepicker.db;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class FilePickerDaoHelper {
    public static DaoSession daoSession;

    private FilePickerDaoHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "file_picker.db", null);
        Database db = helper.getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        daoSession = session;
    }

    /**
     * The private constructor fills daoSession as a side effect. Later calls return the cached
     * session and ignore their context.
     */
    public static DaoSession getInstance(Context context) {
        if (daoSession == null) {
            FilePickerDaoHelper filePickerDaoHelper = new FilePickerDaoHelper(context);
        }
        return daoSession;
    }
}
