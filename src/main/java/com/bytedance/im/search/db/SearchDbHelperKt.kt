/*
 * Database name, schema version and log tag used by the helper.
 */
@file:JvmName("SearchDbHelperKt")

package com.bytedance.im.search.db

val DB_NAME = "search_db"
val DB_VERSION = 1
const val TAG = "SearchDebHelper"
