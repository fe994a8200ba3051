/*
 * Hands out rising per-conversation message and order indexes. It remembers the last one issued in
 * memory, so repeated calls keep climbing even when the conversation's stored value lags. Order
 * indexes are also persisted under "optional_order_index".
 */
package com.bytedance.im.core.internal

import com.bytedance.im.core.internal.db.IMConversationKvDao
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

object InternalBridge : IBridge {

    private val orderIndexMap: ConcurrentHashMap<String, Long> by lazy { ConcurrentHashMap() }

    private val indexMap: ConcurrentHashMap<String, Long> by lazy { ConcurrentHashMap() }

    fun fixOrderIndexForPai(cid: String, orderIndex: Long) {
        val lastOrderIndex = orderIndexMap[cid] ?: 0
        val realOrder = max(orderIndex, lastOrderIndex)
        // Writes to the store only when the value grows; e.g. memory 10 and incoming 7 keeps 10
        // with no write.
        if (realOrder != lastOrderIndex) {
            IMConversationKvDao.insertOrUpdate(cid, "optional_order_index", realOrder.toString())
        }
        orderIndexMap[cid] = realOrder
    }

    override fun nextIndex(conversation: Conversation): Long {
        if (conversation.conversationId.isNullOrEmpty()) {
            return super.nextIndex(conversation)
        }

        var lastIndex = indexMap[conversation.conversationId] ?: 0
        // For example, memory 5 and conversation 8 give 9, while memory 9 and conversation 8 give
        // 10.
        if (lastIndex < conversation.lastMessageIndex) {
            lastIndex = conversation.lastMessageIndex
        }
        lastIndex++
        indexMap[conversation.conversationId] = lastIndex

        return lastIndex
    }

    override fun nextOrderIndex(conversation: Conversation): Long {
        val cid = conversation.conversationId
        if (cid.isNullOrEmpty()) {
            return super.nextOrderIndex(conversation)
        }

        var lastOrderIndex = orderIndexMap[cid] ?: 0
        // The persisted value is read only when memory trails the conversation; e.g. memory 0,
        // conversation 4 and stored 7 give 8.
        if (lastOrderIndex < conversation.lastMessageOrderIndex) {
            val storeOrderIndex = IMConversationKvDao.get(cid, "optional_order_index")?.toLongOrNull() ?: 0
            val realOrder = max(conversation.lastMessageOrderIndex, storeOrderIndex)
            lastOrderIndex = realOrder
        }

        lastOrderIndex ++
        orderIndexMap[cid] = lastOrderIndex
        return lastOrderIndex
    }

    override fun fixOrderIndexForPai(msg: Message) {
        val cid = msg.conversationId ?: return
        fixOrderIndexForPai(cid, msg.orderIndex)
    }
}
