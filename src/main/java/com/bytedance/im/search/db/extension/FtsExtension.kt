/*
 * A WCDB SQLite extension whose initialize passes the sqlite3 and API pointers to native code in
 * im_sqlite_ext, which the companion object loads once.
 */
package com.bytedance.im.search.db.extension

import com.tencent.wcdb.extension.SQLiteExtension

class FtsExtension private constructor() : SQLiteExtension {
    override fun initialize(sqlite3Ptr: Long, apiPtr: Long) {
        nativeInitialize(sqlite3Ptr, apiPtr)
    }

    companion object {
        val EXTENSION: SQLiteExtension  = FtsExtension()

        init {
            System.loadLibrary("im_sqlite_ext")
        }
    }

    external fun nativeInitialize(sqlite3Ptr: Long, apiPtr: Long): Int
}
