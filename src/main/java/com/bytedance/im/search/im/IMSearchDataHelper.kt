/*
 * Builds the local search index from IM data, writing every change through SearchManager.
 * Conversations and their members become ContactMeta entries, and messages with searchable text
 * become MessageMeta entries. Most entry points call SearchThreadHelper.checkWorkThread, so
 * callers must submit them to the search executor. saveAllData runs a one-time full import gated
 * by a version stored in SearchSpUtil. It indexes contacts for every conversation, then pages
 * through each conversation's message history with saveAllMessage and loadHistory. Member contacts
 * are keyed as conversationId + SPLIT + uid, which lets deleteCon and updateCon clear all of a
 * conversation's members by that prefix.
 */
package com.bytedance.im.search.im

import android.annotation.SuppressLint
import android.text.TextUtils

import com.bytedance.im.core.client.IMClient
import com.bytedance.im.core.internal.db.IMConversationDao
import com.bytedance.im.core.internal.db.IMConversationMemberDao
import com.bytedance.im.core.internal.db.IMMsgDao
import com.bytedance.im.core.internal.utils.SPUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.LeakMsgRepairManager
import com.bytedance.im.core.model.Member
import com.bytedance.im.core.model.Message
import com.bytedance.im.search.SearchLog
import com.bytedance.im.search.SearchManager
import com.bytedance.im.search.SearchSpUtil
import com.bytedance.im.search.SearchThreadHelper
import com.bytedance.im.search.db.dao.ContactMetaDao
import com.bytedance.im.search.model.ContactMeta
import com.bytedance.im.search.model.ContactMetaSubType
import com.bytedance.im.search.model.ContactMetaType
import com.bytedance.im.search.model.MessageMeta
import com.bytedance.im.search.model.SPLIT

object IMSearchDataHelper {

    private val TAG = "IMSearchDataHelper"
    /**
     * Page size for message queries, and also the end test: a page shorter than this is taken as
     * the end of a conversation's history.
     */
    val pageSize = 100
    /**
     * Version of the full import. saveAllData runs only while the stored value is lower; the
     * stored default of 0 lets the first run proceed.
     */
    val VERSION = 1
    val KEY_HAS_SAVE_ALL_DATA_VERSION = "KEY_HAS_SAVE_ALL_DATA_VERSION"

    /**
     * Returns the smallest indexInConversationV2 among messages at or above SPUtils'
     * baseMsgIndexV2, or 0 for an empty list or when none qualify. Example: base 1000 and indices
     * 900, 1200, 1050 give 1050.
     */
    private fun getValidMinIndexV2(list: MutableList<Message>): Long {
        if (list.isEmpty()) {
            return 0
        }

        val baseMsgIndex = SPUtils.get().baseMsgIndexV2
        var validMinIndex = Long.MAX_VALUE
        for (message in list) {
            val indexV2 = message.indexInConversationV2
            if (indexV2 >= baseMsgIndex) {
                validMinIndex = Math.min(
                    indexV2,
                    validMinIndex
                )
            }
        }
        if (validMinIndex == Long.MAX_VALUE) {
            validMinIndex = 0
        }
        return validMinIndex
    }

    /**
     * The collected entries are written in one insertOrUpdateMessage call after the loop, even
     * when the list is empty. Messages that became recalled or deleted get empty content from
     * getMsgSearchContent and so take the delete path.
     */
    fun addMsg(msgList: MutableList<Message>) {
        SearchThreadHelper.checkWorkThread()
        val list = mutableListOf<MessageMeta>()
        msgList.forEach { msg ->
            val content = getMsgSearchContent(msg)

            if (!TextUtils.isEmpty(content)) {
                list.add(
                    MessageMeta(
                        "${msg.sender}",
                        msg.conversationId,
                        msg.uuid,
                        msg.msgType,
                        msg.createdAt,
                        content
                    )
                )
            } else {
                // no searchable content: drop any indexed copy of this msg
                SearchManager.deleteMessage(msg.uuid)
            }
        }
        SearchManager.insertOrUpdateMessage(list)
    }

