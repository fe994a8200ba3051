/*
 * Single entry point the host app calls to search and to maintain the search index. It keeps the
 * context and bridge given to init, and forwards queries, inserts and deletions for contacts to
 * ContactMetaDao and for messages to MessageMetaDao. login hands off to ImSearchDataManager, while
 * logout only shuts down the search executor in SearchThreadHelper. init must run before mContext
 * is read.
 */
package com.bytedance.im.search

import android.annotation.SuppressLint
import android.content.Context
import com.bytedance.im.search.db.dao.ContactMetaDao
import com.bytedance.im.search.db.dao.MessageMetaDao
import com.bytedance.im.search.im.ImSearchDataManager
import com.bytedance.im.search.model.ContactMeta
import com.bytedance.im.search.model.ContactMetaSubType
import com.bytedance.im.search.model.ContactMetaType
import com.bytedance.im.search.model.ContactResult
import com.bytedance.im.search.model.MessageMeta
import com.bytedance.im.search.model.MessageResult
import com.bytedance.im.search.model.SearchResult

@SuppressLint("StaticFieldLeak")
object SearchManager {
    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    var bridge: ISearchBridge? = null


    fun init(context: Context, bridge: ISearchBridge) {
        mContext = context
        SearchManager.bridge = bridge
    }

    fun login() {
        ImSearchDataManager.login()
    }

    fun logout() {
        SearchThreadHelper.logout()
    }

    /**
     * 查询
     */
    fun search(key: String): SearchResult {
        // Runs the contact lookup and then the message lookup one after the other on the calling
        // thread, and packs both lists into one result.
        val contacts = searchContact(key)
        val messages = searchMsgContact(key)
        return SearchResult(contacts, messages)
    }

    /**
     * 查询
     */
    fun searchByConId(key: String, conId: String = ""): SearchResult {
        val list = searchMsgContact(key, conId)
        // Contact hits are always empty here; only messages are searched.
        return SearchResult(listOf(), list)
    }

    /**
     * 查询会话列表
     */
    fun searchContact(key: String): List<ContactResult> {
        return ContactMetaDao.search(key)
    }

    fun searchMsgByType(
        key: String,
        msgTypeList: List<Int>,
        conId: String,
        desc: Boolean,
        limit: Int,
        minCreateTime: Long,
        maxCreateTime: Long
    ): List<MessageResult> {
        // Every filter is passed to the DAO unchanged, so the meaning of the time range, order and
        // limit is decided there.
        return MessageMetaDao.searchMessageByConversationID(
            key,
            msgTypeList,
            conId,
            desc,
            limit,
            minCreateTime,
            maxCreateTime
        )
    }

    /**
     * 查询
     */
    fun searchMsgContact(key: String, conId: String = ""): List<MessageResult> {
        return MessageMetaDao.searchMessageByConversationID(key, conId)
    }

    /**
     * 添加或者修改索引
     */
    fun insertOrUpdateContact(contactMeta: List<ContactMeta>) {
        ContactMetaDao.insertOrUpdate(contactMeta)
    }

    fun insertOrUpdateMessage(contactMeta: List<MessageMeta>) {
        MessageMetaDao.insertOrUpdate(contactMeta)
    }

    /**
     * 添加或者修改索引
     */
    fun insertOrUpdateContact(contactMeta: ContactMeta): Long {
        return ContactMetaDao.insertOrUpdate(contactMeta)
    }

    fun insertOrUpdateMessage(contactMeta: MessageMeta): Long {
        return MessageMetaDao.insertOrUpdate(contactMeta)
    }

    /**
     * 删除索引
     */
    fun deleteContact(itemId: String, type: ContactMetaType, subType: ContactMetaSubType) {
        ContactMetaDao.delete(itemId, type, subType)
    }

    fun deleteMessage(msgId: String) {
        MessageMetaDao.delete(msgId)
    }

    fun deleteMessageByConId(conId: String) {
        MessageMetaDao.deleteByConId(conId)
    }

}
