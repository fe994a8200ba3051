/*
 * Opens a per-user search database through WCDB's SQLiteOpenHelper, creates the contact and
 * message tables on first open, and wraps common database calls. getInstance keeps one helper and
 * replaces it when the logged-in uid changes. Every wrapper gets the connection through getMDb,
 * which opens it lazily, and swallows exceptions, returning -1 or null instead.
 */
package com.bytedance.im.search.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import com.bytedance.im.core.client.IMClient
import com.bytedance.im.search.SearchLog
import com.bytedance.im.search.SearchManager
import com.bytedance.im.search.db.extension.FtsExtension
import com.tencent.wcdb.Cursor
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

class SearchDbHelper private constructor(
    context: Context,
    appId: Int,
    uid: String
) : SQLiteOpenHelper(context, "${appId}_${uid}_$DB_NAME", null, DB_VERSION),
    SQLiteDatabase.CustomFunction {
    var uid: String

    init {
        this.uid = uid
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var dbHelper: SearchDbHelper? = null

        /**
         * Returns null when the search bridge is missing or the uid is empty. Otherwise it reuses
         * the cached helper, unless the uid differs, in which case the old helper is closed first.
         * The file name is appId_uid_search_db, e.g. appId 3 and uid "42" give 3_42_search_db.
         */
        fun getInstance(): SearchDbHelper? {
            SearchManager.bridge ?: return null
            var uid = "${IMClient.inst().bridge.uid}"
            if (uid == null) {
                uid = ""
            }
            if (uid.isNullOrEmpty()) {
                return null
            }
            if (dbHelper == null || uid != dbHelper?.uid) {
                dbHelper?.close()
                dbHelper = SearchDbHelper(
                    IMClient.inst().context,
                    IMClient.inst().bridge.appId,
                    "${IMClient.inst().bridge.uid}"
                )
            }
            return dbHelper
        }
    }

    private var mDb: SQLiteDatabase? = null

    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        // onConfigure runs before onCreate and onOpen, so the extension is added before any table
        // or FTS statement executes.
        addFun(db)
    }

    override fun onCreate(datebase: SQLiteDatabase) {
        // Caches the connection so getMDb does not reopen it.
        mDb = datebase
        SearchLog.d(TAG, "onCreate datebase = $datebase")
        ContactMetaTable.onCreate(datebase)
        MessageMetaTable.onCreate(datebase)
    }

    fun addFun(datebase: SQLiteDatabase) {
        datebase.addExtension(FtsExtension.EXTENSION)
    }

    override fun onOpen(datebase: SQLiteDatabase) {
        super.onOpen(datebase)
        mDb = datebase
        SearchLog.d(TAG, "onOpen datebase = $datebase")
    }

    override fun onUpgrade(datebase: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        SearchLog.d(TAG, "onOpen datebase = $datebase old $oldVersion new = $newVersion")
    }

    /**
     * Returns the cached connection, or opens the writable database on first use. That open can
     * itself trigger onCreate or onOpen, which also set mDb.
     */
    fun getMDb(): SQLiteDatabase? {
        if (mDb == null) {
            mDb = writableDatabase
        }
        return mDb
    }

    fun setMDb(mDb: SQLiteDatabase?) {
        this.mDb = mDb
    }

    fun execSQL(sql: String, bindArgs: Array<Any?>?) {
        SearchLog.d(TAG, "execSQL sql=$sql db=${getMDb()}")
        if (!TextUtils.isEmpty(sql)) {
            try {
                // Failures are only printed, so callers cannot tell a failed statement from a
                // successful one.
                getMDb()?.execSQL(sql, bindArgs)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun rawQuery(sql: String, selectionArgs: Array<Any?>?): Cursor? {
        SearchLog.d(TAG, "execSQL sql=$sql db=${getMDb()}")
        if (!TextUtils.isEmpty(sql)) {
            try {
                return getMDb()?.rawQuery(sql, selectionArgs)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun insert(table: String, nullColumnHack: String?, cv: ContentValues?): Long {
        if (TextUtils.isEmpty(table))
            return -1
        if (getMDb() == null)
            return -1
        try {
            return getMDb()!!.insert(table, nullColumnHack, cv)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    fun startTransaction(tag: String) {
        try {
            SearchLog.d(TAG, "execSQL startTransaction tag =$tag")
            getMDb()?.beginTransaction()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only a true success marks the transaction successful; endTransaction then commits, and
     * otherwise it rolls back. It must be paired with an earlier startTransaction on the same
     * connection.
     */
    fun endTransaction(tag: String, success: Boolean) {
        try {
            SearchLog.d(TAG, "execSQL endTransaction tag =$tag success = $success")
            if (success) {
                getMDb()?.setTransactionSuccessful()
            }
            getMDb()?.endTransaction()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun update(
        table: String,
        cv: ContentValues?,
        whereClause: String?,
        whereArgs: Array<String>?
    ): Int {
        if (TextUtils.isEmpty(table))
            return -1
        if (getMDb() == null)
            return -1
        try {
            // Returns the number of rows changed, or -1 when the table name is empty, no
            // connection exists or update throws.
            return getMDb()!!.update(table, cv, whereClause, whereArgs)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    fun insertOrReplace(table: String, nullColumnHack: String?, cv: ContentValues?): Long {
        if (TextUtils.isEmpty(table))
            return -1
        if (getMDb() == null)
            return -1
        try {
            // CONFLICT_IGNORE keeps the existing row on conflict, so with the unique message_id
            // index a repeated message is skipped rather than replaced.
            return getMDb()!!.insertWithOnConflict(
                table,
                nullColumnHack,
                cv,
                SQLiteDatabase.CONFLICT_IGNORE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    override fun callback(args: Array<out String?>) {
        // Only logs the arguments it receives.
        SearchLog.e(TAG, "args = $args")
    }
}
