/*
 * Indexes chat messages for search in message_meta and queries them with a full-text match on
 * message_index joined by rowid, all through the SearchDbHelper singleton. Writes try
 * insertOrReplace first, then fall back to an update matched on message id and conversation id;
 * the list form groups them into one helper transaction. Two search overloads share the same
 * select list and row parsing. The first can limit results to one conversation, and the second
 * adds a create-time window, a message-type filter, sort direction and a row limit. Each result
 * pairs a rebuilt MessageMeta with highlight positions parsed from the matched_pinyin column.
 */
package com.bytedance.im.search.db.dao

import android.content.ContentValues
import android.text.TextUtils
import com.bytedance.im.search.SearchLog
import com.bytedance.im.search.db.MessageMetaTable
import com.bytedance.im.search.db.SearchDbHelper
import com.bytedance.im.search.model.MessageMeta
import com.bytedance.im.search.model.MessageResult

object MessageMetaDao {
    private const val TAG = "MessageMetaDao"

    /**
     * Returns the insertOrReplace result; if that is negative or no helper exists, it returns
     * update's result for the same message and conversation ids.
     */
    fun insertOrUpdate(data: MessageMeta): Long {
        SearchLog.d("$TAG insertOrUpdate data = $data")
        val values = buildValues(data)
        // A missing helper yields -1 here as well, so it takes the same fallback path as a failed
        // insert.
        var id =
            SearchDbHelper.getInstance()?.insertOrReplace(MessageMetaTable.TABLE_NAME, null, values)
                ?: -1
        // Insert failed, fall back to updating the existing row
        if (id < 0) {
            id = update(data)
        }
        return id
    }

    /**
     * One helper transaction covers the whole list. An exception from any item ends it with false
     * and is not rethrown, so the caller sees no failure.
     */
    fun insertOrUpdate(metaList: List<MessageMeta>) {
        try {
            SearchDbHelper.getInstance()?.startTransaction("$TAG insertOrUpdate")
            for (meta in metaList) {
                insertOrUpdate(meta)
            }
            SearchDbHelper.getInstance()?.endTransaction("$TAG insertOrUpdate", true)
        } catch (e: Exception) {
            SearchDbHelper.getInstance()?.endTransaction("$TAG insertOrUpdate", false)
        }
    }

    /**
     * Rewrites only message type and content; sender id and create time keep the values from the
     * last insertOrReplace.
     */
    fun update(data: MessageMeta): Long {
        val values = ContentValues()
        values.put(MessageMetaTable.DBColumn.MESSAGE_TYPE.key, data.msgType)
        values.put(MessageMetaTable.DBColumn.CONTENT.key, data.content)
        return SearchDbHelper.getInstance()?.update(
            MessageMetaTable.TABLE_NAME, values,
            "message_id=? and conversation_id =?",
            arrayOf(data.message_id, data.conversation_id)
        )?.toLong() ?: -1
    }

    /**
     * Fills every column of a message row, while update touches only two of them.
     */
    fun buildValues(data: MessageMeta): ContentValues {
        val values = ContentValues()
        values.put(MessageMetaTable.DBColumn.SENDER_ID.key, data.sender_id)
        values.put(MessageMetaTable.DBColumn.CONVERSATION_ID.key, data.conversation_id)
        values.put(MessageMetaTable.DBColumn.MESSAGE_ID.key, data.message_id)
        values.put(MessageMetaTable.DBColumn.MESSAGE_TYPE.key, data.msgType)
        values.put(MessageMetaTable.DBColumn.CREATE_TIME.key, data.create_time)
        values.put(MessageMetaTable.DBColumn.CONTENT.key, data.content)
        return values
    }

    /**
     * Removes rows with this message id in any conversation, unlike update, which also matches on
     * conversation id.
     */
    fun delete(msgId: String) {
        SearchDbHelper.getInstance()?.execSQL(
            "delete from ${MessageMetaTable.TABLE_NAME} " +
                    "WHERE message_id=?",
            arrayOf(msgId)
        )
    }

    /**
     * Clears every indexed message of one conversation.
     */
    fun deleteByConId(conId: String) {
        SearchDbHelper.getInstance()?.execSQL(
            "delete from ${MessageMetaTable.TABLE_NAME} " +
                    "WHERE conversation_id =?",
            arrayOf(conId)
        )
    }