    /**
     * Removes every member contact stored under this conversation's id prefix, then the
     * conversation-name contact. These are the two kinds of entry updateCon writes.
     */
    fun deleteCon(conversation: Conversation) {
        SearchThreadHelper.checkWorkThread()
        ContactMetaDao.deleteItemLike("${conversation.conversationId}$SPLIT")
        SearchManager.deleteContact(
            conversation.conversationId,
            ContactMetaType.SINGLE_CHAT,
            ContactMetaSubType.ConversationName
        )
    }

    /**
     * Deletes member contacts using the same conversationId + SPLIT + uid key that updateCon and
     * updateMember write.
     */
    fun deleteMember(list: List<Member>) {
        SearchThreadHelper.checkWorkThread()
        list.forEach {
            val id = "${it.conversationId}$SPLIT${it.uid}"
            SearchManager.deleteContact(
                id,
                ContactMetaType.GROUP,
                ContactMetaSubType.ConversationUserRemarkName
            )
        }
    }

    fun deleteMsg(uuid: String) {
        SearchManager.deleteMessage(uuid)
    }

    fun deleteMsgByConId(conId: String) {
        SearchManager.deleteMessageByConId(conId)
    }

    /**
     * Returns an empty string for recalled or deleted messages and for any non-zero svrStatus,
     * which makes addMsg drop them from the index. Otherwise the text comes from
     * SearchManager.bridge, which must be set because of the !! assertion.
     */
    fun getMsgSearchContent(msg: Message): String {
        if (msg.isRecalled || msg.svrStatus != 0 || msg.isDeleted) {
            return ""
        }
        val searchContent = SearchManager.bridge!!.getMsgSearchContent(msg)

        return searchContent
    }

    /**
     * Recursively indexes older pages of a conversation; a previous page shorter than pageSize
     * ends the walk without a query. The next query starts from the index of the last message in
     * prePageList and is bounded below by LeakMsgRepairManager's minimum, derived from
     * getValidMinIndexV2 of that page. Example: pages of 100, 100 and 40 stop after the 40-message
     * page is indexed.
     */
    fun loadHistory(con: Conversation, prePageList: MutableList<Message>) {
        SearchThreadHelper.checkWorkThread()
        if (prePageList.size < pageSize) {
            return
        }

        val firstPageList = IMMsgDao.queryOlderMessageList(
            con.conversationId,
            prePageList.last().index,
            LeakMsgRepairManager.inst().getLoadOlderMinIndex(
                con.conversationId,
                getValidMinIndexV2(prePageList)
            ),
            pageSize
        )

        addMsg(firstPageList)
        if (firstPageList.size >= pageSize) {
            loadHistory(con, firstPageList)
        }
    }

