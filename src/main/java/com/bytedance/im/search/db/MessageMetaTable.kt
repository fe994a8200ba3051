/*
 * Builds and runs the SQL for the message_meta table, its external-content FTS5 index
 * message_index, and the triggers that keep the two in step. onCreate runs the table, FTS, index
 * and trigger statements in that order on a fresh database. The column list comes from DBColumn,
 * so adding an enum entry changes the CREATE statement.
 */
package com.bytedance.im.search.db

import android.util.Log
import com.tencent.wcdb.database.SQLiteDatabase

object MessageMetaTable {
    val TABLE_NAME = "message_meta"
    val FTS_TABLE = "message_index"

    fun getCreateSql(): String {
        var sql = "CREATE TABLE IF NOT EXISTS $TABLE_NAME ("
        DBColumn.values().forEach {
            sql += ("${it.key} ${it.type} ,")
        }
        // 去掉末尾多余的逗号
        sql = sql.removeRange(sql.length - 1, sql.length)
        sql += ");"
        return sql
    }

    fun getFtsCreateSql(): String {
        // The index stores no text of its own: it reads content from message_meta by rowid = id,
        // so it depends on the triggers below to stay current.
        return "CREATE VIRTUAL TABLE IF NOT EXISTS $FTS_TABLE USING FTS5 (content, content='message_meta', content_rowid=id, tokenize='simple 0');"
    }

    //正常的索引
    fun getIndexSqlList(): List<String> {
        val list = mutableListOf<String>()
        list.add("CREATE INDEX message_meta_conversation_id_idx ON message_meta(conversation_id);")
        list.add("CREATE INDEX message_meta_create_time_idx ON message_meta(create_time);")
        list.add("CREATE UNIQUE INDEX message_meta_unique_idx ON message_meta(message_id);")
        return list
    }

    fun getTriggerSqlList(): List<String> {
        val list = mutableListOf<String>()
        list.add(
            "CREATE TRIGGER message_meta_ai AFTER INSERT ON message_meta BEGIN " +
                    " INSERT INTO message_index(rowid, content) VALUES (new.id, new.content); " +
                    "END;"
        )
        // An FTS5 external-content table is updated by inserting the special 'delete' command with
        // the old rowid and content; an update is handled as a delete followed by an insert.
        list.add(
            "CREATE TRIGGER message_meta_ad AFTER DELETE ON message_meta BEGIN\n" +
                    "  INSERT INTO message_index(message_index, rowid, content) VALUES('delete', old.id, old.content);\n" +
                    " END;"
        )
        list.add(
            "CREATE TRIGGER message_meta_au AFTER UPDATE ON message_meta BEGIN\n" +
                    "  INSERT INTO message_index(message_index, rowid, content) VALUES('delete', old.id, old.content);\n" +
                    "  INSERT INTO message_index(rowid, content) VALUES (new.id, new.content);\n" +
                    "END;"
        )
        return list
    }

    fun onCreate(db: SQLiteDatabase) {
        Log.e("imczy", "SearchDebHelper onCreate ")
        db.execSQL(getCreateSql())
        db.execSQL(getFtsCreateSql())
        getIndexSqlList().forEach {
            db.execSQL(it)
        }
        getTriggerSqlList().forEach {
            db.execSQL(it)
        }
    }

    enum class DBColumn(var key: String, var type: String) {
        ID("id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"),
        SENDER_ID("sender_id", "TEXT NOT NULL"),
        CONVERSATION_ID("conversation_id", "TEXT NOT NULL"),
        MESSAGE_ID("message_id", "TEXT NOT NULL"),
        MESSAGE_TYPE("message_type", "INTEGER NOT NULL"),
        CREATE_TIME("create_time", "INTEGER NOT NULL"),
        CONTENT("content", "TEXT NOT NULL")
    }
}
