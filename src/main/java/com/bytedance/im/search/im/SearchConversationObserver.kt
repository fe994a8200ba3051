/*
 * Maps conversation lifecycle callbacks onto index changes. Creation and updates rebuild a
 * conversation's contacts, while deletion and dissolution remove them.
 */
package com.bytedance.im.search.im

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IConversationListObserver
import com.bytedance.im.core.model.Member
import com.bytedance.im.search.SearchLog
import com.bytedance.im.search.SearchThreadHelper

/**
 * Conversation events are forwarded to IMSearchDataHelper on SearchThreadHelper.getExecutor(), because
 * the helper's methods check that they run on the work thread. Member and batch callbacks are left
 * empty.
 */
object SearchConversationObserver : IConversationListObserver {
    /**
     * updateCon writes the name and member contacts; a conversation that is neither group nor
     * single chat adds nothing.
     */
    override fun onCreateConversation(conversation: Conversation) {
        SearchLog.d(" onCreateConversation ${conversation.conversationId}")
        SearchThreadHelper.getExecutor().submit() {
            IMSearchDataHelper.updateCon(conversation)
        }
    }

    override fun onQueryConversation(map: MutableMap<String, Conversation>?) {
    }

    override fun onLeaveConversation(conversation: Conversation?) {
    }

    /**
     * deleteCon removes only contacts; the conversation's indexed messages are not touched here.
     */
    override fun onDeleteConversation(conversation: Conversation) {
        SearchLog.d("onDeleteConversation conversation")
        SearchThreadHelper.getExecutor().submit() {
            IMSearchDataHelper.deleteCon(conversation)
        }
    }

    /**
     * Dissolution is indexed the same way as deletion.
     */
    override fun onDissolveConversation(conversation: Conversation) {
        SearchLog.d("onDissolveConversation ${conversation.conversationId}")
        SearchThreadHelper.getExecutor().submit() {
            IMSearchDataHelper.deleteCon(conversation)
        }
    }

    /**
     * reason is ignored, so any update re-runs updateCon. For a group, that clears and re-inserts
     * every member contact, so the cost grows with member count.
     */
    override fun onUpdateConversation(conversation: Conversation, reason: Int) {
        SearchLog.d(" onUpdateConversation ${conversation.conversationId}")
        SearchThreadHelper.getExecutor().submit() {
            IMSearchDataHelper.updateCon(conversation)
        }
    }

    /**
     * Batch updates do not reach the index through this observer, so only the single-conversation
     * callbacks keep contacts current.
     */
    override fun onUpdateConversationBatch(conversations: MutableList<Conversation>?, reason: Int) {
    }

    override fun onLoadMember(conversationId: String?, list: MutableList<Member>?) {
    }

    /**
     * Member changes are not forwarded here, so member contacts change only when updateCon runs
     * again for the conversation.
     */
    override fun onAddMembers(list: MutableList<Member>) {
    }

    override fun onRemoveMembers(list: MutableList<Member>) {
    }

    override fun onUpdateMembers(list: MutableList<Member>) {
    }

    override fun onSilentConversation(conversationId: String?, status: Int) {
    }

    override fun onSilentMember(conversationId: String?, status: Int, silentMembers: MutableList<Long>?) {
    }

    override fun getSortSeq(): Int {
        return 0
    }
}