    /**
     * Contacts are written before messages. The version is saved only after both steps finish. An
     * exception is caught and printed, which leaves the stored version unchanged, so the next call
     * repeats the whole import.
     */
    @SuppressLint("CommitPrefEdits")
    fun saveAllData() {
        SearchThreadHelper.checkWorkThread()
        val hasSaveVersion = SearchSpUtil.getSp().getInt(KEY_HAS_SAVE_ALL_DATA_VERSION, 0)
        if (VERSION <= hasSaveVersion) {
            return
        }

        try {
            SearchLog.d("IMSearchDataHelper start save all data")
            val allConList = IMConversationDao.getAllConversation()

            // save all con meta
            allConList.forEach {
                updateCon(it)
            }

            SearchLog.d("IMSearchDataHelper save all data con over")

            // save all msg meta
            saveAllMessage(allConList)

            SearchLog.d("IMSearchDataHelper save all data msg over")

            // commit writes synchronously, so the version is stored before saveAllData returns.
            SearchSpUtil.getSp().edit().putInt(KEY_HAS_SAVE_ALL_DATA_VERSION, VERSION).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For each conversation, indexes the newest page from initMessageList. It then passes that
     * page to loadHistory, which returns at once if the page held fewer than pageSize messages.
     */
    fun saveAllMessage(conList: List<Conversation>) {
        SearchThreadHelper.checkWorkThread()
        conList.forEach {
            var firstPageList = IMMsgDao.initMessageList(it.conversationId, pageSize)
            addMsg(firstPageList)
            loadHistory(it, firstPageList)
        }
    }

    // Save the con meta first
    fun updateCon(conversation: Conversation) {
        SearchThreadHelper.checkWorkThread()
        // Group chats rewrite the name contact, clear all member contacts by prefix and re-insert
        // one per member, except the logged-in user. Members who left therefore lose their
        // entries, and an empty alias falls back to the bridge's user name. Single chats take
        // their name from the bridge and add one contact per other member id. A conversation that
        // is neither kind causes no writes.
        if (conversation.isGroupChat) {
            val members = IMConversationMemberDao.getMemberList(conversation.conversationId)

            // save con name
            SearchManager.insertOrUpdateContact(
                ContactMeta(
                    conversation.conversationId,
                    ContactMetaType.SINGLE_CHAT,
                    ContactMetaSubType.ConversationName,
                    conversation.coreInfo.name
                )
            )

            // delete members first
            ContactMetaDao.deleteItemLike("${conversation.conversationId}$SPLIT")
            // The current user, taken from IMClient's bridge uid, is filtered out and never gets a
            // member contact.
            val conMembers =
                members.filter { it.uid != IMClient.inst().bridge.uid }
                    .map {
                        var alias = it.alias
                        if (TextUtils.isEmpty(it.alias)) {
                            // check app user info
                            alias = SearchManager.bridge!!.getUserName(it.uid)
                        }
                        ContactMeta(
                            "${conversation.conversationId}$SPLIT${it.uid}",
                            ContactMetaType.GROUP,
                            ContactMetaSubType.ConversationUserRemarkName,
                            alias
                        )
                    }

            // save con member list.
            SearchManager.insertOrUpdateContact(conMembers)
        } else if (conversation.isSingleChat) {
            SearchManager.insertOrUpdateContact(
                ContactMeta(
                    conversation.conversationId,
                    ContactMetaType.SINGLE_CHAT,
                    ContactMetaSubType.ConversationName,
                    SearchManager.bridge!!.getSingleConversionName(conversation)
                )
            )

            (conversation.memberIds.filter { it != IMClient.inst().bridge.uid }).forEach {
                // Each entry is inserted with its own call, unlike the group branch's single
                // batch.
                SearchManager.insertOrUpdateContact(
                    ContactMeta(
                        "${conversation.conversationId}$SPLIT${it}",
                        ContactMetaType.SINGLE_CHAT,
                        ContactMetaSubType.ConversationUserRemarkName,
                        SearchManager.bridge!!.getUserName(it)
                    )
                )
            }
        }
    }

    /**
     * Upserts member contacts with the same key, type and subtype as updateCon's group branch, so
     * it refreshes those entries. Unlike updateCon, it neither skips the current user nor deletes
     * other members.
     */
    fun updateMember(list: List<Member>) {
        SearchThreadHelper.checkWorkThread()
        val metaList = mutableListOf<ContactMeta>()
        list.forEach {
            var alias = it.alias
            if (TextUtils.isEmpty(it.alias)) {
                // check app user info
                alias = SearchManager.bridge!!.getUserName(it.uid)
            }
            val cMeta = ContactMeta(
                "${it.conversationId}${SPLIT}${it.uid}",
                ContactMetaType.GROUP,
                ContactMetaSubType.ConversationUserRemarkName,
                alias
            )
            metaList.add(cMeta)
        }
        SearchManager.insertOrUpdateContact(metaList)
    }

}