    /**
     * Both branches sort newest first. A null or empty conId drops the conversation filter, so all
     * conversations are searched.
     */
    fun searchMessageByConversationID(key: String, conId: String?): List<MessageResult> {
        val list = ArrayList<MessageResult>()
        val cursor = if (TextUtils.isEmpty(conId)) {
            SearchDbHelper.getInstance()?.rawQuery(
                "select sender_id, conversation_id, message_id, message_type, create_time, message_meta.content, " +
                        "simple_highlight_pos(message_index, 0) as matched_pinyin " +
                        "from message_meta inner join message_index on message_meta.id=message_index.rowid  " +
                        "where message_index.content match simple_query(?) order by create_time desc", arrayOf(key)
            )
        } else {
            SearchDbHelper.getInstance()?.rawQuery(
                "select sender_id, conversation_id, message_id, message_type, create_time, message_meta.content, " +
                        "simple_highlight_pos(message_index, 0) as matched_pinyin " +
                        "from message_meta inner join message_index on message_meta.id=message_index.rowid  " +
                        "where message_index.content match simple_query(?) and message_meta.conversation_id = ? " +
                        "order by create_time desc", arrayOf(key, conId)
            )
        }
        // Cursor indexes 0 to 6 follow the select list: sender, conversation, message id, type,
        // create time, content and highlight string.
        cursor?.use { it.run {
            while (moveToNext()) {
                val senderId = getString(0)
                val conversationId = getString(1)
                val messageId = getString(2)
                val messageType = getInt(3)
                val createTime = getLong(4)
                val content = getString(5)
                val matchedPinyin = getString(6)
                val meta = MessageMeta(
                    senderId,
                    conversationId,
                    messageId,
                    messageType,
                    createTime,
                    content
                )
                // Highlight positions come as "start,end;start,end;..."
                val splits = matchedPinyin.split(";")
                val posList = ArrayList<Pair<Int, Int>>()
                // "2,4;9,11" yields (2,4) and (9,11); a piece without a comma, such as the empty
                // tail after a trailing semicolon, is skipped.
                for (item in splits) {
                    val posSplits = item.split(",")
                    if (posSplits.size >= 2) {
                        posList.add(Pair(posSplits[0].toInt(), posSplits[1].toInt()))
                    }
                }
                list.add(MessageResult(meta, posList))
            }
        } }
        return list
    }

    /**
     * Both time bounds are exclusive, so a message created exactly at minCreateTime or
     * maxCreateTime is left out. desc selects newest first, and limit caps the number of rows.
     */
    fun searchMessageByConversationID(
        key: String, msgTypeList: List<Int>, conId: String, desc: Boolean,
        limit: Int, minCreateTime: Long, maxCreateTime: Long
    ): List<MessageResult> {
        val list = ArrayList<MessageResult>()
        val order = if (desc) "desc" else "asc"
        var messageTypeCondition = ""
        // For [1, 5] the loop builds " and message_type in (1,5," and the trailing comma is then
        // cut, giving " and message_type in (1,5) ". An empty list adds no type condition.
        if (msgTypeList.isNotEmpty()) {
            var tempStr = " and message_type in ("
            for (item in msgTypeList) {
                tempStr += "$item,"
            }
            tempStr = tempStr.substring(0, tempStr.length - 1)
            messageTypeCondition = "$tempStr) "
        }

        // Order, limit and the type list are written into the SQL text. The time bounds, key and
        // conversation id are bound to the four placeholders in that order.
        val sql = "select sender_id, conversation_id, message_id, message_type, create_time, message_meta.content, " +
                "simple_highlight_pos(message_index, 0) as matched_pinyin " +
                "from message_meta inner join message_index on message_meta.id=message_index.rowid  " +
                "where create_time>? and create_time<? and " +
                "message_index.content match simple_query(?) and message_meta.conversation_id = ? " +
                " $messageTypeCondition order by create_time $order limit $limit"
        val cursor = SearchDbHelper.getInstance()?.rawQuery(sql, arrayOf(minCreateTime, maxCreateTime,
                key, conId))

        cursor?.use { it.run {
            while (moveToNext()) {
                val senderId = getString(0)
                val conversationId = getString(1)
                val messageId = getString(2)
                val messageType = getInt(3)
                val createTime = getLong(4)
                val content = getString(5)
                val matchedPinyin = getString(6)
                val meta = MessageMeta(
                    senderId,
                    conversationId,
                    messageId,
                    messageType,
                    createTime,
                    content
                )
                // Highlight parsing matches the other overload: each "start,end" piece becomes one
                // pair, and pieces without a comma are skipped.
                val splits = matchedPinyin.split(";")
                val posList = ArrayList<Pair<Int, Int>>()
                for (item in splits) {
                    val posSplits = item.split(",")
                    if (posSplits.size >= 2) {
                        posList.add(Pair(posSplits[0].toInt(), posSplits[1].toInt()))
                    }
                }
                list.add(MessageResult(meta, posList))
            }
        } }
        return list
    }
}
