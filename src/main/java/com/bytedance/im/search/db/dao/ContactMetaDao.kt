/*
 * Stores contact search entries in contact_meta through the SearchDbHelper singleton. It finds
 * them with a full-text match on contact_index, joined to contact_meta by rowid. Writes try
 * insertOrReplace first and fall back to an update that matches item id, type ordinal and sub-type
 * ordinal; the list form wraps the single writes in one helper transaction. Search rebuilds each
 * row as a ContactMeta, parses the highlight string into position pairs and, for conversation
 * remark-name entries, splits the item id into nickname and remark name. When the helper instance
 * is null, writes return -1, deletes do nothing and search returns an empty list.
 */
package com.bytedance.im.search.db.dao

import android.content.ContentValues
import com.bytedance.im.search.SearchLog
import com.bytedance.im.search.db.ContactMetaTable
import com.bytedance.im.search.db.SearchDbHelper
import com.bytedance.im.search.model.ContactMeta
import com.bytedance.im.search.model.ContactMetaSubType
import com.bytedance.im.search.model.ContactMetaType
import com.bytedance.im.search.model.ContactResult
import com.bytedance.im.search.model.SPLIT

object ContactMetaDao {
    private const val TAG = "ContactMetaDao"

    /**
     * Returns the helper's insertOrReplace result; if that is negative or the helper is missing,
     * it returns whatever update gives for the same item id, type and sub-type.
     */
    fun insertOrUpdate(data: ContactMeta): Long {
        SearchLog.d("$TAG insertOrUpdate data = $data")
        val values = buildValues(data)
        // The elvis -1 makes a missing helper look like a failed insert, so both cases reach the
        // update fallback below.
        var id = SearchDbHelper.getInstance()?.insertOrReplace(ContactMetaTable.TABLE_NAME, null, values)
            ?: -1
        // Insert failed, fall back to updating the existing row
        if (id < 0) {
            id = update(data)
        }
        return id
    }

    /**
     * An exception from any item is caught here and the transaction is ended with false instead of
     * true; the caller gets no return value or exception to signal it.
     */
    fun insertOrUpdate(metaList: List<ContactMeta>) {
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
     * Only the content column is rewritten. The where clause compares type and sub_type with the
     * enum ordinals passed as strings, which are the same ordinals buildValues stores.
     */
    fun update(data: ContactMeta): Long {
        val values = ContentValues()
        values.put(ContactMetaTable.DBColumn.CONTENT.key, data.content)
        return SearchDbHelper.getInstance()?.update(
            ContactMetaTable.TABLE_NAME, values,
            "item_id=? and type =? and sub_type =? ",
            arrayOf(data.itemId, data.type.ordinal.toString(), data.subType.ordinal.toString())
        )?.toLong() ?: -1
    }

    /**
     * Type and sub-type are stored as enum ordinals, so reordering ContactMetaType or
     * ContactMetaSubType constants changes what existing rows mean; search maps them back with
     * fromInt.
     */
    fun buildValues(data: ContactMeta): ContentValues {
        val values = ContentValues()
        values.put(ContactMetaTable.DBColumn.ITEM_ID.key, data.itemId)
        values.put(ContactMetaTable.DBColumn.TYPE.key, data.type.ordinal)
        values.put(ContactMetaTable.DBColumn.SUB_TYPE.key, data.subType.ordinal)
        values.put(ContactMetaTable.DBColumn.CONTENT.key, data.content)
        return values
    }

    /**
     * simple_query turns the key into the match expression. The cursor indexes 0 to 4 read below
     * follow the order of the select list.
     */
    fun search(key: String): List<ContactResult> {
        val list = ArrayList<ContactResult>()
        val cursor = SearchDbHelper.getInstance()?.rawQuery(
            "select contact_meta.item_id, contact_meta.type, contact_meta.sub_type, contact_meta.content, " +
                    "simple_highlight_pos(contact_index, 0) as matched_pinyin " +
                    "from contact_meta inner join contact_index on contact_meta.id=contact_index.rowid " +
                    "where contact_index.content match simple_query(?)", arrayOf(key)
        )
        cursor?.use { it.run {
            while (moveToNext()) {
                val itemId = getString(0)
                val type = getInt(1)
                val subType = getInt(2)
                val content = getString(3)
                val matchedPinyin = getString(4)
                val meta = ContactMeta(
                    itemId,
                    ContactMetaType.fromInt(type),
                    ContactMetaSubType.fromInt(subType),
                    content
                )
                // Highlight positions come as "start,end;start,end;..."
                val splits = matchedPinyin.split(";")
                val posList = ArrayList<Pair<Int, Int>>()
                // For "0,2;5,7;" the pairs are (0,2) and (5,7); the empty piece after the last
                // semicolon has no comma and is dropped by the size check.
                for (item in splits) {
                    val posSplits = item.split(",")
                    if (posSplits.size >= 2) {
                        posList.add(Pair(posSplits[0].toInt(), posSplits[1].toInt()))
                    }
                }
                var conNickName: String = ""
                var conRemarkName: String = ""
                // Only remark-name entries carry two names in the item id. An id split by SPLIT
                // into [nick, remark] gives the nickname first and the remark name second; fewer
                // than two parts leaves both empty.
                if (subType == ContactMetaSubType.ConversationUserRemarkName.ordinal) {
                    val idsSplit = itemId.split(SPLIT)
                    if (idsSplit.size >= 2) {
                        conNickName = idsSplit[0]
                        conRemarkName = idsSplit[1]
                    }
                }
                list.add(ContactResult(meta, posList, conNickName, conRemarkName))
            }
        } }
        return list
    }

    /**
     * Deletes rows matching this item id, type and sub-type, using the same ordinal encoding as
     * buildValues.
     */
    fun delete(itemId: String, type: ContactMetaType, subType: ContactMetaSubType) {
        SearchDbHelper.getInstance()?.execSQL(
            "delete from ${ContactMetaTable.TABLE_NAME} " +
                    "WHERE item_id=? and type =? and sub_type =? ",
            arrayOf(
                itemId,
                type.ordinal.toString(),
                subType.ordinal.toString()
            )
        )
    }

    /**
     * Deletes by prefix: "abc" becomes the pattern "abc%", matching "abc" and "abc123". A % or _
     * inside itemIdLike also acts as a LIKE wildcard.
     */
    fun deleteItemLike(itemIdLike: String) {
        SearchDbHelper.getInstance()?.execSQL(
            "delete from ${ContactMetaTable.TABLE_NAME} " +
                    "WHERE item_id like ? ",
            arrayOf("$itemIdLike%")
        )
    }
}
