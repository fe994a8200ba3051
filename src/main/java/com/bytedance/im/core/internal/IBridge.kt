/*
 * Default index hooks add one to the conversation's stored last index and keep no memory between
 * calls.
 */
package com.bytedance.im.core.internal

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message

interface IBridge {

    fun nextIndex(conversation: Conversation): Long {
        return conversation.lastMessageIndex + 1
    }

    fun nextOrderIndex(conversation: Conversation):Long{
        return conversation.lastMessageOrderIndex + 1
    }

    fun fixOrderIndexForPai(msg: Message) {}
}
