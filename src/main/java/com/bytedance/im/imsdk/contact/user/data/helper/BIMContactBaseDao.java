package com.bytedance.im.imsdk.contact.user.data.helper;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * A table of the contact database: creates itself and upgrades across database versions.
 */
public abstract class BIMContactBaseDao {
    protected final BIMContactDBHelper dbHelper;

    public BIMContactBaseDao(BIMContactDBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    protected abstract void onCreate(SQLiteDatabase db);

    protected abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
