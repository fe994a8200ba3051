/*
 * Builds and runs the SQL for a contact_meta table and for an FTS5 index, contact_index, over its
 * content column. onCreate executes the table, the FTS table, the indexes and then the triggers.
 * The triggers keep contact_index in step with every insert, delete and update, so callers only
 * write to contact_meta.
 */
package com.bytedance.im.search.db

import com.tencent.wcdb.database.SQLiteDatabase

object ConversionMemberTable {

    val TABLE_NAME = "contact_meta"

    val FTS_TABLE = "contact_index"

    private const val TAG = "ContactMetaTable"

    /**
     * Appends each DBColumn in declaration order as "key type ," and then drops the last comma.
     * The result is "CREATE TABLE IF NOT EXISTS contact_meta (id INTEGER PRIMARY KEY AUTOINCREMENT
     * NOT NULL ,item_id TEXT NOT NULL ,…,content TEXT NOT NULL );".
     */
    fun getCreateSql(): String {
        var sql = "CREATE TABLE IF NOT EXISTS $TABLE_NAME ("
        DBColumn.values().forEach {
            val key: String = if (it == DBColumn.CONTENT) {
                DBColumn.CONTENT.key
            } else {
                it.key
            }
            sql += (key + " " + it.type + " ,")
        }
        return sql.subSequence(0, sql.length - 1).toString() + ");"
    }

    fun getFtsCreateSql(): String {
        // External-content FTS5 table: it indexes contact_meta.content under rowid =
        // contact_meta.id without keeping its own copy of the text.
        return "CREATE VIRTUAL TABLE IF NOT EXISTS $FTS_TABLE ${
            "USING FTS5 (content, content='contact_meta', content_rowid=id, tokenize='simple 1');"
        }"
    }

    fun getIndexSqlList(): MutableList<String> {
        val sqlLit = mutableListOf<String>()
        sqlLit.add("CREATE INDEX ${TABLE_NAME}_item_id_idx ON $TABLE_NAME(${DBColumn.ITEM_ID.key});")
        sqlLit.add("CREATE INDEX ${TABLE_NAME}_typ_idx ON $TABLE_NAME(${DBColumn.TYPE.key});")
        // Allows at most one row per (item_id, type, sub_type). None of these statements has IF
        // NOT EXISTS, so onCreate must run only once per database.
        sqlLit.add(
            "CREATE UNIQUE INDEX ${TABLE_NAME}_unique_idx ON $TABLE_NAME(${DBColumn.ITEM_ID.key},${DBColumn.TYPE.key},${DBColumn.SUB_TYPE.key});"
        )
        return sqlLit
    }

    fun getTriggerSqlList(): MutableList<String> {
        val sqlLit = mutableListOf<String>()
        sqlLit.add(
            "CREATE TRIGGER ${TABLE_NAME}_ai AFTER INSERT ON $TABLE_NAME " +
                    "BEGIN " +
                    "INSERT INTO $FTS_TABLE(rowid, content) VALUES (new.id, new.content); " +
                    "END;"
        )
        // An external-content FTS5 table drops a row through the special 'delete' command, which
        // needs the old rowid and old content to find the tokens to remove.
        sqlLit.add("CREATE TRIGGER ${TABLE_NAME}_ad AFTER DELETE ON $TABLE_NAME BEGIN " +
                "INSERT INTO $FTS_TABLE($FTS_TABLE, rowid, content) VALUES('delete', old.id, old.content); " +
                "END;"
        )
        sqlLit.add("CREATE TRIGGER ${TABLE_NAME}_au AFTER UPDATE ON $TABLE_NAME BEGIN\n" +
                "  INSERT INTO $FTS_TABLE($FTS_TABLE, rowid, content) VALUES('delete', old.id, old.content);\n" +
                "  INSERT INTO $FTS_TABLE(rowid, content) VALUES (new.id, new.content);\n" +
                "END;")
        return sqlLit
    }

    fun onCreate(db: SQLiteDatabase) {
        db.execSQL(getCreateSql())
        db.execSQL(getFtsCreateSql())
        getIndexSqlList().forEach {
            db.execSQL(it)
        }
        getTriggerSqlList().forEach {
            db.execSQL(it)
        }
    }

    enum class DBColumn constructor(var key: String, var type: String) {
        ID("id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"),
        ITEM_ID("item_id", "TEXT NOT NULL"),
        TYPE("type", "INTEGER NOT NULL"),
        SUB_TYPE("sub_type", "INTEGER NOT NULL"),
        CONTENT("content", "TEXT NOT NULL");
    }


}
