// Stand-in for WCDB (Tencent): the served 1.0.8 lacks the extension API the app calls (addExtension,
// extension.SQLiteExtension) and loads a native library, and the versions that have it are not served.
// This one keeps WCDB's API over Android's own SQLite (android.database.sqlite).
package com.tencent.wcdb.database;

import android.content.Context;

import java.util.IdentityHashMap;
import java.util.Map;

/** Opens, creates and upgrades a database file, as Android's SQLiteOpenHelper does, with WCDB's types. */
public abstract class SQLiteOpenHelper {
    private final Map<android.database.sqlite.SQLiteDatabase, SQLiteDatabase> wrappers = new IdentityHashMap<>();
    private final android.database.sqlite.SQLiteOpenHelper delegate;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        delegate = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onConfigure(wrap(db));
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        SQLiteDatabase w = wrappers.get(db);
        if (w == null) {
            w = new SQLiteDatabase(db);
            wrappers.put(db, w);
        }
        return w;
    }

    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    public SQLiteDatabase getWritableDatabase() {
        return wrap(delegate.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase() {
        return wrap(delegate.getReadableDatabase());
    }

    public void close() {
        delegate.close();
    }

    public void onConfigure(SQLiteDatabase db) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }
}
